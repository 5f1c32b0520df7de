package com.evdelix.core.interfaces;

import android.content.Context;

import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.server.login.LoginResponse;

/**
 * Logs in with an already known UserInfo and delivers a LoginResponse.
 */
public interface ILogin {
    /**
     * 执行登陆
     *
     * @param context  context
     * @param userInfo 用户信息
     */
    void login(Context context, UserInfo userInfo, UnionCallBack<LoginResponse> callBack);

}
