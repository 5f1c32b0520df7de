package com.evdelix.darkhorse_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.widget.TextView;

import com.evdelix.example.Game;
import com.evdelix.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** B jobs on the own-account channel (switch "2"), each from the example game's start through UnionYsdkInner. */
@RunWith(RobolectricTestRunner.class)
public class OwnAccountJobsTest {
    private Game g;

    /** A fresh app process with the stand-in's data changed as given. */
    static Game start(String... data) {
        StubServer.start();
        StubServer.setData("virtual_code", "{\"register_times\":\"100000\",\"login_times\":\"100000\"}");
        for (int i = 0; i < data.length; i += 2) StubServer.setData(data[i], data[i + 1]);
        return Game.start(true);
    }

    static String text(Game g, String id) {
        return ((TextView) g.view(id, false)).getText().toString();
    }

    /** Quick registration from the first login (after the notice); returns the account. */
    static String register(Game g) {
        g.login();
        g.click("drakhorse_img_bulletin_close");
        String account = text(g, "darkhorse_tv_screen_account");
        g.click("进入游戏");
        return account;
    }

    /** SMS login on the phone login screen; the code comes from the stand-in's log. */
    static void smsLogin(Game g, String tel) {
        g.click("手机号登录");
        g.type("darkhorse_etx_tel", tel);
        g.click("darkhorse_btn_verify_code");
        String sms = g.lastLog("SMS to " + tel);
        g.type("darkhorse_etx_verify_code", sms.substring(sms.length() - 6).replaceAll(".*code ", ""));
        g.click("进入游戏");
    }

    @After
    public void tearDown() {
        if (g != null) g.stop();
    }

    @Test
    public void b2QuickRegistrationLogsIn() throws Exception {
        g = start();
        String account = register(g);
        assertTrue(g.received().toString(), g.received().contains("login onSuccess") || g.count("login onSuccess authorize_code=") == 1);
        assertTrue(g.lastLog("registered ").endsWith(account));
        assertTrue(g.received().toString(), g.count("game server: {\"ret\":1") == 1);
    }

    @Test
    public void b9NoticeBeforeLoginThenLoginScreen() throws Exception {
        g = start();
        g.login();
        assertEquals("活动公告", text(g, "darkhorse_tv_only_one"));
        g.click("drakhorse_img_bulletin_close");
        assertTrue(g.top().getClass().getSimpleName(), g.top().getClass().getSimpleName().equals("AccountScreenActivity"));
    }

    @Test
    public void b1b11LogoutThenLoginWithRememberedPassword() throws Exception {
        g = start();
        String account = register(g);
        g.logout();
        assertEquals(0, g.count("logout onSuccess")); // the answer goes to the logout callback only, as UnionSDK.logout routes it
        assertEquals(1, g.count("logout callback onSuccess null"));
        assertTrue(g.floats().isEmpty());
        g.login();
        assertEquals(account, text(g, "darkhorse_etx_account"));
        assertEquals("★★★★★★", text(g, "darkhorse_etx_pwd"));
        g.click("进入游戏");
        assertEquals(g.received().toString(), 2, g.count("login onSuccess authorize_code="));
        assertTrue(g.received().get(g.received().size() - 2), g.received().toString().contains("account=" + account));
    }

    @Test
    public void b6AutoLoginWithWelcome() throws Exception {
        g = start();
        String account = register(g);
        g.login();
        assertEquals(g.received().toString(), 2, g.count("login onSuccess authorize_code="));
        assertTrue(g.received().get(g.received().size() - 1), g.lastLog("login ").startsWith("login " + account));
    }

    @Test
    public void b3SmsLoginThenAutoLogin() throws Exception {
        g = start();
        g.login();
        g.click("drakhorse_img_bulletin_close");
        g.click("已有账号登录");
        smsLogin(g, "13800000001");
        assertEquals(g.received().toString(), 1, g.count("login onSuccess authorize_code="));
        g.login(); // the token was kept under "cur": auto-login
        assertEquals(g.received().toString(), 2, g.count("login onSuccess authorize_code="));
    }

    @Test
    public void b10LoginResultShowsFloatAndReportsDevice() throws Exception {
        g = start();
        register(g);
        assertFalse(g.floats().isEmpty());
        assertTrue(g.lastLog("getApplicationListData") != null);
    }

    @Test
    public void b12ExitWithPush() throws Exception {
        g = start();
        register(g); // the exit ad comes with the user centre after login
        g.exit();
        assertEquals("ExitPushActivity", g.top().getClass().getSimpleName());
        g.click("退出游戏");
        assertEquals(g.received().toString(), 1, g.count("exit onSuccess"));
    }

    @Test
    public void b12ExitWithoutPush() throws Exception {
        g = start("exit_push", "[]");
        register(g);
        g.exit();
        g.click("继续游戏");
        assertEquals("GameActivity", g.top().getClass().getSimpleName());
        g.exit();
        g.click("退出游戏");
        assertEquals(g.received().toString(), 1, g.count("exit onSuccess"));
    }

    /** Types the stand-in's last SMS code for that phone. */
    static void typeSms(Game g, String tel) {
        g.click("darkhorse_btn_verify_code");
        String sms = g.lastLog("SMS to " + tel);
        g.type("darkhorse_etx_verify_code", sms.substring(sms.lastIndexOf(' ') + 1));
    }

    @Test
    public void b4ForgottenPasswordThenLoginWithTheNewOne() throws Exception {
        g = start();
        g.login();
        g.click("drakhorse_img_bulletin_close");
        g.click("已有账号登录");
        smsLogin(g, "13800000002");
        g.logout();
        g.login();
        g.click("忘记密码");
        g.type("darkhorse_etx_tel", "13800000002");
        typeSms(g, "13800000002");
        g.type("darkhorse_etx_pwd", "newpass123");
        g.click("darkhorse_btn_confirm");
        assertTrue(g.lastLog("password reset for 13800000002") != null);
        g.type("darkhorse_etx_account", "13800000002");
        g.type("darkhorse_etx_pwd", "newpass123");
        g.click("进入游戏");
        assertEquals(g.received().toString(), 2, g.count("login onSuccess authorize_code="));
    }

    @Test
    public void b5BindPhoneWhenTheServerAsks() throws Exception {
        g = start("force_bind_tel", "true");
        String account = register(g);
        assertEquals("BindTelActivity", g.top().getClass().getSimpleName());
        g.type("darkhorse_etx_tel", "13800000003");
        typeSms(g, "13800000003");
        g.click("darkhorse_btn_confirm");
        assertEquals("bound 13800000003 to " + account, g.lastLog("bound "));
        assertEquals(g.received().toString(), 1, g.count("login onSuccess authorize_code="));
    }

    @Test
    public void b7CaptchaBeforeRegistrationWhenTheCountsAsk() throws Exception {
        g = start("virtual_code", "{\"register_times\":\"0\",\"login_times\":\"0\"}");
        register(g);
        assertEquals("VerifyCodeActivity", g.top().getClass().getSimpleName());
        String captcha = g.lastLog("captcha ");
        g.type("darkhorse_et_input_verify_code", captcha.substring(captcha.lastIndexOf(' ') + 1));
        g.click("提交");
        assertEquals(g.received().toString(), 1, g.count("login onSuccess authorize_code="));
    }

    @Test
    public void b13RoleDataKeptForTheUserCentreAndHistory() throws Exception {
        g = start();
        register(g);
        g.role(2, "7", "s7", "42", "knight", "9");
        assertTrue(new com.google.gson.Gson().toJson(com.evdelix.core.common.bean.SdkInfo.getInstance().getRoleInfo()).contains("knight"));
        assertEquals("knight", com.evdelix.sdk_blend_base.dao.CommonUserDao.getInstance().findAllByTimeOrder().get(0).getRole_name());
    }

    @Test
    public void b8AgreementFromTheLoginScreenThenLogin() throws Exception {
        g = start();
        register(g);
        g.logout();
        g.login();
        g.click("darkhorse_tv_agreement");
        assertEquals("ProtocolActivity", g.top().getClass().getSimpleName());
        g.back(); // the agreement must be accepted
        g.click("darkhorse_btn_enter_game");
        assertEquals("LoginActivity", g.top().getClass().getSimpleName());
        g.click("进入游戏");
        assertEquals(g.received().toString(), 2, g.count("login onSuccess authorize_code="));
    }

    @Test
    public void b14EarlierYsdkAccountIsInheritedOnOwnAccounts() throws Exception {
        start().close(); // a fresh device
        g = Game.start(false);
        g.login();
        g.click("QQ登录");
        String ysdk = g.lastLog("registered ").split(" ")[1];
        g.close();
        g = start();
        g.login();
        g.click("继续");
        assertEquals(ysdk, text(g, "darkhorse_tv_screen_account"));
        g.click("进入游戏");
        assertTrue(g.received().toString(), g.received().get(1).endsWith("account=" + ysdk + " uid=null open_id=null"));
    }

    /** B14 from another app: the maker's earlier YSDK game (app id 10000) left its login cache on the sd card. */
    @Test
    public void b14AccountOfAnEarlierYsdkGameIsInherited() throws Exception {
        g = Game.install(false, "10000");
        g.login();
        g.click("QQ登录");
        g.role(1, "3", "s3", "77", "archer", "12");
        String ysdk = g.lastLog("registered ").split(" ")[1];
        g.close();
        g = Game.install(true, "10001");
        g.login();
        assertEquals("archer", text(g, "darkhorse_tv_role_name"));
        assertEquals(ysdk, text(g, "tv_inherit_account"));
        g.click("darkhorse_tv_inherit_enter_game");
        assertTrue(g.received().toString(), g.last("login onSuccess").contains("account=" + ysdk));
        assertTrue(g.lastLog("transfer operation ").contains("archer"));
        g.logout();
        g.login(); // the cache was used: the login screens as before
        assertFalse(g.top().getClass().getSimpleName().equals("InheritAccountActivity"));
    }

    @Test
    public void a2LifecycleHidesAndShowsTheFloatWindow() throws Exception {
        g = start();
        register(g);
        android.app.Instrumentation system = new android.app.Instrumentation();
        system.callActivityOnPause(g.game);
        g.settle();
        assertTrue(g.floats().isEmpty());
        system.callActivityOnResume(g.game);
        g.settle();
        assertFalse(g.floats().isEmpty());
    }

    private static List<String> dbs(File dir, List<String> found) {
        File[] in = dir.listFiles();
        for (int i = 0; in != null && i < in.length; i++) {
            if (in[i].getName().contains(".db")) found.add(in[i].getPath());
            dbs(in[i], found);
        }
        return found;
    }

    /**
     * Storage permission granted: the saved accounts (passwords, auto-login tokens) are in the app's private storage, none on
     * the shared sd card; those an earlier version kept on the sd card move there and stay remembered.
     */
    @Test
    public void b1AccountDatabasesStayPrivate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        g = start();
        String account = register(g);
        assertEquals("[]", dbs(Environment.getExternalStorageDirectory(), new ArrayList<String>()).toString());
        g.close();
        File old = new File(Environment.getExternalStorageDirectory(), ".evdelix/" + app.getPackageName());
        old.mkdirs();
        for (String db : new String[]{"dl_user.db", "evdelix_user.db"}) assertTrue(app.getDatabasePath(db).renameTo(new File(old, db)));
        g = start();
        g.login();
        g.click("drakhorse_img_bulletin_close"); // auto-login of the account the moved database remembers
        assertEquals(g.received().toString(), 1, g.count("login onSuccess authorize_code="));
        assertTrue(g.lastLog("login "), g.lastLog("login ").startsWith("login " + account));
        assertEquals("[]", dbs(Environment.getExternalStorageDirectory(), new ArrayList<String>()).toString());
    }
}
