/*
 * Sends account requests as POSTs through HttpUtil and turns each reply into a UnionCallBack
 * result. Each method passes paramsMap and an okhttp Callback to HttpUtil.post and returns right
 * away; the outcome arrives later in onFailure or onResponse. Replies share one shape. On HTTP
 * 200, a JSON ret of 1 means success and any other ret sends the server's msg to onFailure, while
 * parse errors and other status codes send a fixed message. Only activate retries: after a
 * one-second pause it posts again where the other methods would report network, parse or status
 * errors.
 */
package com.evdelix.core.httpServer;

import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.interfaces.IAccountHelper;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.login.LoginResponse;
import com.evdelix.user_center.util.HttpUtil;
import com.evdelix.core.utils.LogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountHttpHelper implements IAccountHelper {

    /**
     * The one shared instance, null until the first getInstance call creates it, then kept for the
     * life of the class.
     */
    private static AccountHttpHelper sInstance = null;

    /**
     * Private so that instances come only from getInstance.
     */
    private AccountHttpHelper() {
    }

    public static AccountHttpHelper getInstance() {
        // The first call creates the instance; every later call returns that same object.
        if (sInstance == null) {
            sInstance = new AccountHttpHelper();
        }
        return sInstance;
    }

    /**
     * 激活，失败时每隔一秒重试
     * @param paramsMap 请求参数
     * @param unionCallBack 请求回调
     */
    public void activate(Map<String, Object> paramsMap, final UnionCallBack unionCallBack) {
        // Posts the activation request; the result arrives later through the Callback below.
        // Unlike the other methods, every network error, unparsable body and non-200 status leads
        // to a new request with no attempt limit. So unionCallBack is called only once a 200 reply
        // parses far enough to reach onSuccess or onFailure.
        HttpUtil.getInstance().post("https://auth-api.example/v1/activeAccept", paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                LogUtil.d("activate 网络错误～");
                try {
                    // Blocks the thread running this callback for one second before retrying; if
                    // interrupted, the trace is printed and the retry starts at once. Example:
                    // three failures in a row put about three seconds of waiting before the fourth
                    // request.
                    Thread.sleep(1000);
                }catch (InterruptedException e1){
                    e1.printStackTrace();
                }
                // Calls activate again with the same paramsMap and unionCallBack, so each retry is
                // a new request handled by a new Callback of the same kind.
                activate(paramsMap, unionCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                // string() reads the whole body and closes it, so it is called once, before the
                // status check; the body is read even for non-200 replies.
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200){
                    try {
                        JSONObject json = new JSONObject(body);
                        // getInt throws JSONException if ret is missing or not numeric, which here
                        // leads to a retry rather than a failure callback; a ret of 1 calls
                        // onSuccess(null).
                        if (json.getInt("ret") == 1){
                            LogUtil.d("activate success");
                            unionCallBack.onSuccess(null);
                        }else {
                            // A ret other than 1 ends the attempt with the server's msg and no
                            // retry; if msg is absent, getString throws and the catch below
                            // retries instead.
                            String msg = json.getString("msg");
                            unionCallBack.onFailure(msg);
                        }
                    }catch (JSONException e){
                        // Reached when the body is not JSON or ret or msg is missing; the attempt
                        // is retried after the same one-second pause.
                        e.printStackTrace();
                        LogUtil.d("activate 数据解释错误～");
                        try {
                            Thread.sleep(1000);
                        }catch (InterruptedException e1){
                            e1.printStackTrace();
                        }
                        activate(paramsMap, unionCallBack);
                    }
                }else {
                    // Any status other than 200, including 201 or 204, counts as a server error;
                    // the reason phrase is only logged and the request is retried.
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    LogUtil.d("activate 服务器出错了～");
                    try {
                        Thread.sleep(1000);
                    }catch (InterruptedException e1){
                        e1.printStackTrace();
                    }
                    activate(paramsMap, unionCallBack);
                }
            }
        });
    }

    /**
     * 帐号登陆
     * @param paramsMap 请求参数
     * @param unionCallBack 请求回调
     */
    @Override
    public void login(final Map<String, Object> paramsMap, final UnionCallBack<LoginResponse> unionCallBack) {
        // Posts the login request; success delivers a LoginResponse, any error delivers a failure
        // message, and nothing is retried.
        HttpUtil.getInstance().post("https://auth-api.example/v1/authorize", paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                // Network-level failures such as no connection or a timeout report a fixed
                // message; the IOException text is only logged.
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                // The body is read before the status check because string() consumes and closes
                // it; unlike most methods here it is not logged.
                String body = response.body().string();
                if (response.code() == 200) {
                    try {
                        JSONObject json = new JSONObject(body);
                        // Only ret == 1 is success; content and its authorize_code must then be
                        // present, or getJSONObject or getString throws and the catch reports a
                        // parse error.
                        if (json.getInt("ret") == 1){
                            JSONObject content = json.getJSONObject("content");
                            LoginResponse loginResponse = new LoginResponse();
                            // The account name comes from the request parameters, not from the
                            // reply, so paramsMap must hold union_user_account as a String. An
                            // absent key gives null, and a non-String value throws
                            // ClassCastException, which the JSONException catch does not handle.
                            loginResponse.setUnionUserAccount((String)paramsMap.get("union_user_account"));
                            loginResponse.setAuthorizeCode(content.getString("authorize_code"));
                            LogUtil.d("UnionSDK login onSuccess");
                            unionCallBack.onSuccess(loginResponse);
                        }else {
                            String msg = json.getString("msg");
                            unionCallBack.onFailure(msg);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        // Covers a non-JSON body and any missing or mistyped ret, msg, content or
                        // authorize_code.
                        unionCallBack.onFailure("数据解释错误");
                    }
                }else {
                    // 处理错误
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    // response.message() is only logged; the caller gets the same fixed text for
                    // any non-200 status, so 404 and 500 look alike.
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * 自注册
     * @param paramsMap 请求参数
     * @param unionCallBack 请求回调
     */
    @Override
    public void register(final Map<String, Object> paramsMap, final UnionCallBack unionCallBack) {
        // Posts a self-registration request; success carries no data, so onSuccess receives null.
        HttpUtil.getInstance().post("https://auth-api.example/v1/register", paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200) {
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.getInt("ret") == 1){
                            // Any ret other than 1 is reported with the server's msg, which is
                            // also logged.
                            unionCallBack.onSuccess(null);
                        }else {
                            String msg = json.getString("msg");
                            LogUtil.d("server response msg : " + msg);
                            unionCallBack.onFailure(msg);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                }else {
                    // 处理错误
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * AB测试
     * @param paramsMap 请求参数
     * @param unionCallBack 请求回调
     */
    public void abTest(final Map<String, Object> paramsMap, final UnionCallBack unionCallBack) {
        // Posts to a separate A/B-test host; the reply uses the same ret and msg shape as the
        // account endpoints.
        HttpUtil.getInstance().post("http://abtest-server.example/abtest", paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200) {
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.getInt("ret") == 1){
                            // content must be an integer (getInt also accepts a numeric string);
                            // it is boxed, so callers receive an Integer. A missing or non-numeric
                            // content goes to the parse-error branch.
                            unionCallBack.onSuccess(json.getInt("content"));
                        }else {
                            String msg = json.getString("msg");
                            LogUtil.d("server response msg : " + msg);
                            unionCallBack.onFailure(msg);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                }else {
                    // 处理错误
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * 获取随机注册信息
     * @param paramsMap 请求参数
     * @param unionCallBack 请求回调
     */
    @Override
    public void getRegisterInfo(final Map<String, Object> paramsMap, final UnionCallBack<UserInfo> unionCallBack){
        // Asks the server for generated account credentials and delivers them as a UserInfo.
        HttpUtil.getInstance().post("https://auth-api.example/v1/randomAccountPw", paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                String body = response.body().string();
                if (response.code() == 200){
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.getInt("ret") == 1){
                            JSONObject content = json.getJSONObject("content");
                            UserInfo userInfo = new UserInfo();
                            // content must hold both union_user_account and union_password_str; if
                            // either is missing, getString throws and the caller gets the
                            // parse-error message rather than a partly filled UserInfo.
                            userInfo.setUserAccount(content.getString("union_user_account"));
                            userInfo.setPassword(content.getString("union_password_str"));
                            unionCallBack.onSuccess(userInfo);
                        }else {
                            String msg = json.getString("msg");
                            LogUtil.d("server response msg : " + msg);
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                }else{
                    // 处理错误
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * 检测是否绑定了手机
     * @param paramsMap 请求参数
     * @param unionCallBack 请求回调
     */
    @Override
    public void checkBindTel(Map<String, Object> paramsMap, final UnionCallBack<Boolean> unionCallBack){
        // Asks whether a phone is bound; the answer is a Boolean in onSuccess, while errors go to
        // onFailure.
        HttpUtil.getInstance().post("https://auth-api.example/v1/checkTelBind", paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200){
                    try {
                        JSONObject json = new JSONObject(body);
                        int ret = json.getInt("ret");
                        if (ret == 1){
                            JSONObject content = json.getJSONObject("content");
                            // is_bind must be an integer inside content; a missing field is a
                            // parse error, not a false answer.
                            int isBind = content.getInt("is_bind");
                            // Only 1 means bound; every other integer, for example 0 or 2, is
                            // reported as false.
                            if (isBind == 1){
                                unionCallBack.onSuccess(true);
                            }else {
                                unionCallBack.onSuccess(false);
                            }
                        }else{
                            String msg = json.getString("msg");
                            unionCallBack.onFailure(msg);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    // 处理错误
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * 绑定手机
     * @param paramsMap 请求参数
     * @param unionCallBack 请求回调
     */
    @Override
    public void bindTel(Map<String, Object> paramsMap, final UnionCallBack unionCallBack){
        // Binds a phone; onSuccess receives null, and failures carry the server's msg or a fixed
        // message.
        HttpUtil.getInstance().post("https://auth-api.example/v1/bindTel", paramsMap, new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200){
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.getInt("ret") == 1){
                            unionCallBack.onSuccess(null);
                        }else {
                            String msg = json.getString("msg");
                            unionCallBack.onFailure(msg);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    // 处理错误
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * 请求短信验证码
     * @param paramsMap 请求参数
     * @param unionCallBack 请求回调
     */
    @Override
    public void requestSMSCode(final Map<String, Object> paramsMap, final UnionCallBack unionCallBack){
        // Requests an SMS verification code; success carries no data.
        HttpUtil.getInstance().post("https://auth-api.example/v1/verifyCode", paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200){
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.getInt("ret") == 1){
                            unionCallBack.onSuccess(null);
                        }else {
                            String msg = json.getString("msg");
                            unionCallBack.onFailure(msg);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    // 处理错误
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    // This method's fixed non-200 text differs from the one the other methods use,
                    // so code comparing failure strings must handle both.
                    unionCallBack.onFailure("服务器错误～");
                }
            }
        });
    }

    /**
     * 校验短信验证码
     * @param paramsMap 请求参数
     * */
    public void checkSMSCode(final Map<String, Object> paramsMap){
        // Posts the parameters and only logs the outcome; no callback is taken, so the caller
        // learns nothing of success or failure.
        HttpUtil.getInstance().post("https://auth-api.example/v1/?", paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                LogUtil.d("response body = " + response.body());
                // The body is never read here, so the response is closed explicitly to release it.
                response.close();
            }
        });
    }

    /**
     * 重置密码
     * @param paramsMap 请求参数
     * @param unionCallBack 请求回调
     */
    @Override
    public void resetPassword(final Map<String, Object> paramsMap, final UnionCallBack unionCallBack){
        // Resets the password; a ret of 1 gives onSuccess(null), and any other ret passes the
        // server's msg to onFailure.
        HttpUtil.getInstance().post("https://auth-api.example/v1/resetPassword", paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200){
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.getInt("ret") == 1){
                            unionCallBack.onSuccess(null);
                        }else {
                            String msg = json.getString("msg");
                            unionCallBack.onFailure(msg);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    // 处理错误
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * 忘记密码
     * @param paramsMap 请求参数
     * @param unionCallBack 请求回调
     */
    @Override
    public void forgetPassword(final Map<String, Object> paramsMap, final UnionCallBack unionCallBack){
        // Starts password recovery; success carries no data, and the handling matches
        // resetPassword.
        HttpUtil.getInstance().post("https://auth-api.example/v1/forgetPassword", paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200){
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.getInt("ret") == 1){
                            unionCallBack.onSuccess(null);
                        }else {
                            String msg = json.getString("msg");
                            // The msg of a rejected request is logged before being passed on.
                            LogUtil.d("server response msg : " + msg);
                            unionCallBack.onFailure(msg);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    // 处理错误
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }

            }
        });
    }

    @Override
    public void registerOrLoginByVerifyCode(Map<String, Object> paramsMap, UnionCallBack<LoginResponse> callBack){

    }

    @Override
    public void registerByPassword(Map<String, Object> paramsMap, UnionCallBack<LoginResponse> callBack){

    }

    @Override
    public void getQrCode(Map<String, Object> paramsMap, UnionCallBack<String> callBack){

    }

    @Override
    public void registerOrLoginByTelAndVerifyCode(Map<String, Object> paramsMap, UnionCallBack<LoginResponse> callBack){

    }

    @Override
    public void verifyPhoneDuplicate(Map<String, Object> paramsMap, UnionCallBack callBack) {

    }

    @Override
    public void sendAppDeviceInfo(Map<String, Object> paramsMap, UnionCallBack callBack){

    }

}
