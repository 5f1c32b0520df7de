/*
 * Wraps the game's server calls for login, order creation, delivery checks, payment confirmation,
 * activation and error reporting, and keeps a local cache of orders whose confirmation is still
 * pending. Each request posts a map through the shared HTTP helper and turns the JSON reply into a
 * YUnionCallBack result, with ret == 1 usually meaning success. Orders that could not be confirmed
 * are stored under one preference key as "orderId#platform" entries joined by ";".
 * hasCacheOrderId, putFailOrderCache and removeFailOrderCache read and rewrite that string.
 * payExtraCallCache confirms an order and then drops it from the cache.
 */
package com.evdelix.ysdk.model;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdelix.sdk_blend_base.dao.CommonUserDao;
import com.evdelix.sdk_blend_base.dao.DbUserInfo;
import com.evdelix.sdk_blend_base.utils.LogUtil;
import com.evdelix.ysdk.UnionYSDK;
import com.evdelix.ysdk.common.SDKManager;
import com.evdelix.ysdk.common.SdkInfo;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.model.entity.LoginEntity;
import com.evdelix.ysdk.model.entity.PayOrderInfo;
import com.evdelix.ysdk.pay.ysdk.YsdkPayManager;
import com.evdelix.ysdk.util.BCallback;
import com.evdelix.ysdk.util.BHttpUtil;
import com.evdelix.core.utils.EncryptUtil;
import com.evdelix.ysdk.util.Log;
import com.evdelix.core.utils.PreferenceUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless static facade: apart from the retry handler, all state lives in the preference string
 * and in the singletons it reads.
 */
public class YsdkRepository {

    private static final String LOGIN_INVALID = "登录状态过期，请重新登录";
    public static String MSG_DATA_EXCEPTION = "数据异常";
    public static String MSG_NET_EXCEPTION = "网络异常";
    /**
     * Code passed to onFailure for server-side refusals and parse errors in the newer pay calls;
     * -1 is used for the same cases in the older calls.
     */
    public static int ERROR_CODE_NORMAL = 0;
    /**
     * payNewDeliver delivers this code and the next one through onSuccess, not onFailure, so
     * callers must inspect the value.
     */
    public static int ERROR_CODE_SERVER_CAN_NEW_ORDER = 4096;
    public static int ERROR_CODE_SERVER_NOT_CAN_NEW_ORDER = 4097;
    /**
     * 登录授权状态失效
     */
    public static int ERROR_CODE_SERVER_LOGIN_ERROR = 3;
    /**
     * Preference key whose value is either empty, a lone orderId, or a ";"-joined list of
     * "orderId#platform" entries.
     */
    public static final String ORDER_CALLBACK_KEY = "order_callback_pay";
    /**
     * Shared by every active() call: a response to any of them clears all pending retries queued
     * here.
     */
    private static Handler handler = new Handler();
    /**
     * Written as "flag" into the extra info sent with payment confirmation, chosen by the current
     * login platform.
     */
    public static String QQ_PLATFORM = "1";
    public static String WECHAT_PLATFORM = "2";

    /**
     * Returns true only when the local user table holds a row for this openId with both a
     * non-empty account and a non-empty password.
     */
    private static boolean hasLoginData(String openId) {

        DbUserInfo dbUserInfo = CommonUserDao.getInstance().queryUserInfoWithOpenId(openId);
        if (dbUserInfo != null && !TextUtils.isEmpty(dbUserInfo.getUser_account()) && !TextUtils.isEmpty(dbUserInfo.getPassword())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * to login server
     *
     * @param openId
     * @param openKey
     * @param callBack
     */
    public static void secondLoginRequest(final Context context, final String openId, final String openKey, final String flag, String ysdkUserId, final YUnionCallBack<Object> callBack) {
        // The server learns through login_data whether this device already stores credentials for
        // the openId ("1") or not ("0"). The reply's content becomes a LoginEntity whose open_id
        // is the caller's value, not the server's.
        Map<String, Object> map = new HashMap<>();
        map.put("login_data", hasLoginData(openId) ? "1" : "0");
        map.put("user_id", ysdkUserId);
        map.put("open_id", openId);
        map.put("open_key", openKey);
        map.put("flag", flag);
        BHttpUtil.getInstance().post("https://authorize.sdkhost.example/v1/OauthNew/ysdkOpenAuthorize", map, true, new BCallback() {
            @Override
            public void onResponse(String response) {
                Log.d("secondLoginRequest:onResponse");
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        int ret = jsonObject.optInt("ret");
                        String msg = jsonObject.optString("msg");
                        // Only ret == 1 counts as success. Any other ret fails with code -1 and
                        // the server msg, or a fixed login-failure text when msg is empty.
                        if (ret == 1) {
                            JSONObject content = jsonObject.optJSONObject("content");

                            // A missing content object makes this line throw inside the try, so
                            // that case ends in the catch below as a data exception.
                            boolean is_new_user = content.optBoolean("is_new_user");
                            if (is_new_user) { //新用户,统计注册信息
                                Log.d("GDTTracker.logEvent:MOBILEAPP_REGISTER");
                                if (UnionYSDK.getInstance().getStatisticsListener() != null) {
                                    // New accounts are reported to the statistics listener, when
                                    // one is set, before the login callback fires.
                                    UnionYSDK.getInstance().getStatisticsListener().register("");
                                }
                            }

                            LoginEntity loginEntity = new LoginEntity();
                            loginEntity.setAuthorize_code(content.optString("authorize_code"));
                            loginEntity.setUnion_user_account(content.optString("union_user_account"));
                            loginEntity.setUid(content.optString("user_id"));
                            loginEntity.setUnion_password(content.optString("union_password"));
                            loginEntity.setOpen_id(openId);

                            if (callBack != null) {
                                callBack.onSuccess(loginEntity);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailure(-1, TextUtils.isEmpty(msg) ? "登录失败" : msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onFailure(-1, MSG_DATA_EXCEPTION);
                        }
                    }
                } else if (callBack != null) {
                    callBack.onFailure(-1, MSG_DATA_EXCEPTION);
                }
            }

            @Override
            public void onFailure(IOException e) {
                Log.d("secondLoginRequest:" + e);
                if (callBack != null) {
                    callBack.onFailure(-1, MSG_NET_EXCEPTION);
                }
            }
        });
    }

    /**
     * call server to confirm the order
     * <p>
     * on success remove the cached orderId from the cache group
     *
     * @param context
     * @param orderId
     * @param callBack
     */
    public static void payExtraCallCache(final Context context, final String orderId, final YUnionCallBack callBack) {
        // Confirms the order first, and only on confirmed success touches the cache. Failures pass
        // the code and message from payExtraCall through unchanged and leave the cache as it is.
        payExtraCall(orderId, new YUnionCallBack() {
            @Override
            public void onSuccess(Object object) {
                Log.d("payExtraCallCache:onSuccess");

                // Only the order cached for the current platform is checked. It is removed when it
                // equals the confirmed orderId, so confirming an uncached order leaves the cache
                // untouched.
                String cacheOrderId = hasCacheOrderId(context, UnionYSDK.getInstance().getPlatformStr());
                if (!TextUtils.isEmpty(cacheOrderId) && cacheOrderId.equals(orderId)) {
                    Log.d("clear cache orderId");
                    removeFailOrderCache(context, orderId);
                }

                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("payExtraCallCache:onFailure:" + msg);
                if (callBack != null) {
                    callBack.onFailure(code, msg);
                }
            }
        });
    }


    /**
     * has order cache
     */
    public static String hasCacheOrderId(Context context, String currPlatform) {
        // Returns the first cached orderId that belongs to currPlatform, or "" when none match or
        // the cache is empty. Example: "A" returns "A" for any platform. "A#1" returns "A" for
        // platform "1" and "" for "2". "A#1;B#2" with platform "2" skips A and returns "B".
        String result = "";
        try {
            String cacheOrderId = PreferenceUtil.getString(context, ORDER_CALLBACK_KEY);
            Log.d("hasCacheOrderId:" + cacheOrderId);
            if (!TextUtils.isEmpty(cacheOrderId)) {
                String[] split = cacheOrderId.split("#");
                // A value without "#" is a bare orderId with no platform tag, and it is returned
                // whatever currPlatform is.
                if (split.length == 1) {
                    result = split[0];
                } else {
                    String[] split2 = cacheOrderId.split(";");
                    if (split2.length > 1) {
                        //多组缓存订单
                        for (String aSplit2 : split2) {
                            split = aSplit2.split("#");
                            result = splitOrderCache(split, currPlatform);

                            if (!TextUtils.isEmpty(result)) {
                                return result;
                            }
                        }
                    } else {
                        //[0] orderId ,[1] platform
                        result = splitOrderCache(split, currPlatform);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure is reported to the server and yields "", which callers treat as
            // "no cached order".
            e.printStackTrace();
            reportErrorInfo("hasCacheOrderId error", "hasCacheOrderId");
        }
        return result;
    }

    /**
     * Expects a two-part entry: [0] is the orderId, [1] the platform it was created on.
     */
    private static String splitOrderCache(String[] split, String currPlatform) {
        if (split[1].equals(currPlatform)) {
            return split[0];
        }
        return "";
    }

    /**
     * cache orderId
     *
     * @param context
     * @param orderId
     * @param currPlatform
     */
    public static void putFailOrderCache(Context context, String orderId, String currPlatform) {
        // Appends orderId#currPlatform to the cache unless the stored text already contains
        // orderId. Example: empty cache plus ("A","1") gives "A#1". Adding ("B","2") then gives
        // "A#1;B#2", and adding "A" again changes nothing.
        try {
            String cacheOrder = getCacheOrder(context);

            //当前缓存已经是 订单号#平台 格式
            if (!TextUtils.isEmpty(cacheOrder) && cacheOrder.split("#").length > 1) {
                if (!cacheOrder.contains(orderId)) {
                    cacheOrder = cacheOrder + ";" + orderId + "#" + currPlatform;
                    PreferenceUtil.putString(context, ORDER_CALLBACK_KEY, cacheOrder);
                }

            } else {
                //当前第一条缓存
                cacheOrder = orderId + "#" + currPlatform;
                PreferenceUtil.putString(context, ORDER_CALLBACK_KEY, cacheOrder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Storage failures are reported to the server with the orderId and are not passed on
            // to the caller.
            reportErrorInfo("缓存失败订单号Exception", orderId);
        }
    }

    /**
     * remove cache orderId
     *
     * @param context
     * @param orderId
     */
    public static void removeFailOrderCache(Context context, String orderId) {
        // Rebuilds the list without every entry whose text contains orderId. Example:
        // "A#1;B#2;C#1" minus "C" builds "A#1;B#2;", and the trailing ";" is trimmed to "A#1;B#2".
        // Minus "B" gives "A#1;C#1".
        try {
            String cacheOrder = getCacheOrder(context);
            //当前缓存已经是 订单号#平台 格式
            if (!TextUtils.isEmpty(cacheOrder) && cacheOrder.split("#").length > 1) {
                String[] splitOrder = cacheOrder.split(";");
                String orderInfoRecombination = "";
                int length = splitOrder.length;
                for (int i = 0; i < length; i++) {
                    if (!(splitOrder[i]).contains(orderId)) {
                        //;分割
                        String tag = i == splitOrder.length - 1 ? "" : ";";
                        orderInfoRecombination = orderInfoRecombination + splitOrder[i] + tag;
                    }
                }

                if (!TextUtils.isEmpty(orderInfoRecombination) && orderInfoRecombination.endsWith(";")) {
                    orderInfoRecombination = orderInfoRecombination.substring(0, orderInfoRecombination.length() - 1);
                }
                // Removing the only entry stores "", which hasCacheOrderId reads as no cached
                // order.
                PreferenceUtil.putString(context, ORDER_CALLBACK_KEY, orderInfoRecombination);
            } else {
                // A bare orderId or an empty cache is cleared outright, whatever orderId was
                // passed.
                PreferenceUtil.putString(context, ORDER_CALLBACK_KEY, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportErrorInfo("清除订单号订单号Exception", orderId);
        }
    }

    /**
     * Raw preference value. Callers check for empty before splitting it.
     */
    private static String getCacheOrder(Context context) {
        String cacheOrder = PreferenceUtil.getString(context, ORDER_CALLBACK_KEY);
        return cacheOrder;
    }

    /**
     * pay back
     * retry push order
     *
     * @param orderId
     * @param callBack
     */
    public static void payExtraCall(final String orderId, final YUnionCallBack callBack) {
        // The timestamp is in whole seconds. The same time and appId values go into both the
        // request map and the signature, so they must not be read twice.
        String time = System.currentTimeMillis() / 1000 + "";
        Map<String, Object> map = new HashMap<>();
        map.put("order_sn", orderId);
        map.put("union_app_id", SdkInfo.getInstance().getAppId());
        map.put("time", time);
        HashMap<String, Object> extraInfo = getExtraInfoMap();
        map.put("extra_info", extraInfo);
        // The signed string lists order_sn, time and union_app_id in alphabetical order, then
        // appends the app key directly with no separator. The MD5 of it is sent as sign.
        String signMessage = "order_sn=" + orderId + "&time=" + time + "&union_app_id=" + SdkInfo.getInstance().getAppId() + SDKManager.getInstance().getUnionAppKey();
        map.put("sign", EncryptUtil.md5(signMessage));
        BHttpUtil.getInstance().post("https://payments.sdkhost.example/v1/payCallBackYSDK/31", map, new BCallback() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        int ret = jsonObject.optInt("ret");
                        String msg = jsonObject.optString("msg");
                        // ret 0, 1 and 2 all count as a confirmed order. ret 3 is passed on as
                        // ERROR_CODE_SERVER_LOGIN_ERROR so callers can hand it to
                        // loginStatusInvalid. Any other ret fails with ERROR_CODE_NORMAL and the
                        // server message.
                        if (ret == 1 || ret == 0 || ret == 2) {
                            if (callBack != null) {
                                callBack.onSuccess(null);
                            }
                        } else if (ret == ERROR_CODE_SERVER_LOGIN_ERROR) {

                            if (callBack != null) {
                                callBack.onFailure(ERROR_CODE_SERVER_LOGIN_ERROR, "登录状态失效");
                            }

                        } else {

                            if (callBack != null) {
                                callBack.onFailure(ERROR_CODE_NORMAL, msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onFailure(-1, MSG_DATA_EXCEPTION);
                        }
                    }
                } else if (callBack != null) {
                    callBack.onFailure(-1, MSG_DATA_EXCEPTION);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callBack != null) {
                    callBack.onFailure(-1, MSG_NET_EXCEPTION);
                }
            }
        });
    }

    /**
     * 登录状态失效时提示并退出登录
     *
     * @param ret
     */
    public static void loginStatusInvalid(Context context, int ret) {
        // Acts only on the expired-login code. It shows the message and logs the user out through
        // the SDK, and any other code is ignored.
        if (ret == ERROR_CODE_SERVER_LOGIN_ERROR) {
            Toast.makeText(context, LOGIN_INVALID, Toast.LENGTH_SHORT).show();
            UnionYSDK.getInstance().innerLogout();
        }
    }

    /**
     * 获取YSDK详细信息
     */
    @NonNull
    private static HashMap<String, Object> getExtraInfoMap() {
        // Collects the current login record's openid, pf, pfkey and pay_token for the payment
        // confirmation.
        HashMap<String, Object> extraInfo = new HashMap<>();
        Object loginRecord = UnionYSDK.getInstance().getYsdkProtocol().getLoginRecord();
        Map<String, String> loginRecordInfo = UnionYSDK.getInstance().getYsdkProtocol().getLoginRecordInfo(loginRecord);

        extraInfo.put("sdk_version", "2.100");
        extraInfo.put("openid", loginRecordInfo.get("openid"));
        extraInfo.put("pf", loginRecordInfo.get("pf"));
        extraInfo.put("pfkey", loginRecordInfo.get("pfkey"));
        extraInfo.put("pay_token", loginRecordInfo.get("pay_token"));
        Log.d("getPlatform() = " + UnionYSDK.getInstance().getYsdkProtocol().getPlatform());

        // QQ logins send pay_token as openkey, WeChat logins send access_token. When neither
        // platform matches, session, flag and openkey are omitted.
        if (UnionYSDK.getInstance().getYsdkProtocol().isePlatformQQ()) {
            extraInfo.put("session_id", "openid");
            extraInfo.put("session_type", "kp_actoken");
            extraInfo.put("flag", QQ_PLATFORM);
            extraInfo.put("openkey", loginRecordInfo.get("pay_token"));
        } else if (UnionYSDK.getInstance().getYsdkProtocol().isePlatformWX()) {
            extraInfo.put("session_id", "hy_gameid");
            extraInfo.put("session_type", "wc_actoken");
            extraInfo.put("flag", WECHAT_PLATFORM);
            extraInfo.put("openkey", loginRecordInfo.get("access_token"));
        }
        return extraInfo;
    }

    /**
     * request order from server
     *
     * @param map
     * @param callBack
     */
    public static void requestEvdelixOrder(Map<String, Object> map, final YUnionCallBack<PayOrderInfo> callBack) {
        // Asks the server to create an order from the caller's map. On ret == 1 only the union
        // order number and notify URL from content are passed on.
        BHttpUtil.getInstance().post("https://payments.sdkhost.example/v1/ysdk/order", map, new BCallback() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        int ret = jsonObject.optInt("ret");
                        String msg = jsonObject.optString("msg");

                        if (ret == 1) {
                            // Unlike optJSONObject, this throws when content is absent, so a
                            // success reply without content is reported as a data exception.
                            JSONObject content = jsonObject.getJSONObject("content");
                            PayOrderInfo payOrderInfo = new PayOrderInfo();
                            payOrderInfo.setUnion_order_sn(content.optString("union_order_sn"));
                            payOrderInfo.setUnion_notify_url(content.optString("union_notify_url"));

                            if (callBack != null) {
                                callBack.onSuccess(payOrderInfo);
                            }

                        } else {
                            // Server refusals use code -1 with the server's msg, which may be
                            // empty.
                            if (callBack != null) {
                                callBack.onFailure(-1, msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onFailure(-1, MSG_DATA_EXCEPTION);
                        }
                    }
                } else if (callBack != null) {
                    callBack.onFailure(-1, MSG_DATA_EXCEPTION);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callBack != null) {
                    callBack.onFailure(-1, MSG_NET_EXCEPTION);
                }
            }
        });
    }


    /**
     * 上报错误信息到服务器
     *
     * @param errorInfo
     * @param orderId
     */
    public static void reportErrorInfo(String errorInfo, String orderId) {

        // Reports a client-side error, adding role name and access token when pay info is set. The
        // reply is only logged.
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("errorInfo", errorInfo);
            map.put("orderId", orderId);
            if (YsdkPayManager.getInstance().getPayInfo() != null) {
                map.put("roleName", YsdkPayManager.getInstance().getPayInfo().getRole_name());
                map.put("accessToken", YsdkPayManager.getInstance().getPayInfo().getAccess_token());
            }
            BHttpUtil.getInstance().post("https://data.sdkhost.example/v1/ysdk/net/error", map, true, new BCallback() {
                @Override
                public void onResponse(String response) {
                    Log.d("reportErrorInfo:" + response);
                }

                @Override
                public void onFailure(IOException e) {
                    Log.d("reportErrorInfo:onFailure");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the activation request. Network failures re-send the same map after one second, with
     * no limit on attempts, until a response arrives.
     */
    public static void active(final Map<String, Object> map, final YUnionCallBack callBack) {
        BHttpUtil.getInstance().post("https://authorize.sdkhost.example/v1/activeAccept", map, new BCallback() {
            @Override
            public void onResponse(String response) {
                Log.d("active:" + response);
                JSONObject jsonObject = null;
                try {
                    //移除所有的回调信息
                    handler.removeCallbacksAndMessages(null);
                    // An empty or malformed body throws here and is reported through the catch as
                    // a data-exception failure.
                    jsonObject = new JSONObject(response);
                    int ret = jsonObject.optInt("ret");
                    String msg = jsonObject.optString("msg");
                    if (ret == 1) {

                        callBack.onSuccess(null);
                    } else {

                        callBack.onFailure(-1, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(-1, "数据异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                Log.d("active:onFailure");
                Log.d("activate 网络错误～");
                // Each retry goes through active() again, so another failure queues one more
                // delayed attempt.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        active(map, callBack);
                    }
                }, 1000);

            }
        });
    }

    /**
     * 请求微端订单是否可以继续下单
     */
    public static void payNewDeliver(Map<String, Object> map, final YUnionCallBack callback) {

        // Asks whether a new order may be placed. The answer comes through onSuccess as 4096
        // (allowed), 4097 (not allowed) or 3 (login expired), and everything else goes to
        // onFailure with ERROR_CODE_NORMAL.
        BHttpUtil.getInstance().post("https://authorize.sdkhost.example/v1/PayNew/ysdkOrderDeliver", map, true, new BCallback() {
            @Override
            public void onResponse(String response) {
                LogUtil.d("payNewDeliver onResponse:" + response);
                if (!android.text.TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        int ret = jsonObject.optInt("ret");
                        String msg = jsonObject.optString("msg");
                        if (ret == 1) {
                            JSONObject content = jsonObject.optJSONObject("content");
                            if (content != null) {
                                // A content without status reads as false, which gives
                                // ERROR_CODE_SERVER_NOT_CAN_NEW_ORDER.
                                boolean status = content.optBoolean("status");
                                if (status) {
                                    //可以下单
                                    callback.onSuccess(ERROR_CODE_SERVER_CAN_NEW_ORDER);
                                } else {
                                    //不可以下单
                                    callback.onSuccess(ERROR_CODE_SERVER_NOT_CAN_NEW_ORDER);
                                }
                            } else {
                                callback.onFailure(ERROR_CODE_NORMAL, MSG_DATA_EXCEPTION);
                            }

                        } else {

                            // An expired login is delivered as a success value so the caller can
                            // branch on it, for example by passing it to loginStatusInvalid.
                            if (ret == ERROR_CODE_SERVER_LOGIN_ERROR) {
                                callback.onSuccess(ERROR_CODE_SERVER_LOGIN_ERROR);
                            } else {
                                callback.onFailure(ERROR_CODE_NORMAL, msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailure(ERROR_CODE_NORMAL, MSG_DATA_EXCEPTION);
                    }
                } else {
                    callback.onFailure(ERROR_CODE_NORMAL, MSG_DATA_EXCEPTION);
                }

            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.d("payNewDeliver onFailure");
                callback.onFailure(ERROR_CODE_NORMAL, MSG_NET_EXCEPTION);
            }
        });
    }

    /**
     * Creates an order through the newer endpoint and hands the raw content JSONObject to
     * onSuccess. Parsing its fields is left to the caller.
     */
    public static void requestNewOrder(Map<String, Object> map, final YUnionCallBack unionCallBack) {

        BHttpUtil.getInstance().post("https://payments.sdkhost.example/v1/PayNew/order", map, true, true, false, new BCallback() {
            @Override
            public void onResponse(String response) {
                LogUtil.d("request_order:" + response);

                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        int ret = jsonObject.optInt("ret");
                        String msg = jsonObject.optString("msg");
                        if (ret == 1) {
                            JSONObject contentJson = jsonObject.getJSONObject("content");
                            unionCallBack.onSuccess(contentJson);
                        } else {
                            // An empty server message is replaced with the data-exception text, so
                            // onFailure always receives a non-empty message here.
                            unionCallBack.onFailure(ERROR_CODE_NORMAL, TextUtils.isEmpty(msg) ? MSG_DATA_EXCEPTION : msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure(ERROR_CODE_NORMAL, MSG_DATA_EXCEPTION);
                    }
                } else {
                    unionCallBack.onFailure(ERROR_CODE_NORMAL, MSG_DATA_EXCEPTION);
                }

            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.d("request_order:onFailure");
                unionCallBack.onFailure(ERROR_CODE_NORMAL, MSG_NET_EXCEPTION);
            }
        });
    }
}
