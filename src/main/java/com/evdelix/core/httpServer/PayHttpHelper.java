/*
 * Sends payment and anti-addiction POST requests and turns each JSON reply into a UnionCallBack
 * result. Each public method posts the caller's map to a fixed endpoint, either through HttpUtil
 * with an okhttp Callback or through BHttpUtil with a BCallback. It then reads the envelope fields
 * "ret", "msg" and "content": ret 1 sends the content, or a value taken from it, to onSuccess, and
 * anything else sends the server message or a fixed Chinese text to onFailure. The single instance
 * is created on first use and holds no state, so the methods do not depend on each other or on
 * call order.
 */
package com.evdelix.core.httpServer;

import android.text.TextUtils;

import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.ysdk.util.BCallback;
import com.evdelix.ysdk.util.BHttpUtil;
import com.evdelix.user_center.util.HttpUtil;
import com.evdelix.core.utils.LogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHttpHelper {

    /**
     * Shared instance, created by the first getInstance call and reused afterwards.
     */
    private static PayHttpHelper sInstance;
    /**
     * The private constructor means instances can only come from getInstance.
     */
    private PayHttpHelper() {}

    public static PayHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PayHttpHelper();
        }
        return sInstance;
    }

    /**
     * Older order request that goes through HttpUtil and checks the HTTP status itself. HTTP 200
     * with ret 1 passes the "content" object to onSuccess, and any other ret passes "msg" to
     * onFailure. A non-200 status passes a fixed server-error text and only logs the reason
     * phrase. A reply that is not JSON, or that lacks ret, content or msg, ends in the parse-error
     * text, because the get* methods throw JSONException.
     */
    @Deprecated
    public void requestOrder(Map<String, Object> data, final UnionCallBack unionCallBack) {
        HttpUtil.getInstance().post("https://payments.union-sdk.example/v1/order", data,new Callback(){


            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " +response.toString());
                // The body is read into a string before the status check so it can be logged in
                // every case, and an okhttp body can only be consumed once.
                String body = response.body().string();
                LogUtil.d("response body = " +body);
                if(response.code() == 200){
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        // getInt throws when "ret" is missing or not numeric, which sends the call
                        // to the catch block rather than to either branch.
                        int ret = bodyJson.getInt("ret");
                        if(ret == 1){
                            JSONObject content = bodyJson.getJSONObject("content");
                            unionCallBack.onSuccess(content);
                        }else {
                            String msg = bodyJson.getString("msg");
                            LogUtil.d("server response msg : "+msg);
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                }else{
                    String message = response.message();
                    LogUtil.d("server response message : "+ message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });

    }

    /**
     * Current order request through BHttpUtil. The reply arrives as a plain string, so this method
     * checks no HTTP status. Parsing follows requestOrder: ret 1 passes "content" as a JSONObject
     * to onSuccess, and a missing field triggers the parse-error text.
     */
    public void requestNewOrder(Map<String, Object> data, final UnionCallBack unionCallBack) {
        BHttpUtil.getInstance().post("https://payments.union-sdk.example/v1/PayNew/order", data, true, true, false, new BCallback() {
            @Override
            public void onResponse(String content) {
                LogUtil.d(content);
                LogUtil.d("response body = " +content);
                try {
                    JSONObject bodyJson = new JSONObject(content);
                    int ret = bodyJson.getInt("ret");
                    if(ret == 1){
                        JSONObject uContent = bodyJson.getJSONObject("content");
                        unionCallBack.onSuccess(uContent);
                    }else {
                        String msg = bodyJson.getString("msg");
                        LogUtil.d("server response msg : "+msg);
                        // An empty "msg" is replaced by a generic network-error text, so the
                        // caller never receives an empty message.
                        unionCallBack.onFailure(TextUtils.isEmpty(msg)? "网络异常": msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    unionCallBack.onFailure("数据解析错误");
                }
            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }
        });
    }

    /**
     * Asks whether an order has been paid and reports the result as a Boolean. For example,
     * {"ret":1,"content":{"pay_success":true}} gives onSuccess(true), and a missing pay_success
     * gives false.
     */
    public void queryOrderPayStatus(final Map<String, Object> data, final UnionCallBack unionCallBack){
        BHttpUtil.getInstance().post("https://payments.union-sdk.example/v1/PayNew/queryOrderPayStatus", data, true, true, false, new BCallback() {
            @Override
            public void onResponse(String content) {
                LogUtil.d("queryOrderPayStatus:" + content);
                // A null or empty reply is reported as a data error without being parsed.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jo = new JSONObject(content);
                        // optInt and optString do not throw, so a missing "ret" reads as 0 and
                        // takes the failure branch, possibly with an empty msg.
                        int ret = jo.optInt("ret");
                        String msg = jo.optString("msg");
                        if (ret == 1) {
                            JSONObject jContent = jo.optJSONObject("content");
                            boolean paySuccess = jContent.optBoolean("pay_success");
                            unionCallBack.onSuccess(paySuccess);
                        } else {
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据异常");
                    }
                } else {
                    unionCallBack.onFailure("数据异常");
                }
            }

            @Override
            public void onFailure(IOException e) {
                // The IOException is neither logged nor passed on, and the caller only gets the
                // fixed network text.
                unionCallBack.onFailure("网络异常");
            }
        });
    }

    /**
     * Asks the user-center server whether payment is restricted for this user, using the same
     * HTTP-status and envelope checks as requestOrder. For example,
     * {"ret":1,"content":{"payment_restriction":0}} gives onSuccess(false), and a value of 1 gives
     * true. A missing payment_restriction makes getInt throw and ends in the parse-error text.
     */
    public void antiAddictionForPay(Map<String, Object> data, final UnionCallBack<Boolean> unionCallBack) {
        HttpUtil.getInstance().post("https://authorize.union-sdk.example/v1/userCenter/antiAddictionForPay", data, new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " +response.toString());
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if(response.code() == 200){
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        int ret = bodyJson.getInt("ret");
                        if(ret == 1){
                            JSONObject content = bodyJson.getJSONObject("content");
                            // payment_restriction 为 1 时限制支付
                            int paymentRestriction = content.getInt("payment_restriction");
                            if(paymentRestriction == 1){
                            unionCallBack.onSuccess(true);
                            }else {
                                unionCallBack.onSuccess(false);
                            }
                        }else {
                            String msg = bodyJson.getString("msg");
                            LogUtil.d("server response msg : "+msg);
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                }else{
                    String message = response.message();
                    LogUtil.d("server response message : "+ message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * Uses the BHttpUtil overload without the three flags. It is the only method here that allows
     * a null callBack, and it checks for null before every call.
     */
    public void getJrttInfo(Map<String, Object> data, final UnionCallBack callBack) {
        BHttpUtil.getInstance().post("https://authorize.union-sdk.example/v1/jrtt", data, new BCallback() {
            @Override
            public void onResponse(String content) {
                try {
                    JSONObject jObj = new JSONObject(content);
                    int ret = jObj.optInt("ret");
                    String msg = jObj.optString("msg");
                    if (ret == 1) {
                        // optBoolean is true only for boolean true or the string "true". A missing
                        // or other value is false, so even a ret 1 reply then takes the failure
                        // path, reporting msg or "content == null".
                        boolean contents = jObj.optBoolean("content");
                        LogUtil.d("jinrtt = " + contents);
                        if (contents) {
                            if (callBack != null) {
                                callBack.onSuccess(contents);
                            }
                        } else if (callBack != null) {
                            callBack.onFailure(TextUtils.isEmpty(msg) ? "content == null" : msg);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailure(TextUtils.isEmpty(msg) ? "网络异常" : msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailure("数据异常");
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if(callBack!=null)
                {
                    callBack.onFailure("网络异常");
                }
            }
        });
    }


}
