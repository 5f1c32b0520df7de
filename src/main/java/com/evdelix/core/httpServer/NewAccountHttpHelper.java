package com.evdelix.core.httpServer;

import android.text.TextUtils;

import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.interfaces.IAccountHelper;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.login.LoginResponse;
import com.evdelix.core.server.share.ShareBean;
import com.evdelix.ysdk.util.BCallback;
import com.evdelix.ysdk.util.BHttpUtil;
import com.evdelix.core.utils.GsonCreator;
import com.evdelix.core.utils.LogUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与账号相关的网络请求
 */
public class NewAccountHttpHelper implements IAccountHelper {
    public static final String ERROR_NET_EXCEPTION = "网络错误～";
    public static final String ERROR_DATA_ANALAYSIS ="数据解析失败";
    public static final String ERROR_NET_EXCEPTION_O = "网络异常";

    private static NewAccountHttpHelper mInstance;

    public static NewAccountHttpHelper getInstance(){
        if(mInstance == null){
            synchronized (BHttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new NewAccountHttpHelper();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void login(final Map<String, Object> map, final UnionCallBack<LoginResponse> unionCallBack) {

        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/OauthNew/clientAuthorize", map, new BCallback() {
            @Override
            public void onResponse(String content) {

                handlerLoginSucResult(content, (String) map.get("union_user_account"), unionCallBack);
            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure(ERROR_NET_EXCEPTION);
            }
        });

    }

    @Override
    public void register(final Map<String, Object> map, final UnionCallBack unionCallBack) {

        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/OauthNew/register", map, new BCallback() {
            @Override
            public void onResponse(String content) {

                commonSusResponse(content, unionCallBack);
            }

            @Override
            public void onFailure(IOException e) {
                unionCallBack.onFailure(ERROR_NET_EXCEPTION);
            }
        });
    }


    @Override
    public void getRegisterInfo(final Map<String, Object> map, final UnionCallBack<UserInfo> unionCallBack) {

        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/OauthNew/randomAccountPw" ,map,new BCallback() {
            @Override
            public void onResponse(String content) {

                try {
                    JSONObject bodyJson = new JSONObject(content);
                    final int ret = bodyJson.getInt("ret");
                    if (ret == 1) {

                        JSONObject contentJson = bodyJson.getJSONObject("content");

                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserAccount(contentJson.optString("union_user_account"));
                        userInfo.setPassword(contentJson.optString("union_password_str"));

                        unionCallBack.onSuccess(userInfo);
                    } else {

                        String msg = bodyJson.getString("msg");
                        unionCallBack.onFailure(TextUtils.isEmpty(msg) ? ERROR_NET_EXCEPTION_O : msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    unionCallBack.onFailure(ERROR_DATA_ANALAYSIS);
                }
            }

            @Override
            public void onFailure(IOException e) {
                unionCallBack.onFailure(ERROR_NET_EXCEPTION);
            }
        });

    }

    @Override
    public void checkBindTel(final Map<String, Object> map, final UnionCallBack<Boolean> unionCallBack) {

        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/OauthNew/askWeatherShowBindTel" ,map,new BCallback() {
            @Override
            public void onResponse(String content) {

                try {
                    LogUtil.d(content);
                    JSONObject bodyJson = new JSONObject(content);
                    final int ret = bodyJson.getInt("ret");
                    if (ret == 1) {

                        JSONObject contentJson = bodyJson.getJSONObject("content");

                        unionCallBack.onSuccess(contentJson.optBoolean("show_bind_tel"));

                    } else {

                        String msg = bodyJson.getString("msg");
                        unionCallBack.onFailure(TextUtils.isEmpty(msg) ? ERROR_NET_EXCEPTION_O : msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    unionCallBack.onFailure(ERROR_DATA_ANALAYSIS);
                }
            }

            @Override
            public void onFailure(IOException e) {
                unionCallBack.onFailure(ERROR_NET_EXCEPTION);
            }
        });

    }


    @Override
    public void bindTel(final Map<String, Object> map, final UnionCallBack unionCallBack) {

        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/OauthNew/bindTel",map,new BCallback() {
            @Override
            public void onResponse(String content) {

                commonSusResponse(content, unionCallBack);
            }

            @Override
            public void onFailure(IOException e) {
                unionCallBack.onFailure(ERROR_NET_EXCEPTION);
            }
        });
    }

    @Override
    public void requestSMSCode(final Map<String, Object> map, final UnionCallBack unionCallBack) {

        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/OauthNew/verifyCode",map,new BCallback() {
            @Override
            public void onResponse(String content) {

                commonSusResponse(content, unionCallBack);
            }

            @Override
            public void onFailure(IOException e) {

                unionCallBack.onFailure(ERROR_NET_EXCEPTION);
            }
        });
    }

    @Override
    public void resetPassword(final Map<String, Object> map, final UnionCallBack unionCallBack) {

    }

    @Override
    public void forgetPassword(final Map<String, Object> map, final UnionCallBack unionCallBack) {

        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/OauthNew/forgetPassword",map,new BCallback() {
            @Override
            public void onResponse(String content) {

                commonSusResponse(content, unionCallBack);
            }

            @Override
            public void onFailure(IOException e) {

                unionCallBack.onFailure(ERROR_NET_EXCEPTION);
            }
        });

    }

    @Override
    public void verifyPhoneDuplicate(final Map<String, Object> map, final UnionCallBack unionCallBack) {

        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/OauthNew/askWeatherShowUserExisted",map,new BCallback() {
            @Override
            public void onResponse(String content) {
                try {
                    LogUtil.d(content);
                    JSONObject bodyJson = new JSONObject(content);
                    final int ret = bodyJson.getInt("ret");
                    if (ret == 1) {

                        JSONObject contentJson = bodyJson.getJSONObject("content");

                        unionCallBack.onSuccess(contentJson.optBoolean("show_user_existed"));
                    } else {

                        String msg = bodyJson.getString("msg");

                        unionCallBack.onFailure(TextUtils.isEmpty(msg) ? ERROR_NET_EXCEPTION_O : msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    unionCallBack.onFailure(ERROR_DATA_ANALAYSIS);
                }
            }

            @Override
            public void onFailure(IOException e) {
                unionCallBack.onFailure(ERROR_NET_EXCEPTION);
            }
        });

    }

    @Override
    public void registerOrLoginByVerifyCode(final Map<String, Object> map, final UnionCallBack<LoginResponse> callBack) {

        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/OauthNew/registerOrLoginByVerifyCode", map, new BCallback() {
            @Override
            public void onResponse(String content) {
                handlerLoginSucResult(content,(String)map.get("tel_num"),callBack);
            }

            @Override
            public void onFailure(IOException e) {

                callBack.onFailure(ERROR_NET_EXCEPTION);
            }
        });
    }

    @Override
    public void registerByPassword(final Map<String, Object> map, final UnionCallBack<LoginResponse> callBack){

        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/OauthNew/registerByPassword", map, new BCallback() {
            @Override
            public void onResponse(String content) {
                handlerLoginSucResult(content,(String)map.get("tel_num"),callBack);
            }

            @Override
            public void onFailure(IOException e) {

                callBack.onFailure(ERROR_NET_EXCEPTION);
            }
        });

    }

    private void handlerLoginSucResult(String content, String userAccount, UnionCallBack<LoginResponse> unionCallBack){

        try {
            JSONObject bodyJson = new JSONObject(content);
            final int ret = bodyJson.getInt("ret");
            if (ret == 1) {

                JSONObject contentJson = bodyJson.getJSONObject("content");

                LoginResponse loginResponse = new LoginResponse();
                loginResponse.setUnionUserAccount(userAccount);
                loginResponse.setAuthorizeCode(contentJson.getString("authorize_code"));
                loginResponse.setUserShowName(contentJson.optString("user_show_name"));
                loginResponse.setAutoLoginToken(contentJson.optString("auto_login_token"));
                loginResponse.setUserId(contentJson.optString("union_user_id"));

                LogUtil.d("UnionSDK login onSuccess");

                unionCallBack.onSuccess(loginResponse);

            } else {

                String msg = bodyJson.getString("msg");

                unionCallBack.onFailure(TextUtils.isEmpty(msg) || (ret == 500) ? ERROR_NET_EXCEPTION_O : msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            unionCallBack.onFailure(ERROR_DATA_ANALAYSIS);
        }

    }

    private void commonSusResponse(String content, UnionCallBack unionCallBack){

        try {
            LogUtil.d(content);
            JSONObject bodyJson = new JSONObject(content);
            final int ret = bodyJson.getInt("ret");
            if (ret == 1) {

                unionCallBack.onSuccess(true);
            } else {

                String msg = bodyJson.getString("msg");

                unionCallBack.onFailure(TextUtils.isEmpty(msg) ? ERROR_NET_EXCEPTION_O : msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            unionCallBack.onFailure(ERROR_DATA_ANALAYSIS);
        }

    }
    @Override
    public void getQrCode(Map<String, Object> map, final UnionCallBack<String> callBack) {

        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/OauthNew/getAndroidDownloadQrCode", map, new BCallback() {
            @Override
            public void onResponse(String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    int ret = object.optInt("ret");
                    String msg = object.optString("msg");

                    if(ret == 1){
                        String download_qrcode = object.optJSONObject("content").optString("download_qrcode");
                        if(callBack != null){
                            callBack.onSuccess(download_qrcode);
                        }
                    }else {
                        if(callBack != null){
                            callBack.onFailure(TextUtils.isEmpty(msg) ? ERROR_NET_EXCEPTION_O : msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callBack != null){
                        callBack.onFailure("数据异常");
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if(callBack != null){
                    callBack.onFailure("网络异常");
                }
            }
        });
    }

    @Override
    public void registerOrLoginByTelAndVerifyCode(final Map<String, Object> map, final UnionCallBack<LoginResponse> callBack) {

        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/OauthNew/registerOrLoginByTelAndVerifyCode", map, new BCallback() {
            @Override
            public void onResponse(String content) {

                try {
                    JSONObject object = new JSONObject(content);
                    int ret = object.optInt("ret");
                    String msg = object.optString("msg");

                    if(ret == 1){
                        JSONObject contentJs = object.optJSONObject("content");
                        LoginResponse response = new LoginResponse();
                        response.setAuthorizeCode(contentJs.optString("authorize_code"));
                        response.setAutoLoginToken(contentJs.optString("auto_login_token"));
                        response.setUserShowName(contentJs.optString("user_show_name"));
                        response.setUserId(contentJs.optString("union_user_id"));

                        response.setUnionUserAccount((String) map.get("tel_num"));

                        response.setIs_new_user(contentJs.optBoolean("is_new_user"));
                        if(callBack != null) callBack.onSuccess(response);

                    }else {
                        if(callBack != null) callBack.onFailure(TextUtils.isEmpty(msg) ?  ERROR_NET_EXCEPTION_O : msg);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callBack != null){
                        callBack.onFailure("数据异常");
                    }

                }
            }

            @Override
            public void onFailure(IOException e) {
                if(callBack != null){
                    callBack.onFailure("网络异常");
                }

            }
        });
    }

    @Override
    public void sendAppDeviceInfo(Map<String, Object> map, final UnionCallBack callBack) {
        BHttpUtil.getInstance().post("https://data.sdk-host.example/v1/getApplicationListData", map, false, new BCallback() {
            @Override
            public void onResponse(String content) {
                LogUtil.d("sendAppDeviceInfo:" + content);
            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.d("sendAppDeviceInfo："+"网络异常");
            }
        });
    }

    public void getShareInfo(Map<String,Object> map, final UnionCallBack callBack){
        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/share/getShareConfig", map, new BCallback() {
            @Override
            public void onResponse(String content) {

                try {
                    JSONObject object = new JSONObject(content);
                    int ret = object.optInt("ret");
                    String msg = object.optString("msg");

                    if(ret == 1){
                        JSONObject contentJs = object.optJSONObject("content");
                        if(contentJs != null){
                            Gson gson =  GsonCreator.create();
                            ShareBean shareBean = gson.fromJson(contentJs.toString(),ShareBean.class);
                            if(callBack != null){
                                callBack.onSuccess(shareBean);

                            }
                        }else {
                            if(callBack != null){
                                callBack.onFailure(TextUtils.isEmpty(msg)?"content == null":msg);
                            }
                        }

                    }else {
                        if(callBack != null){
                            callBack.onFailure(TextUtils.isEmpty(msg)? ERROR_NET_EXCEPTION_O :msg);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callBack != null){
                        callBack.onFailure("数据异常");
                    }


                }
            }

            @Override
            public void onFailure(IOException e) {
                if(callBack != null){
                    callBack.onFailure("网络异常");
                }

            }
        });

    }

    public void shareInfoRecord(Map<String,Object> map, final UnionCallBack callBack){

        BHttpUtil.getInstance().post("https://authorize.sdk-host.example/v1/share/shareInfoRecord", map, new BCallback() {
            @Override
            public void onResponse(String content) {

                try {
                    JSONObject object = new JSONObject(content);
                    int ret = object.optInt("ret");
                    String msg = object.optString("msg");

                    if(ret == 1){

                        if(callBack != null){
                            callBack.onSuccess(content);
                        }
                    }else {
                        if(callBack != null){
                            callBack.onFailure(TextUtils.isEmpty(msg)? ERROR_NET_EXCEPTION_O :msg);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callBack != null){
                        callBack.onFailure("数据异常");
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if(callBack != null){
                    callBack.onFailure("网络异常");
                }

            }
        });

    }
}
