/*
 * Logs an account in against the server: it normalises the password, keeps or clears the saved
 * password according to the remember-password preference, then posts the credentials through
 * AccountHttpFactory's account helper. On success the caller is told first, after which the "cur"
 * row and, when remembering, the per-account row are refreshed with the returned auto-login token.
 */
package com.evdelix.core.server.login;

import android.content.Context;
import android.text.TextUtils;

import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.db.UserDao;
import com.evdelix.core.httpServer.AccountHttpFactory;
import com.evdelix.core.interfaces.ILogin;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.account.AccountManager;
import com.evdelix.core.utils.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class UnionLogin implements ILogin {

    @Override
    public void login(final Context context, final UserInfo userInfo, final UnionCallBack<LoginResponse> unionCallBack) {
        // 占位密码时，从数据库取已保存的密码
        UserDao userDao = UserDao.getInstance(context);
        // The password must not be null. The six-star placeholder is swapped for the password
        // saved for this account; otherwise a non-empty value whose length is not 32 is hashed
        // with md5Password, while a 32-character value, such as an md5 hex digest, or an empty one
        // is sent unchanged.
        if (userInfo.getPassword().equals("★★★★★★")) {
            userInfo.setPassword(userDao.findPassword(userInfo.getUserAccount()));
        } else if (!TextUtils.isEmpty(userInfo.getPassword()) && !(userInfo.getPassword().length() == 32)) {
            // 未加密的密码做 md5
            userInfo.setPassword(AccountManager.md5Password(userInfo.getPassword()));
        }

        // 未设置记住密码时，清除已保存的密码
        boolean is_remember_password = PreferenceUtil.getBoolean(context.getApplicationContext(), "is_remember_password");
        // This runs before the request, so an unremembered account loses its saved password even
        // when the login then fails.
        if (!is_remember_password) {
            clearPassword(context, userInfo);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("union_password", userInfo.getPassword());
        params.put("union_user_account", userInfo.getUserAccount());
        params.put("scope", "1"); //用户账号登录 1
        params.put("is_first_in", userInfo.getIsFirstIn());//是否首次进入游戏
        params.put("is_auto", userInfo.getIsAuto());//是否自动登录
        params.put("page_tag", userInfo.getPageTag());
        params.put("auto_login_token", userInfo.getAutoToken());

        AccountHttpFactory.createAccountHelper().login(params, new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                // The caller hears of success before the token and password are written, so code
                // reacting in onSuccess may still read the old rows.
                unionCallBack.onSuccess(loginResponse);
                userInfo.setAutoToken(loginResponse.getAutoLoginToken());
                update(context, "cur", userInfo.getUserAccount(), loginResponse.getAutoLoginToken());
                // 登陆成功后，是否设置记住密码
                boolean is_remember_password = PreferenceUtil.getBoolean(context.getApplicationContext(), "is_remember_password");
                // The preference is read again here, so a change made while the request was in
                // flight decides whether the password is saved.
                if (is_remember_password) {
                    savePassword(context, userInfo);
                }

            }

            @Override
            public void onFailure(String msg) {
                unionCallBack.onFailure(msg);
            }
        });
    }

    /**
     * state is the row key; login only passes "cur", so that row holds the last logged-in account
     * and its token.
     */
    private void update(Context context, String state, String userAccount, String access_token) {
        UserDao userDao = UserDao.getInstance(context);
        //更新登录状态，如果查询不到就是新用户，数据库添加一条信息
        if (userDao.findUserAccount(state)) {
            userDao.update(state, userAccount, access_token);
        } else {
            userDao.add(state, userAccount, access_token);
        }
    }

    /**
     * 保存用户账号、密码和自动登录 token
     */
    private void savePassword(Context context, UserInfo userInfo) {
        // Rows keyed by the account name hold the hashed password and auto-login token, apart from
        // the "cur" row.
        String userAccount = userInfo.getUserAccount();
        String password = userInfo.getPassword();
        String access_token = userInfo.getAutoToken();
        UserDao userDao = UserDao.getInstance(context);
        //如果查询不到就是新用户，数据库添加一条信息
        if (userDao.findUserAccount(userAccount)) {
            userDao.update(userAccount, password, access_token);
        } else {
            userDao.add(userAccount, password, access_token);
        }
    }

    /**
     * 清空用户保存的密码
     */
    private void clearPassword(Context context, UserInfo userInfo) {
        String userAccount = userInfo.getUserAccount();
        String password = "";
        UserDao userDao = UserDao.getInstance(context);
        //如果查询不到就是新用户，数据库添加一条信息
        if (userDao.findUserAccount(userAccount)) {
            // The two-argument update blanks only the password and keeps the stored token; a new
            // row still receives the current auto token.
            userDao.update(userAccount, password);
        } else {
            userDao.add(userAccount, password, userInfo.getAutoToken());
        }
    }
}
