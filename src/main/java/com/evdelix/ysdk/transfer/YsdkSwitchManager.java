/*
 * Helpers for linking accounts from the main SDK to YSDK. Two methods read the main SDK's stored
 * user records from SwitchManager: one picks the first record and one joins their ids.
 * requestSwitchStatus posts the platform, open id, user id and app id to the server and maps the
 * reply onto a YUnionCallBack.
 */
package com.evdelix.ysdk.transfer;

import android.text.TextUtils;

import com.evdelix.sdk_blend_base.SwitchManager;
import com.evdelix.sdk_blend_base.dao.DbUserInfo;
import com.evdelix.sdk_blend_base.utils.LogUtil;
import com.evdelix.ysdk.common.SdkInfo;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.util.BCallback;
import com.evdelix.ysdk.util.BHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YsdkSwitchManager {

    /**
     * Returns the first stored record, or null for a null or empty list.
     */
    public static DbUserInfo getSwitchInfo() {
        List<DbUserInfo> userInfos = SwitchManager.getAllSdkUserInfo();
        if (userInfos != null && userInfos.size() > 0) {
            return userInfos.get(0);
        } else {
            return null;
        }
    }

    /**
     * Joins user ids with commas: ids 11, 22 and 33 give 11,22,33, and a null or empty list gives
     * an empty string. While the result is still empty, the next id is assigned without a comma.
     */
    public static String getCanUseUid(List<DbUserInfo> userInfos) {
        String canUseUid = "";
        if (userInfos != null && userInfos.size() > 0) {
            for (DbUserInfo dbUserInfo : userInfos) {
                if (TextUtils.isEmpty(canUseUid)) {
                    canUseUid = dbUserInfo.getUser_id();
                } else {
                    canUseUid += "," + dbUserInfo.getUser_id();
                }
            }
        }
        return canUseUid;
    }

    /**
     * sdk账号转移到ysdk ，获取ysdk 账号的转移状态。
     */
    public static void requestSwitchStatus(String platform, String open_id, String userId, final YUnionCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", platform);
        map.put("open_id", open_id);
        map.put("user_id", userId);
        map.put("app_id", SdkInfo.getInstance().getAppId());
        // Called after all four parameters are in the map, so toSign is given the full request.
        BHttpUtil.toSign(map);
        BHttpUtil.getInstance().post("https://auth.sdk-host.example/v1/ysdk/ysdkAndSdkContact", map, new BCallback() {
            @Override
            public void onFailure(IOException e) {
                callBack.onFailure(-1, "网络异常");
            }

            // Every path ends in one callback call. A contact_status of 0 succeeds with the
            // server's user_id, 1 fails with code 1 and an empty message, and any other status
            // fails with -1. A ret other than 1 fails with the server msg, and an empty body,
            // missing content or bad JSON fail with -1.
            @Override
            public void onResponse(String content) {
                LogUtil.d("requestSwitchStatus:" + content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        int ret = jsonObject.optInt("ret");
                        if (ret == 1) {
                            JSONObject jsonContent = jsonObject.optJSONObject("content");
                            if (jsonContent != null) {
                                int contact_status = jsonContent.optInt("contact_status");
                                String canUseUid = jsonContent.optString("user_id");
                                if (contact_status == 0) {
                                    callBack.onSuccess(canUseUid);
                                } else if (contact_status == 1) {
                                    callBack.onFailure(1, "");
                                } else {
                                    callBack.onFailure(-1, "sdk登录的uid 都已经转移过了");
                                }
                            } else {
                                callBack.onFailure(-1, "数据异常");
                            }
                        } else {
                            String msg = jsonObject.optString("msg");
                            callBack.onFailure(-1, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onFailure(-1, "数据异常");
                    }
                } else {
                    callBack.onFailure(-1, "数据异常");
                }
            }
        });
    }

    /**
     * Has the same value as the failure code requestSwitchStatus reports for contact_status 1.
     */
    public static final int OPEN_ID_BINDER_CODE = 1;
}
