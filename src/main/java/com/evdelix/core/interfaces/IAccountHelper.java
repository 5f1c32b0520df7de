/*
 * Declares the account operations: SMS codes, password recovery and reset, login, registration,
 * phone checks and binding, QR code, and device info upload. Each takes a parameter map and
 * reports through a UnionCallBack. Login and the registration-by-password or verify-code variants
 * deliver a LoginResponse, getRegisterInfo a UserInfo, getQrCode a String and checkBindTel a
 * Boolean, while the rest use an untyped callback.
 */
package com.evdelix.core.interfaces;

import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.server.login.LoginResponse;

import java.util.Map;

public interface IAccountHelper {

    void requestSMSCode(Map<String, Object> data, final UnionCallBack callBack);

    void forgetPassword(Map<String, Object> data, final UnionCallBack callBack);

    void resetPassword(Map<String, Object> data, final UnionCallBack callBack);

    void login(Map<String, Object> params, final UnionCallBack<LoginResponse> callBack);

    void register(Map<String, Object> data, final UnionCallBack callBack);

    void verifyPhoneDuplicate(Map<String, Object> data, final UnionCallBack callBack);

    void getRegisterInfo(Map<String, Object>params, final UnionCallBack<UserInfo> callBack);

    void getQrCode(Map<String, Object>data,final UnionCallBack<String> unionCallBack);

    void registerByPassword(Map<String, Object> data, final UnionCallBack<LoginResponse> unionCallBack);

    void sendAppDeviceInfo(Map<String, Object> data, final UnionCallBack unionCallBack);

    void checkBindTel(Map<String, Object>data,final UnionCallBack<Boolean> unionCallBack);

    void bindTel(Map<String, Object>data, final UnionCallBack callBack);

    void registerOrLoginByVerifyCode(Map<String, Object> data, final UnionCallBack<LoginResponse> unionCallBack);

    void registerOrLoginByTelAndVerifyCode(Map<String, Object> data, final UnionCallBack<LoginResponse> unionCallBack);
}
