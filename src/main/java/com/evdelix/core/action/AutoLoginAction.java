/*
 * Performs a silent login with the account saved as current in UserDao, then checks whether that
 * account must bind a phone. The account name, password and token are read from the DAO, packed
 * into a UserInfo and sent through NewAccountManager.login. Success is reported on two channels:
 * the caller's tempCallback gets a display string, and UnionSDK.sLoginInnerCallback gets the
 * LoginResponse through handlerLoginSuccess. When phone binding is required, that second callback
 * is held back until onActivityResult sees REQUEST_CODE_BIND_PHONE. A failed login reports to both
 * callbacks and reopens the login screen.
 */
package com.evdelix.core.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.db.UserDao;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.account.NewAccountManager;
import com.evdelix.core.server.login.LoginResponse;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.core.utils.UiUtil;

/**
 *自动登录
 */

public class AutoLoginAction {
    private static AutoLoginAction mInstance;
    /**
     * Equals 2147483646; onActivityResult matches on this exact value to finish a login that was
     * paused for phone binding.
     */
    public static final int REQUEST_CODE_BIND_PHONE = Integer.MAX_VALUE - 1;
    /**
     * Prefixed to the account when binding is required, so account "u123" is reported to
     * tempCallback as "bind_tel_tagu123".
     */
    public static final String BIND_TEL_TAG = "bind_tel_tag";

    /**
     * Kept on the singleton so handlerLoginSuccess can deliver it later, including after the
     * bind-phone screen returns.
     */
    private LoginResponse mResultResponse;
    private UserDao mUserDao;
    private String mAccount = "";
    /**
     * Refreshed from UnionSDK.sLoginInnerCallback on every autoLogin call.
     */
    private UnionCallBack<LoginResponse> unionCallBack;

    private AutoLoginAction() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized AutoLoginAction getInstance() {
        if (mInstance == null) {
            mInstance = new AutoLoginAction();
        }
        return mInstance;
    }

    public void autoLogin(Activity context, final UnionCallBack<String> tempCallback) {
        this.mUserDao = UserDao.getInstance(context);
        // The "cur" row's password column holds the current account name; that name is then the
        // key for the real password at the next lookup.
        mAccount = mUserDao.findPassword("cur");
        unionCallBack = UnionSDK.sLoginInnerCallback;
        ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_second_autologin", context));

        final String password = mUserDao.findPassword(mAccount);
        final String token = mUserDao.findToken("cur");

        UserInfo userInfo = new UserInfo();
        userInfo.setUserAccount(mAccount);
        userInfo.setPassword(password);
        userInfo.setAutoToken(token);
        userInfo.setIsFirstIn(UserInfo.FALSE);
        // The login is marked automatic only when a saved token exists; otherwise it relies on the
        // stored password.
        if (TextUtils.isEmpty(token)) {
            userInfo.setIsAuto(UserInfo.FALSE);
        } else {
            userInfo.setIsAuto(UserInfo.TRUE);
        }
        userInfo.setPageTag(UserInfo.IS_FROM_PAGE_LOGIN);

        UiUtil.showProgressDialog(context);
        NewAccountManager.login(context, userInfo, 1,
                new UnionCallBack<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        if (loginResponse != null) {
                            mResultResponse = loginResponse;

                            final String unionUserAccount = loginResponse.getUnionUserAccount();
                            // The token is read from the DAO again at this point instead of
                            // reusing the value captured before the request.
                            final String token = mUserDao.findToken("cur");
                            NewAccountManager.checkBindTel(unionUserAccount, token, new UnionCallBack<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    UiUtil.hideProgressDialog(context);
                                    // Order matters: tempCallback learns of the login first, then
                                    // the bind screen opens; the inner callback only fires later
                                    // from onActivityResult.
                                    if (aBoolean) {//aBoolean=true强制绑手机
                                        String bindTelUserShowName = BIND_TEL_TAG + unionUserAccount;
                                        tempCallback.onSuccess(bindTelUserShowName);//先通知登录成功，再弹绑定
                                        new UiAction().invokeBindTelUI(context, unionUserAccount, REQUEST_CODE_BIND_PHONE);
                                    } else {
                                        tempCallback.onSuccess(unionUserAccount);
                                        handlerLoginSuccess(context,false);
                                    }
                                }

                                // A failed bind check is treated the same as no binding required,
                                // so the login still completes.
                                @Override
                                public void onFailure(String msg) {
                                    tempCallback.onSuccess(unionUserAccount);
                                    UiUtil.hideProgressDialog(context);
                                    handlerLoginSuccess(context, false);
                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        UiUtil.hideProgressDialog(context);

                        tempCallback.onFailure(msg);
                        unionCallBack.onFailure(msg);
                        // An empty or null message, or either of the two listed messages, reopens
                        // login with errorCodeRed false; any other message passes true.
                        if (TextUtils.isEmpty(msg) || msg.equals("数据解析失败") || msg.equals("网络错误～")) {
                            startLoginActivity(context, false);
                        } else {
                            startLoginActivity(context, true);
                        }
                    }
                });
    }

    /**
     * Does nothing until a login response has been stored.
     */
    private void handlerLoginSuccess(Context context, boolean isShowLoginSuc) {
        if (mResultResponse != null) {
            if (isShowLoginSuc) {
                showLoginSucView(context,mResultResponse.getUserShowName());
            }
            if (unionCallBack != null) {
                unionCallBack.onSuccess(mResultResponse);
            }
        }
    }

    public void onActivityResult(Context context,int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored.
        if (requestCode == (REQUEST_CODE_BIND_PHONE)) {//绑定跳转回调
            handlerLoginSuccess(context,false);
        }
    }

    private void startLoginActivity(Context context, boolean errorCodeRed) {
        new UiAction().invokeLoginUI(context, errorCodeRed);
    }

    protected void showLoginSucView(Context context, String msg) {
        new UiAction().invokeLoginSuccessUI(context,msg);
    }

}
