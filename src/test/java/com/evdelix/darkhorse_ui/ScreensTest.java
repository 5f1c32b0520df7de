package com.evdelix.darkhorse_ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.UnionSdkInner;
import com.evdelix.core.action.UiAction;
import com.evdelix.core.server.push.PushManager;
import com.evdelix.dynamicload.internal.DLIntent;
import com.evdelix.dynamicload.internal.DLPluginManager;
import com.evdelix.user_center.widget.FloatWindowService;
import com.evdelix.ysdk.floatwindow.YsdkFloatManager;
import com.evdelix.ysdk.floatwindow.YsdkFloatServer;
import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.core.view.CustomToast;
import com.evdelix.darkhorse_ui.activity.ForgetPwdActivity;
import com.evdelix.darkhorse_ui.activity.InheritAccountActivity;
import com.evdelix.darkhorse_ui.activity.ProtocolActivity;
import com.evdelix.darkhorse_ui.activity.SmsLoginActivity;
import com.evdelix.sdk_blend_base.dao.DbUserInfo;
import com.evdelix.stub.StubServer;
import com.evdelix.ysdk.common.LoginInfo;
import com.evdelix.ysdk.ui.YybLoginDialog;
import com.evdelix.ysdk.ui.webview.TransferActivity;
import com.evdelix.ysdk.ui.webview.WebPayActivity;
import com.evdelix.yyb_ysdk_evdelix_switch.UnionYsdkInner;
import com.sdk.invoke.InvokeUi;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

/** Every SDK screen opens, the way the SDK opens it, on its own layout. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // Conscrypt breaks the JDK's TLS server side of the stand-in
public class ScreensTest {

    private final InvokeUi ui = new InvokeUi();
    private Activity host;
    private final UnionCallBack<Object> none = new UnionCallBack<Object>() {
        public void onSuccess(Object o) { }
        public void onFailure(String msg) { }
    };

    @BeforeClass
    public static void startStub() {
        StubServer.start();
    }

    @AfterClass
    public static void stopStub() {
        StubServer.stop();
    }

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        UnionYsdkInner.setPackageName(host.getPackageName());
        UnionSdkInner.setLogoutCallBack(none);
        UnionSdkInner.init(host, "evdelix", none);
    }

    /** Builds the activity the last SDK call started, with the SDK's intent, and checks a view of its layout is shown. */
    private Activity open(Activity from, String... ids) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        for (String id : ids) assertShown(a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())), a.getClass().getSimpleName() + ": " + id);
        return a;
    }

    private static void assertShown(View v, String what) {
        assertTrue(what, v != null && v.isShown());
    }

    private static View find(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    /** Runs the main looper until the SDK's background requests have come back. */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static View inWindow(String id) {
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class))).getViews()) {
            if (find(root, id) != null) return find(root, id);
        }
        return null;
    }

    @Test
    public void ownAccountLogin() throws Exception {
        ui.invokeMain(host, new UserInfo());
        open(host, "darkhorse_btn_enter_game", "darkhorse_tv_screen_account");
        ui.invokeLogin(host, false);
        Activity login = open(host, "darkhorse_tv_forget_pwd", "darkhorse_etx_account", "darkhorse_etx_pwd");
        UiUtil.startActivity(login, host.getPackageName(), SmsLoginActivity.class);
        open(login, "darkhorse_etx_tel", "darkhorse_btn_verify_code");
        UiUtil.startActivity(login, host.getPackageName(), ForgetPwdActivity.class);
        open(login, "darkhorse_tv_forget_account", "darkhorse_btn_confirm");
        ui.invokeBindTel(host, "acc1", 1);
        open(host, "darkhorse_btn_confirm", "darkhorse_etx_tel");
        ui.invokeVerifiCode(host, 1);
        open(host, "darkhorse_img_verify_code", "darkhorse_bt_submit_verify_code");
        UiUtil.startActivity(host, host.getPackageName(), ProtocolActivity.class);
        open(host, "darkhorse_web_view_protocol", "darkhorse_btn_enter_game");
        ui.invokePermissionActivity(host, "需要存储权限");
        open(host, "tv_permission_msg", "darkhorse_tv_setting");
    }

    @Test
    public void noticeAndExit() throws Exception {
        await(() -> new PushManager().getNoticeInfo() != null);
        ui.invokeGameNotice(host, 1);
        open(host, "darkhorse_viewpager_game_bulletin", "drakhorse_img_bulletin_close");
        ui.invokeExit(host);
        open(host, "darkhorse_btn_continue_game", "darkhorse_btn_exit_game");
        new PushManager().loadExitPushInfo(new UnionUserInfo());
        await(() -> new PushManager().getExitPushInfo() != null);
        ui.invokeExit(host);
        ImageView ad = (ImageView) find(open(host, "darkhorse_iv_exit", "darkhorse_btn_exit_welfare", "darkhorse_btn_exit_game").getWindow().getDecorView(), "darkhorse_iv_exit");
        await(() -> { // the ad picture loads once the screen has drawn a frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ad.getDrawable() != null;
        });
    }

    @Test
    public void pay() throws Exception {
        PayInfo payInfo = new PayInfo();
        payInfo.setTotal_charge(600);
        ui.invokeNewPay(host, new UnionUserInfo(), payInfo);
        open(host, "darkhorse_tv_pay_price", "darkhorse_rl_alipay", "darkhorse_rl_wechat");
        ui.invokeWebActivity(host, "https://authorize.sample-host.example/v1/userCenter/userAgreement");
        assertTrue(((ViewGroup) open(host).findViewById(android.R.id.content)).getChildAt(0) instanceof WebView);
        ui.invokeAntiAddictionDialog(host);
        assertShown(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "evdelix_btn_pay_continue"), "AntiAddictionDialog");
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", "https://payments.sdkhost.example/");
        com.evdelix.ysdk.pay.PayManager.getInstance().invokePay(host, params, (code, data) -> { });
        open(host, "evdelix_ysdk_bt_sure_pay", "evdelix_ysdk_order_money");
        WebPayActivity.enter(host, "https://payments.sdkhost.example/", false);
        assertTrue(((ViewGroup) open(host).findViewById(android.R.id.content)).getChildAt(0) instanceof WebView);
    }

    @Test
    public void ysdk() throws Exception {
        Dialog dialog = new YybLoginDialog.Builder(host).setLoginType("QQ").create();
        dialog.show();
        assertShown(find(dialog.getWindow().getDecorView(), "qq_login_button"), "YybLoginDialog");
        assertShown(find(dialog.getWindow().getDecorView(), "wx_login_button"), "YybLoginDialog");
        ui.invokeTransfer(host, host.getPackageName(), new DbUserInfo());
        open(host, "evdelix_ysdk_tv_continue", "evdelix_ysdk_tv_new_account", "evdelix_ysdk_tv_role_name");
        TransferActivity.enter(host, "https://account.example/transfer", 1, "http://kefu.example/");
        assertTrue(((ViewGroup) open(host).findViewById(android.R.id.content)).getChildAt(0) instanceof WebView);
        DLIntent intent = new DLIntent(host.getPackageName(), InheritAccountActivity.class);
        intent.putExtra(InheritAccountActivity.ACCOUNT_INFO_KEY, new LoginInfo());
        DLPluginManager.getInstance(host).startPluginActivity(host, intent);
        open(host, "tv_inherit_account", "darkhorse_tv_inherit_enter_game", "darkhorse_tv_inherit_bind_tel");
    }

    @Test
    public void userCenter() throws Exception {
        Intent bind = new Intent(host, FloatWindowService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(FloatWindowService.class, bind).create().get().onBind(bind));
        UnionSdkInner.init(host, "evdelix", none); // again, now that the float service answers the bind
        shadowOf(Looper.getMainLooper()).idle();
        UnionSDK.getInstance().onLoginRsp(host, new UnionUserInfo());
        await(() -> inWindow("evdelix_imgBtn_float_window") != null);
        assertShown(inWindow("evdelix_imgBtn_float_window"), "FloatWindowService");
        ui.invokeProxySuccess(host, null);
        open(host);
        assertShown(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "evdelix_viewpager"), "UserCenterDialog");
        assertShown(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "evdelix_uc_lv_left_bar"), "UserCenterDialog");
        new UiAction().invokeRealNameUI(host, 1);
        open(host, "darkhorse_web_addication", "darkhorse_img_close");

        com.evdelix.ysdk.common.SdkInfo.getInstance().initSdk(host); // ysdk_config: isAutoShowDialog
        Intent ysdkBind = new Intent(host, YsdkFloatServer.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(ysdkBind.getComponent(),
                Robolectric.buildService(YsdkFloatServer.class, ysdkBind).create().get().onBind(ysdkBind));
        YsdkFloatManager floatManager = new YsdkFloatManager(host);
        shadowOf(Looper.getMainLooper()).idle();
        floatManager.setUserInfo("QQ", () -> { });
        floatManager.show();
        assertShown(inWindow("yyb_evdelix_img_float"), "YsdkFloatServer");
    }

    @Test
    public void toasts() throws Exception {
        UiUtil.makeToastText(host, "网络异常", Toast.LENGTH_SHORT).show();
        assertNotNull(find(ShadowToast.getLatestToast().getView(), "evdelix_tv_message"));
        CustomToast.getInstance().showToast(host, "acc1", true, Toast.LENGTH_SHORT);
        assertNotNull(find(ShadowToast.getLatestToast().getView(), "darkhorse_tv_change_account"));
        ui.invokeLoginSuccess(host, "acc1");
        open(host);
        assertNotNull(find(ShadowToast.getLatestToast().getView(), "tv_auth_account"));
    }
}
