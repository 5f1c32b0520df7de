package com.evdelix.core.interfaces;

import android.content.Context;

import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.server.login.LoginResponse;

/**
 * Only init, login and logout take a callback; pay, exit and notice report nothing back through
 * this interface.
 */
public interface ILogicAction {
    /**
     * 执行初始化操作
     *
     * @param context  context
     * @param callBack callBack
     */
    void init(Context context, UnionCallBack callBack);

    /**
     * 执行登陆操作
     *
     * @param context  context
     * @param callBack callBack
     */
    void login(Context context, UnionCallBack<LoginResponse> callBack);

    /**
     * 执行注销操作
     *
     * @param context  context
     * @param callBack callBack
     */
    void logout(Context context, UnionCallBack callBack);

    /**
     * The user and the order arrive as separate UnionUserInfo and PayInfo objects.
     */
    void pay(Context context, UnionUserInfo unionUserInfo, PayInfo payInfo);

    /**
     * 执行退出
     *
     * @param context context
     */
    void exit(Context context);

    /**
     * 公告
     *
     * @param context context
     */
    void notice(Context context, int type);
}
