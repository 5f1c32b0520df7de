package com.evdelix.darkhorse_ui.present;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.action.AutoLoginAction;
import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.db.UserDao;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.account.NewAccountManager;
import com.evdelix.core.server.login.LoginManager;
import com.evdelix.core.server.login.LoginResponse;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_ui.activity.BindTelActivity;

/**
 * 登录逻辑：账号密码登录 / 短信登录，登录后按服务端要求绑定手机，再通知游戏
 */
public class LoginPresent {
    private IInputView mView;
    private LoginResponse mLoginResponse;

    public LoginPresent(IInputView view) {
        mView = view;
    }

    public static boolean isFirstIn(Context context) {
        return LoginManager.isFirstIn(context);
    }

    public void login(String account, String password, int type, String pageTag) {
        final Activity activity = mView.getActivity();
        UserInfo userInfo = new UserInfo();
        userInfo.setUserAccount(account);
        userInfo.setPassword(password);
        userInfo.setAutoToken("");
        userInfo.setIsAuto(UserInfo.FALSE);
        userInfo.setIsFirstIn(isFirstIn(activity) ? UserInfo.TRUE : UserInfo.FALSE);
        userInfo.setPageTag(pageTag);

        UiUtil.showProgressDialog(activity);
        NewAccountManager.login(activity, userInfo, type, new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                onLoginSuccess(loginResponse);
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.hideProgressDialog(activity);
                UiUtil.showShortToast(activity, msg);
            }
        });
    }

    public void smsLogin(String phone, String sms) {
        final Activity activity = mView.getActivity();
        LoginManager.getInstance().setActivity(activity);
        UiUtil.showProgressDialog(activity);
        NewAccountManager.registerOrLoginByTelAndVerifyCode(phone, sms, isFirstIn(activity) ? UserInfo.TRUE : UserInfo.FALSE,
                new UnionCallBack<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        // 记为最近登录账号，供下次自动登录
                        UserDao.getInstance(activity).savePassword(activity, loginResponse.getUnionUserAccount(),
                                loginResponse.getAutoLoginToken(), UserDao.CUR_ACCOUNT);
                        onLoginSuccess(loginResponse);
                    }

                    @Override
                    public void onFailure(String msg) {
                        UiUtil.hideProgressDialog(activity);
                        UiUtil.showShortToast(activity, msg);
                    }
                });
    }

    private void onLoginSuccess(LoginResponse loginResponse) {
        mLoginResponse = loginResponse;
        final Activity activity = mView.getActivity();
        final String unionUserAccount = loginResponse.getUnionUserAccount();
        NewAccountManager.checkBindTel(unionUserAccount, loginResponse.getAutoLoginToken(), new UnionCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean showBindTel) {
                UiUtil.hideProgressDialog(activity);
                if (showBindTel) {
                    BindTelActivity.enter(activity, unionUserAccount, AutoLoginAction.REQUEST_CODE_BIND_PHONE);
                } else {
                    finishLogin();
                }
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.hideProgressDialog(activity);
                finishLogin();
            }
        });
    }

    private void finishLogin() {
        mView.showLoginSuccessView(mLoginResponse.getUserShowName());
        mView.finishActivity();
        if (UnionSDK.sLoginInnerCallback != null) {
            UnionSDK.sLoginInnerCallback.onSuccess(mLoginResponse);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AutoLoginAction.REQUEST_CODE_BIND_PHONE && mLoginResponse != null) {
            finishLogin();
        }
    }
}
