/*
 * Builds request parameter maps for account operations and hands each one, together with the
 * caller's callback, to the AccountHttpHelper singleton. Most methods start from
 * ServiceInfo.getServerPublicParams(), add their own fields, then replace the map with the one
 * returned by ServiceInfo.putSignAndExtraData() before sending. login skips this and delegates to
 * LoginManager, while abTest builds its own nested map with no signing step. Passwords are never
 * placed in a map raw; they first pass through md5Password.
 */
package com.evdelix.core.server.account;

import android.content.Context;

import com.evdelix.ysdk.common.DeviceInfo;
import com.evdelix.core.common.bean.SdkInfo;
import com.evdelix.core.common.bean.ServiceInfo;
import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.httpServer.AccountHttpHelper;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.login.LoginManager;
import com.evdelix.core.server.login.LoginResponse;
import com.evdelix.core.utils.EncryptUtil;
import com.evdelix.ysdk.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {

    /**
     * Pure delegation: context, user and flag go unchanged to the LoginManager singleton, which
     * owns the whole login flow and reports through callBack.
     */
    public void login(Context context, UserInfo userInfo, int flag, UnionCallBack<LoginResponse> callBack) {
        LoginManager.getInstance().login(context,userInfo,flag,callBack);
    }

    /**
     * Sends only the common public parameters plus whatever putSignAndExtraData adds; no user data
     * is involved.
     */
    public void getRegisterInfo(UnionCallBack callBack) {
        Map<String, Object> publicParams = ServiceInfo.getServerPublicParams();
        publicParams = ServiceInfo.putSignAndExtraData(publicParams);
        AccountHttpHelper.getInstance().getRegisterInfo(publicParams, callBack);
    }

    /**
     * The account is sent as given, but the password is replaced by its md5Password digest under
     * union_password.
     */
    public void register(UserInfo userInfo, UnionCallBack callBack) {
        Map<String, Object> publicParams = ServiceInfo.getServerPublicParams();
        publicParams.put("union_user_account", userInfo.getUserAccount());
        String hashPassword = md5Password(userInfo.getPassword());
        publicParams.put("union_password", hashPassword);
        // Operation fields are added before this call so they are already in the map it receives;
        // the map it returns is the one sent.
        publicParams = ServiceInfo.putSignAndExtraData(publicParams);
        AccountHttpHelper.getInstance().register(publicParams, callBack);
    }

    /**
     * Checks the bind state by account name only; the map carries no phone number or code.
     */
    public void checkBindTel(UserInfo userInfo, UnionCallBack callBack) {
        Map<String, Object> publicParams = ServiceInfo.getServerPublicParams();
        publicParams.put("union_user_account", userInfo.getUserAccount());
        publicParams = ServiceInfo.putSignAndExtraData(publicParams);
        AccountHttpHelper.getInstance().checkBindTel(publicParams, callBack);
    }

    /**
     * The phone number and union_event travel together; the event tells the server which flow the
     * SMS code is for.
     */
    public void requestVerifyCode(UserInfo userInfo, UnionCallBack callBack) {
        Map<String, Object> publicParams = ServiceInfo.getServerPublicParams();
        publicParams.put("tel_num", userInfo.getTelNum());
        publicParams.put("union_event", userInfo.getUnionEvent());
        publicParams = ServiceInfo.putSignAndExtraData(publicParams);
        AccountHttpHelper.getInstance().requestSMSCode(publicParams, callBack);
    }

    /**
     * All three fields (account, phone, SMS code) go in one request, so the code from
     * requestVerifyCode must be obtained first.
     */
    public void bindTel(UserInfo userInfo, UnionCallBack callBack) {
        Map<String, Object> publicParams = ServiceInfo.getServerPublicParams();
        publicParams.put("union_user_account", userInfo.getUserAccount());
        publicParams.put("tel_num", userInfo.getTelNum());
        publicParams.put("verify_code", userInfo.getVerifyCode());
        publicParams = ServiceInfo.putSignAndExtraData(publicParams);
        AccountHttpHelper.getInstance().bindTel(publicParams, callBack);
    }

    /**
     * Old and new passwords are hashed with the same md5Password formula, so both are compared as
     * digests on the server side of this request.
     */
    public void resetPassword(UserInfo userInfo, UnionCallBack callBack) {
        Map<String, Object> publicParams = ServiceInfo.getServerPublicParams();
        publicParams.put("union_user_account", userInfo.getUserAccount());
        String hashPassword = md5Password(userInfo.getPassword());
        publicParams.put("union_password", hashPassword);
        String hashNewPassword = md5Password(userInfo.getNewPassword());
        publicParams.put("union_new_password", hashNewPassword);
        publicParams = ServiceInfo.putSignAndExtraData(publicParams);
        AccountHttpHelper.getInstance().resetPassword(publicParams, callBack);
    }

    /**
     * Identifies the user by phone number and SMS code rather than by account; the new password's
     * digest goes under union_password, not union_new_password.
     */
    public void forgetPassword(UserInfo userInfo, UnionCallBack callBack) {
        Map<String, Object> publicParams = ServiceInfo.getServerPublicParams();
        publicParams.put("verify_code", userInfo.getVerifyCode());
        String hashNewPassword = md5Password(userInfo.getNewPassword());
        publicParams.put("union_password", hashNewPassword);
        publicParams.put("tel_num", userInfo.getTelNum());
        publicParams = ServiceInfo.putSignAndExtraData(publicParams);
        AccountHttpHelper.getInstance().forgetPassword(publicParams, callBack);
    }

    /**
     * Two-level map: "params" holds app id, channel, the fixed type "register" and the current
     * unix time string, while "extra_data" sits beside it at the top level. Unlike the other
     * methods, no public params or signing step is applied.
     */
    public void abTest(UnionCallBack callBack) {
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> params = new HashMap<>();
        params.put("union_app_id", SdkInfo.getInstance().getAppId());
        params.put("union_channel", SdkInfo.getInstance().getUnionChannel());
        params.put("type", "register");
        params.put("time", TimeUtil.unixTimeString());
        map.put("params", params);
        map.put("extra_data", DeviceInfo.getInstance().getExtraData());
        AccountHttpHelper.getInstance().abTest(map,callBack);
    }

    /**
     * Double hash: md5 of the password concatenated with its own md5. For password P with digest h
     * = md5(P), the result is md5(P + h).
     */
    public static String md5Password(String password) {
        return EncryptUtil.md5(password + EncryptUtil.md5(password));
    }
}
