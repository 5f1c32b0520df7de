package com.evdelix.ysdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.ysdk.util.AndroidOSInfo;
import com.evdelix.ysdk.util.ApkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceInfo {
    private static final String KEY_DEVICE_UUID = "evdelix_device_uuid";
    private static DeviceInfo sInstance;
    private Context mContext;
    private String mDeviceUUID;
    private Map<String, Object> mExtraData;

    public static DeviceInfo getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceInfo();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mDeviceUUID = PreferenceUtil.getString(mContext, KEY_DEVICE_UUID);
        if (TextUtils.isEmpty(mDeviceUUID)) {
            mDeviceUUID = UUID.randomUUID().toString();
            PreferenceUtil.putString(mContext, KEY_DEVICE_UUID, mDeviceUUID);
        }
    }

    /**
     * 本次会话内不变，首次取用时采集
     */
    public Map<String, Object> getExtraData() {
        if (mExtraData != null) {
            return mExtraData;
        }
        Map<String, Object> extra = new HashMap<>();
        extra.put("device_id", mDeviceUUID);
        extra.put("imei", getIMEI());
        extra.put("ip_addr", getIpAddress());
        extra.put("android_sdk_level", AndroidOSInfo.getAndroidSDKInt());
        extra.put("android_version", AndroidOSInfo.getAndroidVersion());
        extra.put("model", Build.MODEL);
        extra.put("brand", Build.BRAND);
        extra.put("package_name", ApkInfo.getApkPackageName(mContext));
        extra.put("app_name", getAppName());
        mExtraData = extra;
        return extra;
    }

    /**
     * 游戏界面销毁，下次会话重新采集设备信息
     */
    public void onDestroy(Activity activity) {
        mExtraData = null;
    }

    public String getAppName() {
        return ApkInfo.getApkName(mContext);
    }

    public String getDeviceUUID() {
        return mDeviceUUID;
    }

    public boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 需要 READ_PHONE_STATE，无权限时为空
     */
    public String getIMEI() {
        try {
            String imei = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 本机 IPv4 地址
     */
    public String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
