package com.evdelix.ysdk.common;

import android.content.Context;

import com.evdelix.core.utils.XmlTools;
import com.evdelix.sdk_blend_base.utils.ChannelUtils;
import com.google.gson.Gson;

/**
 * 应用宝 SDK 配置，来自 AndroidManifest 的 meta-data
 */
public class SdkInfo {

    public static boolean EVDELIX_AGENT = false;
    //true 使用 H5 支付，false 使用 sdk 内置支付
    public static boolean USER_WEB_PAY = false;

    private static SdkInfo mInstance;
    private String mAppId;
    private String mAppKey;
    private String mChannelId;
    private String mChannelFromXML;
    private YSDKConfig mYsdkConfig = new YSDKConfig();
    private DlGameInfo mRoleInfo;

    private SdkInfo() {
    }

    public static synchronized SdkInfo getInstance() {
        if (mInstance == null) {
            mInstance = new SdkInfo();
        }
        return mInstance;
    }

    public void initSdk(Context context) {
        mAppId = XmlTools.getXmlTagWithKey(context, "app_id");
        mAppKey = XmlTools.getXmlTagWithKey(context, "app_key");
        mChannelFromXML = XmlTools.getXmlTagWithKey(context, "channel");
        mChannelId = ChannelUtils.getChannelYsdk(context);
        YSDKConfig config = new Gson().fromJson(XmlTools.getXmlTagWithKey(context, "ysdk_config"), YSDKConfig.class);
        if (config != null) {
            mYsdkConfig = config;
        }
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getChannelFromXML() {
        return mChannelFromXML;
    }

    public YSDKConfig getYsdkConfig() {
        return mYsdkConfig;
    }

    public DlGameInfo getRoleInfo() {
        return mRoleInfo;
    }

    public void setRoleInfo(DlGameInfo roleInfo) {
        mRoleInfo = roleInfo;
    }
}
