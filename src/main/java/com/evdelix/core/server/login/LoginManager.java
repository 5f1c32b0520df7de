/*
 * Runs account login: login wraps the caller's Activity in a shared SoftReference, then hands the
 * request to the ILogin chosen by LoginFactory. A LoginInnerCallback reads that same reference to
 * set login preferences, hide the progress dialog, notify observers with event 505 and record the
 * login through SdkSwitchManager. saveAccount and isFirstIn are static helpers over the UserDao
 * row keyed "cur", which tracks the current account.
 */
package com.evdelix.core.server.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.db.UserDao;
import com.evdelix.core.interfaces.ILogin;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.core.switchLogin.SdkSwitchManager;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.sdk_blend_base.dao.DbUserInfo;

import java.lang.ref.SoftReference;
import java.util.List;

public class LoginManager {
    private static LoginManager mInstance;
    /**
     * Static, so every LoginInnerCallback shares it; being soft, the Activity can be reclaimed,
     * after which the callbacks skip their UI work.
     */
    private static SoftReference<Activity> mActivity;

    public static final String LOGIN_ON_BACK_PRESSED = "onBackPressed";


    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (mInstance == null) {
            mInstance = new LoginManager();
        }
        return mInstance;
    }

    public void login(Context context, UserInfo userInfo, int type, UnionCallBack<LoginResponse> apiCallBack) {
        LogUtil.d("LoginManager login, platform is = " + type);
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // before the login starts.
        mActivity = new SoftReference<>((Activity) context);

        ILogin iLogin = LoginFactory.getLoginInstance(type);
        iLogin.login(context, userInfo, apiCallBack);
    }

    public void setActivity(Activity activity) {
        mActivity = new SoftReference<>(activity);
    }

    public static void saveAccount(Context context, String account, String password, String access_token) {
        // Nothing is stored unless the remember-password preference is true; the "cur" row is
        // updated if present or else created, then savePassword keeps the password for the
        // account.
        boolean is_remember_password = PreferenceUtil.getBoolean(context.getApplicationContext(), "is_remember_password");
        if (is_remember_password) {//记住密码时保存
            UserDao userDao = UserDao.getInstance(context);
            if (userDao.findUserAccount("cur")) {
                userDao.update("cur", account, access_token);
            } else {
                userDao.add("cur", account, access_token);
            }
            userDao.savePassword(context, password, access_token, account);
        }
    }

    /**
     * 是否首次进入：当前账号无保存密码或没有任何账号记录
     */
    public static boolean isFirstIn(Context context) {
        List<UserInfo> userInfos = UserDao.getInstance(context).findAllByTimeOrder();
        return TextUtils.isEmpty(UserDao.getInstance(context).findPassword("cur"))
                || userInfos == null || userInfos.size() == 0;
    }

    public class LoginInnerCallback implements UnionCallBack<LoginResponse> {
        private UnionCallBack unionCallBack;

        public LoginInnerCallback(UnionCallBack unionCallBack) {
            this.unionCallBack = unionCallBack;
        }

        @Override
        public void onSuccess(LoginResponse loginResponse) {
            LogUtil.d("LoginInnerCallback onSuccess");
            // Preferences and the dialog are touched only while the Activity is still reachable;
            // the wrapped callback below is notified either way.
            if (mActivity != null && mActivity.get() != null) {
                PreferenceUtil.putBoolean(mActivity.get().getApplicationContext(), "is_login", true);
                PreferenceUtil.putBoolean(mActivity.get().getApplicationContext(), "exit_login_statu", false);
                UiUtil.hideProgressDialog(mActivity.get());  //隐藏进度对话框
            }
            // The wrapped callback gets the response before observers run and before the login
            // record is written; event 505 carries the SoftReference itself as obj, and its
            // Integer what makes AnalysisEventObserver skip it.
            unionCallBack.onSuccess(loginResponse);
            /**
             * notify login
             */
            ObserverManager.getInstance().notifyObservers(new EventMessage(505, mActivity));

            // 记录登录信息
            DbUserInfo dbUserInfo = new DbUserInfo();
            dbUserInfo.setUser_id(loginResponse.getUserId());
            // The login type is fixed to "3" for every login that reaches this callback.
            dbUserInfo.setLogin_type("3");
            dbUserInfo.setUser_account(loginResponse.getUnionUserAccount());
            // Seconds since the epoch as text, e.g. 1700000000123 ms becomes "1700000000".
            dbUserInfo.setTime(System.currentTimeMillis() / 1000 + "");
            SdkSwitchManager.addLoginInfo(dbUserInfo);
        }

        @Override
        public void onFailure(final String msg) {
            LogUtil.d("LoginInnerCallback onFailure : " + msg);
            // msg must not be null. Only the back-press message reaches the wrapped callback; any
            // other failure becomes a toast on the UI thread, and nothing happens at all when the
            // Activity is gone.
            if (msg.equals(LoginManager.LOGIN_ON_BACK_PRESSED)) {
                unionCallBack.onFailure(msg);
            } else if (mActivity != null && mActivity.get() != null) {
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.hideProgressDialog(mActivity.get());  //隐藏进度对话框
                        UiUtil.showShortToast(mActivity.get(),"登录失败:" + msg);
                    }
                });
            }
        }
    }
}
