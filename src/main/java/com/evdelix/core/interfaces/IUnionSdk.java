package com.evdelix.core.interfaces;

import android.app.Activity;
import android.content.Context;

import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.server.login.LoginResponse;

import org.json.JSONObject;

/**
 * logout takes its callbacks as varargs, so callers may pass none, one or several.
 */
public interface IUnionSdk {
    /**
     * init
     *
     * @param context  context
     * @param callBack callBack
     */
    void init(Context context, final UnionCallBack callBack);

    /**
     * login
     *
     * @param context  context
     * @param callBack callBack
     */
    void login(Context context, UnionCallBack<LoginResponse> callBack);

    /**
     * logout
     *
     * @param context  context
     * @param callBack callBack
     */
    void logout(Context context, final UnionCallBack... callBack);

    /**
     * Registers a logout callback separately from the ones passed to logout.
     */
    void setLogoutCallBack(final UnionCallBack callBack);

    void onLoginRsp(Context context, UnionUserInfo unionUserInfo);

    void pay(Context context, PayInfo payInfo, UnionCallBack callBack);

    /**
     * Exit reports through ExitCallBack rather than UnionCallBack.
     */
    void exit(Context context, ExitCallBack callBack);

    void uploadUserData(Activity context, JSONObject data);


}
