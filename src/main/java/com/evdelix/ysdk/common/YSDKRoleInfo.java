/*
 * Reports a role event for the logged-in user over HTTP and, when role fields are given, first
 * caches them as the current role in SdkInfo. The reply is parsed in the callback, and only a ret
 * of 1 with a true content field records the success time in SDK_CAN_RESET_TIME; every other
 * outcome is only logged.
 */
package com.evdelix.ysdk.common;

import com.evdelix.sdk_blend_base.utils.LogUtil;
import com.evdelix.ysdk.util.BCallback;
import com.evdelix.ysdk.util.BHttpUtil;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/*
 * 腾讯应用宝对于角色信息的上报
 */
public class YSDKRoleInfo {
    //上报成功时记录的时间（秒）
    public static int SDK_CAN_RESET_TIME = 0;

    /**
     * params may be null, in which case the cached role is left as it was and only the event is
     * sent.
     */
    public static void uploadRoleInfo(JSONObject params, String userId, String accessToken, String event) {

        if (params != null) {
            DlGameInfo dlGameInfo = new DlGameInfo();
            LogUtil.d(params + "");
            dlGameInfo.setRole_id(params.optString("roleID"));
            dlGameInfo.setRole_level(params.optString("roleLevel"));
            dlGameInfo.setRole_name(params.optString("roleName"));
            dlGameInfo.setServer_id(params.optString("serverID"));
            dlGameInfo.setServer_name(params.optString("serverName"));
            LogUtil.d("dlGameInfo:" + dlGameInfo);
            SdkInfo.getInstance().setRoleInfo(dlGameInfo);
        }

        // The request carries just the event name, user id and access token, with keys in sorted
        // order because a TreeMap is used; the role fields are not sent.
        Map<String, Object> parameters = new TreeMap<>();
        parameters.put("event", event);
        parameters.put("user_id", userId);
        parameters.put("access_token", accessToken);

        BHttpUtil.getInstance().post("https://data.sdk-vendor.example/v1/receive/record", parameters, true, true, false, new BCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    LogUtil.d("", "上报角色信息返回 = " + jsonObject.toString());

                    int ret = jsonObject.optInt("ret");
                    String msg = jsonObject.optString("msg");

                    // ret 1 means the server handled the call; content then says whether the
                    // record was accepted.
                    if (ret == 1) {
                        boolean contents = jsonObject.optBoolean("content");
                        if (contents) {
                            LogUtil.d("上传成功");
                            // Seconds since the epoch, truncated to int; for example 1700000000123
                            // ms becomes 1700000000.
                            SDK_CAN_RESET_TIME = (int) (System.currentTimeMillis() / 1000);
                        } else {
                            LogUtil.d("上传失败");

                        }
                    } else {
                        LogUtil.d("网络异常");
                    }

                } catch (Exception e) {
                    // Malformed or non-JSON replies end up here and leave SDK_CAN_RESET_TIME
                    // unchanged.
                    e.printStackTrace();
                    LogUtil.d("数据异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.d("网络异常");
            }
        });
    }
}
