/*
 * Static pass-throughs to YSDKRoleInfo for the role refresh interval and for role reporting.
 */
package com.evdelix.yyb_ysdk_evdelix_switch.bean;

import com.evdelix.ysdk.common.YSDKRoleInfo;

import org.json.JSONObject;

public class RoleInfo {

    /*
   更新角色的时间间隔
    */
    public static void setSdkCanResetTime(boolean isUseYsdk, int sdkCanResetTime) {
        // Whatever value isUseYsdk has, sdkCanResetTime is stored in the static
        // YSDKRoleInfo.SDK_CAN_RESET_TIME field.
        if (isUseYsdk) {
            YSDKRoleInfo.SDK_CAN_RESET_TIME = sdkCanResetTime;
        } else {
            YSDKRoleInfo.SDK_CAN_RESET_TIME = sdkCanResetTime;
        }
    }

    /*
    上报角色信息
     */
    public static void uploadRoleInfo(boolean isUseYsdk, JSONObject roleInfo, String userId, String appkey, String event) {
        // The role JSON, user id, app key and event name go to YSDKRoleInfo.uploadRoleInfo as
        // given, on either branch.
        if (isUseYsdk) {
            YSDKRoleInfo.uploadRoleInfo(roleInfo, userId, appkey, event);
        } else {
            YSDKRoleInfo.uploadRoleInfo(roleInfo, userId, appkey, event);
        }
    }

}
