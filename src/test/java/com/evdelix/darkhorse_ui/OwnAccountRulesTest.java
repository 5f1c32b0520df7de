package com.evdelix.darkhorse_ui;

import static com.evdelix.darkhorse_ui.OwnAccountJobsTest.register;
import static com.evdelix.darkhorse_ui.OwnAccountJobsTest.smsLogin;
import static com.evdelix.darkhorse_ui.OwnAccountJobsTest.start;
import static com.evdelix.darkhorse_ui.OwnAccountJobsTest.text;
import static com.evdelix.darkhorse_ui.OwnAccountJobsTest.typeSms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdelix.example.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the own-account jobs rest on: each refusal leaves the game without a login. */
@RunWith(RobolectricTestRunner.class)
public class OwnAccountRulesTest {
    private Game g;

    /** The latest toast's text, plain or in its own view. */
    static String toast() {
        android.view.View v = ShadowToast.getLatestToast().getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : ((android.widget.TextView) v.findViewById(com.evdelix.darkhorse_res.R.id.evdelix_tv_message)).getText().toString();
    }

    @After
    public void tearDown() {
        if (g != null) g.stop();
    }

    @Test
    public void loginScreenRefusesEmptyFieldsAndWrongPassword() throws Exception {
        g = start();
        String account = register(g);
        g.logout();
        g.login();
        g.type("darkhorse_etx_account", "");
        g.click("进入游戏");
        assertEquals("请先输入账号", toast().trim());
        g.type("darkhorse_etx_account", account);
        g.type("darkhorse_etx_pwd", "wrongpass1");
        g.click("进入游戏");
        assertTrue(toast(), toast().contains("账号或密码错误"));
        assertEquals(1, g.count("login onSuccess authorize_code="));
    }

    @Test
    public void smsCodeWrongOrUsedIsRefused() throws Exception {
        g = start();
        g.login();
        g.click("drakhorse_img_bulletin_close");
        g.click("已有账号登录");
        g.click("手机号登录");
        g.type("darkhorse_etx_tel", "13800000009");
        g.click("darkhorse_btn_verify_code");
        g.type("darkhorse_etx_verify_code", "000000");
        g.click("进入游戏");
        assertTrue(toast(), toast().contains("验证码错误"));
        assertEquals(0, g.count("login onSuccess authorize_code="));
    }

    @Test
    public void wrongCaptchaKeepsTheCheck() throws Exception {
        g = start("virtual_code", "{\"register_times\":\"0\",\"login_times\":\"0\"}");
        register(g);
        g.type("darkhorse_et_input_verify_code", "wrong");
        g.click("提交");
        assertEquals("验证码错误", toast().trim());
        assertEquals("VerifyCodeActivity", g.top().getClass().getSimpleName());
        assertEquals(0, g.count("login onSuccess authorize_code="));
    }

    @Test
    public void phoneAlreadyTakenAsksBeforeLoggingIn() throws Exception {
        g = start();
        g.login();
        g.click("drakhorse_img_bulletin_close");
        g.click("已有账号登录");
        smsLogin(g, "13800000008");
        g.logout();
        g.login();
        g.click("手机号登录");
        g.type("darkhorse_etx_tel", "13800000008");
        typeSms(g, "13800000008");
        g.click("进入游戏");
        assertEquals("AccountDupDialog", g.dialog().getClass().getSimpleName());
        g.click("返回登录");
        assertEquals("13800000008", text(g, "darkhorse_etx_account"));
        assertEquals(1, g.count("login onSuccess authorize_code="));
    }

    /** The anti-cheat counts come without a register count: the login count still holds, a login needs no captcha. */
    @Test
    public void loginCountHoldsWithoutRegisterCount() throws Exception {
        g = start("virtual_code", "{\"register_times\":\"\",\"login_times\":\"100000\"}");
        g.login();
        g.click("drakhorse_img_bulletin_close");
        g.click("已有账号登录");
        g.type("darkhorse_etx_account", "ev00000001");
        g.type("darkhorse_etx_pwd", "wrongpass1");
        g.click("进入游戏");
        assertEquals("LoginActivity", g.top().getClass().getSimpleName());
        assertEquals("账号不存在", toast().trim()); // the server answered: no captcha first
    }
}
