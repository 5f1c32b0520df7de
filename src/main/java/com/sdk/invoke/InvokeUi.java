package com.sdk.invoke;

import android.content.Context;
import android.text.TextUtils;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.action.LogicAction;
import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.db.UserDao;
import com.evdelix.core.interfaces.IReflex;
import com.evdelix.core.server.push.PushManager;
import com.evdelix.darkhorse_ui.activity.AccountScreenActivity;
import com.evdelix.darkhorse_ui.activity.BindTelActivity;
import com.evdelix.darkhorse_ui.activity.ExitActivity;
import com.evdelix.darkhorse_ui.activity.ExitPushActivity;
import com.evdelix.darkhorse_ui.activity.GameNoticeActivity01;
import com.evdelix.darkhorse_ui.activity.HostProxyActivity;
import com.evdelix.darkhorse_ui.activity.InheritAccountActivity;
import com.evdelix.darkhorse_ui.activity.LoginActivity;
import com.evdelix.darkhorse_ui.activity.PermissionActivity;
import com.evdelix.darkhorse_ui.activity.VerifyCodeActivity;
import com.evdelix.darkhorse_ui.pay.AntiAddictionDialog;
import com.evdelix.darkhorse_ui.pay.NativePayActivity;
import com.evdelix.darkhorse_ui.pay.PayActivity;
import com.evdelix.dynamicload.internal.DLIntent;
import com.evdelix.dynamicload.internal.DLPluginManager;
import com.evdelix.sdk_blend_base.dao.DbUserInfo;
import com.evdelix.sdk_blend_base.ui.YsdkSwitchActivity;
import com.evdelix.ysdk.common.LoginInfo;

/**
 * core 通过反射（UiAction）打开的界面入口
 */
public class InvokeUi implements IReflex {

    public InvokeUi() {
    }

    /**
     * 登录入口：无账号 → 一键注册；有账号无密码无 token → 账号登录；否则自动登录
     */
    @Override
    public void invokeMain(Context context, UserInfo userInfo) {
        String account = userInfo.getUserAccount();
        if (TextUtils.isEmpty(account)) {
            AccountScreenActivity.enter(context, null);
        } else if (TextUtils.isEmpty(userInfo.getPassword())
                && TextUtils.isEmpty(UserDao.getInstance(context).findToken(UserDao.CUR_ACCOUNT))) {
            DLIntent intent = newIntent(LoginActivity.class);
            intent.putExtra(LoginActivity.ACCOUNT_FLAG, account);
            start(context, intent);
        } else {
            HostProxyActivity.enter(context, "", HostProxyActivity.AUTO_LOGIN_ING);
        }
    }

    public void invokeLogin(Context context, boolean psdClear) {
        DLIntent intent = newIntent(LoginActivity.class);
        intent.putExtra("psdClear", psdClear);
        start(context, intent);
    }

    public void invokeBindTel(Context context, String unionUserAccount, int requestCode) {
        BindTelActivity.enter(context, unionUserAccount, requestCode);
    }

    public void invokeNewPay(Context context, UnionUserInfo userInfo, PayInfo payInfo) {
        DLIntent intent = newIntent(NativePayActivity.class);
        intent.putExtra(NativePayActivity.PAY_INFO, payInfo);
        intent.putExtra(NativePayActivity.PAY_USER_INFO, userInfo);
        start(context, intent);
    }

    /**
     * 有退出推送广告时显示带广告的退出页
     */
    @Override
    public void invokeExit(Context context) {
        String exitPushInfo = new PushManager().getExitPushInfo();
        if (TextUtils.isEmpty(exitPushInfo)) {
            start(context, newIntent(ExitActivity.class));
        } else {
            DLIntent intent = newIntent(ExitPushActivity.class);
            intent.putExtra("exit_push", exitPushInfo);
            start(context, intent);
        }
    }

    public void invokeAntiAddictionDialog(Context context) {
        new AntiAddictionDialog().showDialog(context);
    }

    /**
     * 公告以 type 为 requestCode 启动，关闭后由 UnionSDK.onActivityResult 继续
     */
    public void invokeGameNotice(Context context, int type) {
        DLIntent intent = newIntent(GameNoticeActivity01.class);
        intent.putExtra("notice_info", new PushManager().getNoticeInfo());
        DLPluginManager.getInstance(context).startPluginActivityForResult(context, intent, type);
    }

    public void invokeTransfer(Context context, String pkg, DbUserInfo dbUserInfo) {
        YsdkSwitchActivity.enter(context, pkg, dbUserInfo, YsdkSwitchActivity.YSDK_TO_SDK);
    }

    public void invokeInherit(Context context, LoginInfo loginInfo) {
        DLIntent intent = newIntent(InheritAccountActivity.class);
        intent.putExtra(InheritAccountActivity.ACCOUNT_INFO_KEY, loginInfo);
        start(context, intent);
    }

    public void invokeWebActivity(Context context, String url) {
        DLIntent intent = newIntent(PayActivity.class);
        intent.putExtra(PayActivity.PAY_INFO, url);
        start(context, intent);
    }

    public void invokeLoginSuccess(Context context, String msg) {
        HostProxyActivity.enter(context, msg, HostProxyActivity.TYPE_LOGIN_SUCCESS);
    }

    public void invokeProxySuccess(Context context, String targetTab) {
        HostProxyActivity.enter(context, "", HostProxyActivity.TYPE_FLOAT_HOST, targetTab);
    }

    public void invokeVerifiCode(Context context, int type) {
        DLIntent intent = newIntent(VerifyCodeActivity.class);
        intent.putExtra("verifi_type", type);
        DLPluginManager.getInstance(context).startPluginActivityForResult(context, intent, 2147483644);
    }

    public void invokePermissionActivity(Context context, String permissionMsg) {
        DLIntent intent = newIntent(PermissionActivity.class);
        intent.putExtra("permissionMsg", permissionMsg);
        start(context, intent);
    }

    @Override
    public void startService(Context context) {
        // 悬浮窗服务在 UserCenter.init 时已绑定启动（FloatWindowManager），这里无需再启动
    }

    @Override
    public void stopService(Context context) {
        LogicAction.stopService(context);
    }

    private static DLIntent newIntent(Class<?> cls) {
        return new DLIntent(UnionSDK.getPluginPackageName(), cls);
    }

    private static void start(Context context, DLIntent intent) {
        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }
}
