/*
 * Asks a server for switch settings for an app and ad id, signing the request with the app key.
 * getSwitch builds the parameters, adds a sign computed by getSign over them, posts them, and maps
 * the JSON reply to either a SwitchEntity or a failure code and message. Local failures use the
 * code -100, while a reply whose ret is not 1 passes the server's own code and msg through.
 */
package com.evdelix.yyb_ysdk_evdelix_switch.manager;

import android.text.TextUtils;

import com.evdelix.core.utils.LogUtil;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.util.BCallback;
import com.evdelix.ysdk.util.BHttpUtil;
import com.evdelix.core.utils.EncryptUtil;
import com.evdelix.ysdk.util.MapUtil;
import com.evdelix.yyb_ysdk_evdelix_switch.bean.SwitchEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchManager {
    private static final int SWITCH_ERROR = -100;
    private static final String DATA_EXCEPTION = "数据异常";
    private static final String NETWORK_EXCEPTION = "网络异常";

    /**
     * 请求ysdk中转
     */
    public static void getSwitch(String appId, String adId, String appkey, final YUnionCallBack<SwitchEntity> callBack) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("app_id", appId);
        paramMap.put("ad_id", adId);
        paramMap.put("new_rule", "1");
        // The sign is computed before it is put into the map, so it covers only app_id, ad_id and
        // new_rule.
        paramMap.put("sign", getSign(paramMap, appkey));
        BHttpUtil.getInstance().post("https://authorize.vendor.example/v1/ysdk/exchangeLogin", paramMap, false, new BCallback() {
            @Override
            public void onFailure(IOException e) {
                LogUtil.d("getSwitch onFailure");
                // Network errors, empty bodies, bad JSON and a missing content object all report
                // -100 with one of two fixed messages.
                callBack.onFailure(SWITCH_ERROR, NETWORK_EXCEPTION);
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int code = json.optInt("ret");
                        String msg = json.optString("msg");
                        if (code == 1) {
                            JSONObject content = json.optJSONObject("content");
                            if (content != null) {
                                SwitchEntity switchEntity = new SwitchEntity();
                                switchEntity.setNew_ad_id(content.optString("new_ad_id"));
                                switchEntity.setUserActionSetId(content.optString("user_action_set_id"));
                                switchEntity.setAppSecretKey(content.optString("app_secret_key"));
                                switchEntity.setStatus(content.optString("status"));
                                callBack.onSuccess(switchEntity);
                            } else {
                                callBack.onFailure(SWITCH_ERROR, DATA_EXCEPTION);
                            }
                        } else {
                            // A ret other than 1 is passed on as is; msg is an empty string when
                            // the reply has none.
                            callBack.onFailure(code, msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onFailure(SWITCH_ERROR, DATA_EXCEPTION);
                    }
                } else {
                    callBack.onFailure(SWITCH_ERROR, DATA_EXCEPTION);
                }
                // This line is logged after every response branch, failures included.
                LogUtil.d("getSwitch response received");
            }
        });
    }

    /**
     * Example: {app_id=A, ad_id=B, new_rule=1} with key K sorts to ad_id, app_id, new_rule, and
     * hashes the string ad_id=B&app_id=A&new_rule=1K. Values are joined in their string form and
     * are not escaped.
     */
    public static String getSign(Map<String, Object> unsort_map, String app_key) {
        //1.对参数按照key=value的格式，并按照参数名ASCII字典序排序：
        Map<String, Object> sort_map = MapUtil.sortMapByKey(unsort_map); //先将参数以其参数名的字典序升序进行排序

        // The sorted map must have at least one entry; with none, deleting the last character
        // would call deleteCharAt(-1), which throws StringIndexOutOfBoundsException.
        StringBuilder sb = new StringBuilder("");
        for (Map.Entry<String, Object> entry : sort_map.entrySet()) {
            sb = sb.append(entry.getKey() + "=" + entry.getValue() + "&");
        }

        //2.再将排序后的参数与密钥拼接成字符串：

        sb.deleteCharAt(sb.length() - 1); //去掉最后一个&

        // The key follows the last value directly, with no separator.
        sb.append(app_key);

        //3.使用MD5进行签名，sign长度为32位。

        String md5_str = EncryptUtil.md5(sb.toString());//MD5:32位
        return md5_str;


    }
}
