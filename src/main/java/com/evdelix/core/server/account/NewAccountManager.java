/*
 * Offers the account operations as static methods that each build a fresh HashMap holding only
 * that operation's fields and pass it to a helper from AccountHttpFactory.createAccountHelper().
 * The factory is called anew for every request, and no public-parameter or signing step happens
 * here. login alone bypasses the factory and delegates to LoginManager. Passwords are hashed with
 * md5Password in register and forgetPassword, while registerByPassword sends the password as
 * given.
 */
package com.evdelix.core.server.account;

import android.content.Context;

import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.httpServer.AccountHttpFactory;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.login.LoginManager;
import com.evdelix.core.server.login.LoginResponse;
import com.evdelix.core.utils.EncryptUtil;

import java.util.HashMap;
import java.util.Map;

public class NewAccountManager {

    /**
     * Same LoginManager delegation as the instance-based manager, exposed statically; loginType is
     * passed through unchanged.
     */
    public static void login(Context context, UserInfo userInfo, int loginType, UnionCallBack<LoginResponse> callBack) {
        LoginManager.getInstance().login(context,userInfo,loginType,callBack);
    }

    /**
     * 请求短信验证码
     * @param phone
     * @param unionEvent
     * @param callBack
     */
    public static void requestVerifyCode(String phone, String unionEvent, UnionCallBack callBack) {
        // Only the phone number and the event name are sent; the event tells the server which flow
        // the SMS code is for.
        Map<String, Object> publicParams = new HashMap<>();
        publicParams.put("tel_num", phone);
        publicParams.put("union_event", unionEvent);
        AccountHttpFactory.createAccountHelper().requestSMSCode(publicParams, callBack);
    }

    /**
     * 绑定手机
     * @param unionUserAccount 联运账号
     * @param telNum 手机号
     * @param verifyCode 验证码
     * @param autoLoginToken 用于登录验证返回的token
     * @param callBack
     */
    public static void bindTel(String unionUserAccount, String telNum, String verifyCode, String autoLoginToken, UnionCallBack callBack) {
        // Besides account, phone and SMS code, the auto-login token from an earlier login goes
        // along so the server can tie the bind to that session.
        Map<String, Object> publicParams = new HashMap<>();
        publicParams.put("union_user_account", unionUserAccount);
        publicParams.put("tel_num", telNum);
        publicParams.put("verify_code", verifyCode);
        publicParams.put("auto_login_token", autoLoginToken);
        AccountHttpFactory.createAccountHelper().bindTel(publicParams, callBack);
    }

    /**
     * 获取注册信息
     * @param callBack
     */
    public static void getRegisterInfo(UnionCallBack callBack) {
        // The map carries no fields of its own; anything else in the request is added by the
        // helper.
        Map<String, Object> publicParams = new HashMap<>();
        AccountHttpFactory.createAccountHelper().getRegisterInfo(publicParams, callBack);
    }

    /**
     * 账号注册
     * @param unionAccount
     * @param unionPassword
     * @param isRandom 是否随机账号密码
     * @param isFirstIn
     * @param callBack
     */
    public static void register(String unionAccount, String unionPassword, String isRandom, String isFirstIn, UnionCallBack callBack) {
        // isRandom and isFirstIn are passed as strings exactly as given, with no parsing or
        // defaulting here.
        Map<String, Object> publicParams = new HashMap<>();
        publicParams.put("union_user_account", unionAccount);
        // The password is replaced by md5(password + md5(password)) before it enters the map.
        String hashPassword = md5Password(unionPassword);
        publicParams.put("union_password", hashPassword);
        publicParams.put("is_random_account_pw", isRandom);
        publicParams.put("is_first_in", isFirstIn);
        AccountHttpFactory.createAccountHelper().register(publicParams, callBack);
    }

    /**
     * 忘记密码
     * @param phone
     * @param password
     * @param code
     * @param callback
     */
    public static void forgetPassword(String phone, String password, String code, UnionCallBack callback){
        // The user is identified by phone and SMS code; only the new password's digest is sent,
        // under union_password.
        Map<String, Object> publicParams = new HashMap<>();
        publicParams.put("tel_num", phone);
        publicParams.put("verify_code", code);
        String hashPassword = md5Password(password);
        publicParams.put("union_password", hashPassword);
        AccountHttpFactory.createAccountHelper().forgetPassword(publicParams, callback);
    }

    /**
     * 验证手机号是否重复
     * @param account
     * @param callback
     */
    public static void verifyPhoneDuplicate(String account, UnionCallBack callback){
        // The argument is sent under tel_num, so it must be a phone number, whatever the parameter
        // is called.
        Map<String, Object> publicParams = new HashMap<>();
        publicParams.put("tel_num", account);
        AccountHttpFactory.createAccountHelper().verifyPhoneDuplicate(publicParams, callback);
    }

    /**
     * 动态密码登录
     * @param telNum
     * @param verifyCode
     * @param isFirstIn
     * @param pluginTag
     * @param callBack
     */
    public static void registerOrLoginByVerifyCode(String telNum, String verifyCode, String isFirstIn, String pluginTag, UnionCallBack callBack) {
        // pluginTag is sent under the key page_tag; one call either registers or logs in depending
        // on the server's state for that phone.
        Map<String, Object> publicParams = new HashMap<>();
        publicParams.put("tel_num", telNum);
        publicParams.put("verify_code", verifyCode);
        publicParams.put("is_first_in", isFirstIn);
        publicParams.put("page_tag", pluginTag);
        AccountHttpFactory.createAccountHelper().registerOrLoginByVerifyCode(publicParams, callBack);
    }

    /**
     * 密码注册
     * @param telNum
     * @param password
     * @param isFirstIn
     * @param pageTag
     * @param callBack
     */
    public static void registerByPassword(String telNum, String password, String isFirstIn, String pageTag, UnionCallBack<LoginResponse> callBack) {
        Map<String, Object> publicParams = new HashMap<>();
        publicParams.put("tel_num", telNum);
        // Unlike register, the password is put in the map exactly as passed, without md5Password.
        publicParams.put("union_password", password);
        publicParams.put("is_first_in", isFirstIn);
        publicParams.put("page_tag", pageTag);
        AccountHttpFactory.createAccountHelper().registerByPassword(publicParams, callBack);
    }

    public static void checkBindTel(String unionUserAccount, String autoLoginToken, UnionCallBack<Boolean> callBack) {
        // Sends the account with its auto-login token; the result comes back through a Boolean
        // callback.
        Map<String, Object> publicParams = new HashMap<>();
        publicParams.put("union_user_account", unionUserAccount);
        publicParams.put("auto_login_token", autoLoginToken);
        AccountHttpFactory.createAccountHelper().checkBindTel(publicParams, callBack);
    }

    public static void getQrCode(int size, UnionCallBack<String> callBack) {
        Map<String, Object> params = new HashMap<>();
        // The int size is boxed into the map as an Integer, not converted to a string.
        params.put("size", size);
        AccountHttpFactory.createAccountHelper().getQrCode(params, callBack);
    }

    public static void registerOrLoginByTelAndVerifyCode(String telNum, String verifyCode, String isFirstIn, UnionCallBack<LoginResponse> callBack) {
        // Same phone and SMS-code pair as registerOrLoginByVerifyCode, but without any page tag.
        Map<String, Object> params = new HashMap<>();
        params.put("tel_num", telNum);
        params.put("verify_code", verifyCode);
        params.put("is_first_in", isFirstIn);
        AccountHttpFactory.createAccountHelper().registerOrLoginByTelAndVerifyCode(params, callBack);
    }

    /**
     * Same double-hash formula as in AccountManager: md5 of the password concatenated with its own
     * md5.
     */
    public static String md5Password(String password) {
        return EncryptUtil.md5(password + EncryptUtil.md5(password));
    }
}
