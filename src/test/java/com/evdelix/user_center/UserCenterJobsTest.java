package com.evdelix.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.webkit.WebResourceRequest;
import android.widget.ListView;

import com.evdelix.core.common.constants.UnionCode;
import com.evdelix.darkhorse_res.R;
import com.evdelix.example.Game;
import com.evdelix.stub.StubServer;
import com.evdelix.user_center.ui.AddicationActivity;
import com.evdelix.user_center.ui.BaseWebView;
import com.evdelix.user_center.ui.UserCenterJsInterface;
import com.evdelix.user_center.widget.FloatWindowManager;
import com.evdelix.user_center.widget.UserCenterDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** E1 float ball and user centre, E2 its JS bridge: from the example game's own-account login. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {
    private Game g;

    @After
    public void tearDown() {
        if (g != null) g.stop();
    }

    /** A fresh process with these user-centre tabs, logged in through quick registration. */
    public static Game loggedIn(String tabs) throws Exception {
        StubServer.start();
        StubServer.setData("user_center_tabs", tabs);
        Game g = Game.start(true);
        g.login();
        if (g.top().getClass().getSimpleName().startsWith("GameNotice")) g.click("drakhorse_img_bulletin_close");
        g.click("进入游戏");
        if (g.top().getClass().getSimpleName().equals("VerifyCodeActivity")) {
            String line = g.lastLog("captcha ");
            g.type("darkhorse_et_input_verify_code", line.substring(line.lastIndexOf(' ') + 1));
            g.click("提交");
        }
        return g;
    }

    private int ballLevel() {
        return ((ImageButton) g.view("evdelix_imgBtn_float_window", false)).getDrawable().getLevel();
    }

    private static void webViews(View v, List<BaseWebView> out) {
        if (v instanceof BaseWebView) out.add((BaseWebView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) webViews(((ViewGroup) v).getChildAt(i), out);
    }

    private List<BaseWebView> pages() {
        List<BaseWebView> out = new ArrayList<>();
        webViews(g.dialog().getWindow().getDecorView(), out);
        return out;
    }

    private static UserCenterJsInterface js(BaseWebView w) {
        return (UserCenterJsInterface) shadowOf(w).getJavascriptInterface(UserCenterJsInterface.INTERFACE_NAME);
    }

    private int tabs() {
        return ((ListView) g.dialog().findViewById(R.id.evdelix_uc_lv_left_bar)).getAdapter().getCount();
    }

    private boolean redDot(int tab) {
        ListView lv = g.dialog().findViewById(R.id.evdelix_uc_lv_left_bar);
        return lv.getAdapter().getView(tab, null, lv).findViewById(R.id.evdelix_uc_item_iv_ren_point).getVisibility() == View.VISIBLE;
    }

    public static final String TWO_TABS = "[{\"text\":\"账号\",\"url\":\"https://authorize.usercenter.example/v1/userCenter/addictionUI?from=android\","
            + "\"image_name\":\"usercenter_button_id\",\"event\":\"uc_account\",\"tab_point\":2},"
            + "{\"text\":\"客服\",\"url\":\"http://kefu.example/\",\"image_name\":\"usercenter_button_help\",\"event\":\"uc_service\",\"tab_point\":0}]";

    /** E1: the ball shows after login, hides while the game is paused, opens the centre with a page per tab. */
    @Test
    public void floatBallOpensUserCentre() throws Exception {
        g = loggedIn(TWO_TABS);
        assertEquals(1, g.floats().size());
        g.click("evdelix_imgBtn_float_window");
        assertTrue(g.dialog() instanceof UserCenterDialog);
        assertTrue(g.floats().isEmpty()); // the game under the centre is paused
        assertEquals(3, tabs()); // and the share tab, as the share config came
        List<BaseWebView> pages = pages();
        List<String> urls = new ArrayList<>();
        for (BaseWebView w : pages) urls.add(shadowOf(w).getLastLoadedUrl());
        assertTrue(urls.toString(), urls.contains("http://kefu.example/"));
        g.back();
        assertEquals(null, g.dialog());
        assertEquals(1, g.floats().size()); // resumed
    }

    /** Red dots: a tab whose point is newer than the one seen shows one, on the ball and in the list, until the page hides it. */
    @Test
    public void redDotUntilSeen() throws Exception {
        g = loggedIn(TWO_TABS);
        assertTrue((ballLevel() & 16) != 0);
        g.click("evdelix_imgBtn_float_window");
        assertTrue(redDot(0));
        assertTrue(!redDot(1));
        js(pages().get(0)).hideTabPoint("uc_account");
        g.settle();
        assertTrue(!redDot(0));
        g.back(); // closing polls again
        assertEquals(0, ballLevel() & 16);
    }

    /** No tabs from the server: the ball still shows, without a red dot; the centre has only the share tab. */
    @Test
    public void noTabs() throws Exception {
        g = loggedIn("[]");
        assertEquals(0, ballLevel() & 16);
        g.click("evdelix_imgBtn_float_window");
        assertEquals(1, tabs());
        assertNotNull(g.view("分享", true));
    }

    /** E2: the page reads user, device and game info, pays, opens the real-name page and logs out back to login. */
    @Test
    public void jsBridge() throws Exception {
        g = loggedIn(TWO_TABS);
        g.role(1, "7", "s7", "r1", "hero", "5");
        g.click("evdelix_imgBtn_float_window");
        UserCenterJsInterface js = js(pages().get(0));
        assertTrue(js.getUserInfo(), js.getUserInfo().contains("\"union_app_id\":\"10001\""));
        assertTrue(js.getDeviceInfo().length() > 2);
        assertTrue(js.getGameInfo(), js.getGameInfo().contains("hero"));

        js.invokePayTypeByUc(9, "{\"union_order_sn\":\"X1\",\"h5_pay_info\":{\"url\":\"https://payments.sdkhost.example/v1/pay/page?order_sn=X1\"}}");
        g.settle();
        assertEquals("PayActivity", g.top().getClass().getSimpleName());
        g.top().finish();
        g.settle();
        assertTrue(js.getUserInfo(), js.getUserInfo().contains(g.lastLog("registered ").split(" ")[1])); // the centre's page, not the pay page

        js(pages().get(0)).invokeRealName(); // the centre is back under the closed pay page
        g.settle();
        assertTrue(g.top() instanceof AddicationActivity);
        BaseWebView rn = g.top().findViewById(R.id.darkhorse_web_addication);
        assertTrue(shadowOf(rn).getLastLoadedUrl().contains("addictionUI"));
        js(rn).realNameCallback(1);
        g.settle();
        assertTrue(!(g.top() instanceof AddicationActivity));

        g.click("evdelix_imgBtn_float_window");
        js(pages().get(0)).logout("已退出");
        g.settle();
        assertTrue(g.received().toString(), g.received().contains("logout callback onSuccess null"));
        assertEquals(null, g.dialog());
        g.login();
        assertNotNull(g.top());
        assertTrue(g.top().getClass().getSimpleName(), g.top().getClass().getSimpleName().contains("Login")
                || g.top().getClass().getSimpleName().contains("Notice") || g.top().getClass().getSimpleName().contains("AccountScreen"));
    }

    private BaseWebView page(String url) {
        for (BaseWebView w : pages()) if (url.equals(shadowOf(w).getLastLoadedUrl())) return w;
        throw new AssertionError("no page " + url);
    }

    /** Back goes back inside the default page; a failed image keeps the page shown; a tab update without a list keeps the tabs. */
    @Test
    public void centrePageKeepsItsState() throws Exception {
        g = loggedIn(TWO_TABS);
        g.click("evdelix_imgBtn_float_window");
        String first = "https://authorize.usercenter.example/v1/userCenter/addictionUI?from=android";
        BaseWebView w = page(first);
        shadowOf(w).pushEntryToHistory(first);
        shadowOf(w).pushEntryToHistory("https://authorize.usercenter.example/v1/userCenter/detail"); // a link followed in the page
        g.back();
        assertTrue(g.dialog() instanceof UserCenterDialog);
        assertEquals(1, shadowOf(w).getGoBackInvocations());

        final Uri image = Uri.parse("https://authorize.usercenter.example/logo.png");
        shadowOf(w).getWebViewClient().onReceivedError(w, new WebResourceRequest() {
            public Uri getUrl() { return image; }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, null);
        assertEquals(View.VISIBLE, w.getVisibility());

        g.game.sendBroadcast(new Intent(UnionCode.IntentParam.getUserCenterUpdate(g.game)));
        g.settle();
        assertEquals(3, tabs());
    }

    private static Set<Thread> timers() {
        Set<Thread> out = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Timer-")) out.add(t);
        return out;
    }

    /** The ball's manager takes show and hide before its service answers; closing the game stops the service's polling. */
    @Test
    public void floatWindowServiceLifetime() throws Exception {
        Set<Thread> before = timers();
        g = loggedIn(TWO_TABS);
        FloatWindowManager early = new FloatWindowManager(g.game);
        early.hide();
        early.show();
        early.release();
        g.settle();
        assertEquals(1, g.floats().size());
        Set<Thread> polling = timers();
        polling.removeAll(before);
        assertTrue(!polling.isEmpty());
        g.close();
        for (Thread t : polling) {
            t.join(10000);
            assertTrue(!t.isAlive());
        }
    }
}
