/*
 * Opens SDK screens. Most methods load com.sdk.invoke.InvokeUi by name, look up a method with an
 * exact parameter list, create a fresh instance through its no-argument constructor and call the
 * method with the given arguments. invokePreventUI and invokeRealNameUI instead start an activity
 * by class name inside the app's own package, passing their values as Intent extras. Each launch
 * catches any exception and only prints it, so a missing class or mismatched signature means the
 * screen simply does not appear and the caller is not told. The one-argument invokeLoginUI also
 * moves a login saved in an older SharedPreferences file into UserDao before building the UserInfo
 * it passes on.
 */
package com.evdelix.core.action;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.db.UserDao;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.sdk_blend_base.dao.DbUserInfo;
import com.evdelix.ysdk.common.LoginInfo;

import java.lang.reflect.Method;

/**
 * 通过反射调用UI代码
 */

public class UiAction {

    /**
     * Shows the login screen prefilled with the current account and its stored password, if one
     * exists.
     */
    void invokeLoginUI(Context context) {

        UserDao userDao = UserDao.getInstance(context);
        // Older storage location of the last login, read only so it can be migrated.
        SharedPreferences preference = context.getSharedPreferences("dl_user_info", Context.MODE_PRIVATE);
        String userName = preference.getString("user_name", "");
        String password = preference.getString("password", "");
        LogUtil.d("old sp userName=" + userName);
        // A non-empty legacy name becomes the "cur" account in UserDao, so it is the one prefilled
        // below and used by auto login.
        if (!userName.isEmpty()) {//获取旧sp保存的值，新sp没有添加并设为cur自动登录账号，做兼容
            LogUtil.d("getInstance old union userInfo");
            userDao.update("cur", userName);
            if (userDao.findUserAccount(userName)) {
                userDao.add(userName, password, "");
            }
            preference.edit().clear().apply(); // 只迁移一次，之后不再覆盖当前账号
        }


        String userAccount;
        String psd;
        //最近自动登录的账号
        UserInfo userInfo = new UserInfo();
        // The "cur" row's password column holds the current account name; when it is empty the
        // UserInfo is passed on with no account or password set.
        userAccount = userDao.findPassword("cur");
        if (!userAccount.isEmpty()) {

            userInfo.setUserAccount(userAccount);
            //密码
            psd = userDao.findPassword(userAccount);
            userInfo.setPassword(psd);
        }
        try {
            // The class is resolved at run time, so this compiles without it; getDeclaredMethod
            // needs the exact parameter types, including primitives such as boolean.class.
            Class invokeClass = Class.forName("com.sdk.invoke.InvokeUi");
            Method method = invokeClass.getDeclaredMethod("invokeMain", Context.class, UserInfo.class);
            // A new InvokeUi is created for every call, so no state carries over between launches.
            method.invoke(invokeClass.newInstance(), context, userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AutoLoginAction passes true for login errors other than an empty message, a parse failure or
     * a network error.
     */
    void invokeLoginUI(Context context, boolean clearUser) {
        try {
            Class invokeClass = Class.forName("com.sdk.invoke.InvokeUi");
            Method method = invokeClass.getDeclaredMethod("invokeLogin", Context.class, boolean.class);
            method.invoke(invokeClass.newInstance(), context, clearUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request code is forwarded so the eventual activity result can be matched;
     * AutoLoginAction passes REQUEST_CODE_BIND_PHONE.
     */
    void invokeBindTelUI(Context context, String unionUserAccount, int requestCode) {
        try {
            Class invokeClass = Class.forName("com.sdk.invoke.InvokeUi");
            Method method = invokeClass.getDeclaredMethod("invokeBindTel", Context.class, String.class, int.class);
            method.invoke(invokeClass.newInstance(), context, unionUserAccount, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void invokeNewPayUI(Context context, UnionUserInfo userInfo, PayInfo payInfo) {
        try {
            Class invokeClass = Class.forName("com.sdk.invoke.InvokeUi");
            Method method = invokeClass.getDeclaredMethod("invokeNewPay", Context.class, UnionUserInfo.class, PayInfo.class);
            method.invoke(invokeClass.newInstance(), context, userInfo, payInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void invokeExitUI(Context contex) {//退出窗口
        try {
            Class invokeClass = Class.forName("com.sdk.invoke.InvokeUi");
            Method method = invokeClass.getDeclaredMethod("invokeExit", Context.class);
            method.invoke(invokeClass.newInstance(), contex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void invokeAntiAddictionDialog(Context contex) {//登录禁止游戏dialog
        try {
            Class invokeClass = Class.forName("com.sdk.invoke.InvokeUi");
            Method method = invokeClass.getDeclaredMethod("invokeAntiAddictionDialog", Context.class);
            method.invoke(invokeClass.newInstance(), contex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void invokeNoticeUI(Context contex, int type) {//公告
        try {
            Class invokeClass = Class.forName("com.sdk.invoke.InvokeUi");
            Method method = invokeClass.getDeclaredMethod("invokeGameNotice", Context.class, int.class);
            method.invoke(invokeClass.newInstance(), contex, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The extra keys do not follow the parameter names: statePos is sent as "userType" and groupId
     * as "authType".
     */
    public void invokePreventUI(Context contex, int loginTime, String preventContent, int statePos, int groupId) {
        try {
            Intent intent = new Intent();
            intent.putExtra("loginTime", loginTime);
            intent.putExtra("preventContent", preventContent);
            intent.putExtra("userType", statePos);
            intent.putExtra("authType", groupId);
            // The target activity is looked up in the running app's own package, so it has to be
            // declared in that app's manifest.
            intent.setClassName(contex.getPackageName(), "com.evdelix.usercenter.ui.PreventActivity");
            contex.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void invokeRealNameUI(Context contex, int type) {
        try {
            Intent intent = new Intent();
            intent.putExtra("authType", type);
            // type is sent under the "authType" key.
            intent.setClassName(contex.getPackageName(), "com.evdelix.user_center.ui.AddicationActivity");
            contex.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the package name and the stored DbUserInfo to InvokeUi.invokeTransfer.
     */
    public void invokeTransferUI(final Context context, String pkg, DbUserInfo dbUserinfo) {
        try {
            Class invokeClass = Class.forName("com.sdk.invoke.InvokeUi");
            Method method = invokeClass.getDeclaredMethod("invokeTransfer", Context.class, String.class, DbUserInfo.class);
            method.invoke(invokeClass.newInstance(), context, pkg, dbUserinfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void invokeInheritUI(final Context context, LoginInfo loginInfo) {
        try {
            Class invokeClass = Class.forName("com.sdk.invoke.InvokeUi");
            Method method = invokeClass.getDeclaredMethod("invokeInherit", Context.class, LoginInfo.class);
            method.invoke(invokeClass.newInstance(), context, loginInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void invokeWebActivity(final Context context, String url) {
        try {
            Class invokeClass = Class.forName("com.sdk.invoke.InvokeUi");
            Method method = invokeClass.getDeclaredMethod("invokeWebActivity", Context.class, String.class);
            method.invoke(invokeClass.newInstance(), context, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void invokeLoginSuccessUI(final Context context, String msg) {
        try {
            Class invokeClass = Class.forName("com.sdk.invoke.InvokeUi");
            Method method = invokeClass.getDeclaredMethod("invokeLoginSuccess", Context.class, String.class);
            method.invoke(invokeClass.newInstance(), context, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void invokeProxyUI(final Context context, String targetType) {
        try {
            Class invokeClass = Class.forName("com.sdk.invoke.InvokeUi");
            // The reflected method is named invokeProxySuccess, not invokeProxyUI, so renaming
            // either side breaks the lookup.
            Method method = invokeClass.getDeclaredMethod("invokeProxySuccess", Context.class, String.class);
            method.invoke(invokeClass.newInstance(), context, targetType);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void invokeVerifiCodeUI(Context contex, int type) {
        try {
            Class invokeClass = Class.forName("com.sdk.invoke.InvokeUi");
            Method method = invokeClass.getDeclaredMethod("invokeVerifiCode", Context.class, int.class);
            method.invoke(invokeClass.newInstance(), contex, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void invokePermissionDialog(Context contex, String result) {
        try {
            Class invokeClass = Class.forName("com.sdk.invoke.InvokeUi");
            // Calls invokePermissionActivity on InvokeUi, whose name differs from this method's.
            Method method = invokeClass.getDeclaredMethod("invokePermissionActivity", Context.class, String.class);
            method.invoke(invokeClass.newInstance(), contex, result);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
