package com.evdelix.ysdk.common;

import android.app.Activity;

import com.evdelix.ysdk.iapi.ICallback;
import com.evdelix.ysdk.iapi.ISDKManager;
import com.evdelix.ysdk.util.AndroidOSInfo;
import com.evdelix.ysdk.util.UiUtil;

/**
 * SDK统一接口类：应用配置（SdkInfo）与设备信息（DeviceInfo）的统一入口
 */
public class SDKManager implements ISDKManager {
    private static SDKManager sInstance;

    public static SDKManager getInstance() {
        if (sInstance == null) {
            sInstance = new SDKManager();
        }
        return sInstance;
    }

    @Override
    public void init(Activity activity, ICallback callback) {
        DeviceInfo.getInstance().init(activity);
        if (callback != null) {
            callback.onFinished(0, null);
        }
    }

    public void onDestroy(Activity activity) {
        UiUtil.hideProgressDialog();
    }

    @Override
    public String getAppId() {
        return SdkInfo.getInstance().getAppId();
    }

    @Override
    public String getAppKey() {
        return SdkInfo.getInstance().getAppKey();
    }

    public String getUnionAppKey() {
        return SdkInfo.getInstance().getAppKey();
    }

    public String getChannelId() {
        return SdkInfo.getInstance().getChannelId();
    }

    public String getUnionAnalysisId() {
        return SdkInfo.getInstance().getAppId();
    }

    public String getIMEI() {
        return DeviceInfo.getInstance().getIMEI();
    }

    public String getDeviceId() {
        return DeviceInfo.getInstance().getDeviceUUID();
    }

    public String getLocalIpAddress() {
        return DeviceInfo.getInstance().getIpAddress();
    }

    public int getAndroidSDKLevel() {
        return AndroidOSInfo.getAndroidSDKInt();
    }

    public String getAndroidVersion() {
        return AndroidOSInfo.getAndroidVersion();
    }
}
