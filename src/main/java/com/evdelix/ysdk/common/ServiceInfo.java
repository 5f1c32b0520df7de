package com.evdelix.ysdk.common;

import com.evdelix.ysdk.UnionYSDK;
import com.evdelix.ysdk.util.TimeUtil;
import com.evdelix.yyb_ysdk_evdelix_switch.manager.SwitchManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求公共参数与签名
 */
public class ServiceInfo {

    public static Map<String, Object> getServerPublicParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("union_app_id", SdkInfo.getInstance().getAppId());
        params.put("union_channel", SdkInfo.getInstance().getChannelId());
        params.put("time", TimeUtil.unixTimeString());
        return params;
    }

    /**
     * md5(按 key 排序的 key=value& 串 + app key)
     */
    public static String getSign(Map<String, Object> params) {
        return SwitchManager.getSign(params, SdkInfo.getInstance().getAppKey());
    }

    public static Map<String, Object> getOthers() {
        Map<String, Object> others = new HashMap<>();
        others.put("sdk_version", "2.100");
        others.put("time", TimeUtil.unixTimeString());
        return others;
    }

    public static Map<String, Object> getChannelPlatForm() {
        Map<String, Object> channel = new HashMap<>();
        channel.put("union_channel", SdkInfo.getInstance().getChannelId());
        channel.put("platform", UnionYSDK.getInstance().getPlatformStr());
        return channel;
    }

    public static Map<String, Object> getDeviceInfo() {
        return DeviceInfo.getInstance().getExtraData();
    }

    public static Map<String, Object> getGameInfo() {
        Map<String, Object> game = new HashMap<>();
        game.put("union_app_id", SdkInfo.getInstance().getAppId());
        game.put("app_name", DeviceInfo.getInstance().getAppName());
        return game;
    }

    /**
     * @param afterLoginTime 带上本次登录（角色可重置）的时间
     */
    public static Map<String, Object> getRole(boolean afterLoginTime) {
        Map<String, Object> role = new HashMap<>();
        DlGameInfo info = SdkInfo.getInstance().getRoleInfo();
        if (info != null) {
            role.put("role_id", info.getRole_id());
            role.put("role_name", info.getRole_name());
            role.put("role_level", info.getRole_level());
            role.put("server_id", info.getServer_id());
            role.put("server_name", info.getServer_name());
        }
        if (afterLoginTime) {
            role.put("login_time", YSDKRoleInfo.SDK_CAN_RESET_TIME);
        }
        return role;
    }
}
