package com.evdelix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evdelix.core.common.bean.AnalysisEventBean;
import com.evdelix.core.db.AnalysisEventDao;
import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.example.Game;
import com.evdelix.stub.StubServer;
import com.evdelix.user_center.UserCenterJobsTest;
import com.evdelix.user_center.ui.UserCenterJsInterface;
import com.qq.gdt.action.GDTAction;

import cn.sydania.ads.gtch.google.com.playmadsdk.Model.Data.EventQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** F1 analytics and F2 plugin update, as they run by themselves from the example game's start. */
@RunWith(RobolectricTestRunner.class)
public class AutomaticJobsTest {
    private Game g;

    @After
    public void tearDown() {
        if (g != null) g.stop();
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    private static List<String> pending() {
        List<String> events = new ArrayList<>();
        List<AnalysisEventBean> records = AnalysisEventDao.getInstance(RuntimeEnvironment.getApplication()).get10Record();
        for (int i = 0; records != null && i < records.size(); i++) events.add(records.get(i).getEvent());
        return events;
    }

    private boolean reported(String event) {
        for (String line : StubServer.log()) if (line.startsWith("analysisReport") && line.contains(event)) return true;
        return false;
    }

    /** F1: GDT START_APP and SydaNia open at start, sign-up on registration, events stored and uploaded, PURCHASE once on pay. */
    @Test
    public void analytics() throws Exception {
        GDTAction.actions.clear();
        EventQueue.sendMsgQueue.clear();
        g = UserCenterJobsTest.loggedIn(UserCenterJobsTest.TWO_TABS); // a page of its own, whatever the share config's timing
        assertTrue(GDTAction.actions.toString(), GDTAction.actions.contains("START_APP"));
        assertTrue(EventQueue.sendMsgQueue.toString(), EventQueue.sendMsgQueue.toString().contains("\"act\":\"open\""));
        assertTrue(EventQueue.sendMsgQueue.toString(), EventQueue.sendMsgQueue.toString().contains("\"act\":\"signup\""));
        assertTrue(pending().contains("heima")); // the login, stored until the game pauses

        g.click("evdelix_imgBtn_float_window"); // the game pauses under the user centre: the stored events go up
        assertTrue(StubServer.log().toString(), reported("heima"));
        assertFalse(pending().contains("heima"));

        for (int i = 0; i < 2; i++) { // the page pays from the centre, twice
            UserCenterJsInterface js = (UserCenterJsInterface) shadowOf(webView(g.dialog().getWindow().getDecorView()))
                    .getJavascriptInterface(UserCenterJsInterface.INTERFACE_NAME);
            js.invokePayTypeByUc(9, "{\"union_order_sn\":\"X" + i + "\",\"h5_pay_info\":{\"url\":\"https://payments.sdkhost.example/v1/pay/page?order_sn=X" + i + "\"}}");
            g.settle();
            Object payJs = shadowOf(webView(g.top().getWindow().getDecorView())).getJavascriptInterface("UnionSDK");
            payJs.getClass().getMethod("paySuccess").invoke(payJs);
            g.settle();
        }
        assertEquals(GDTAction.actions.toString(), 1, Collections.frequency(GDTAction.actions, "PURCHASE")); // first pay only
    }

    /** Events stay pending while the upload fails, and go up once it succeeds. */
    @Test
    public void eventsMarkedOnlyAfterUpload() throws Exception {
        g = UserCenterJobsTest.loggedIn("[]");
        StubServer.stop();
        g.click("evdelix_imgBtn_float_window");
        assertTrue(pending().contains("heima"));
        StubServer.start();
        g.back();
        g.click("evdelix_imgBtn_float_window");
        assertFalse(pending().contains("heima"));
    }

    private File plugin() {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "evdelix/evdelix_update_plugin.apk");
    }

    private String version() {
        return PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "evdelix_sdk_plugin_version_old_and_new");
    }

    /** F2: the plan names a file; it is downloaded, its md5 checked, and the new version kept. */
    @Test
    public void pluginUpdate() throws Exception {
        g = Game.start(true);
        assertTrue(plugin().exists());
        assertEquals("1.100&1.101", version());
    }

    /** A 404 is no download, even when its body would pass the md5 check (an empty body's md5). */
    @Test
    public void pluginNotFoundIsNotKept() throws Exception {
        StubServer.start();
        StubServer.setData("plugin_update", "{\"url\":\"http://authorize.vendor.example/v1/game/none.apk\",\"file_md5\":\"d41d8cd98f00b204e9800998ecf8427e\",\"sdk_version\":\"1.102\"}");
        g = Game.start(true);
        assertFalse(plugin().exists());
        assertTrue(version() == null || version().isEmpty());
    }

    /** A file whose md5 differs is deleted, and so is nothing kept after a failed download. */
    @Test
    public void pluginMd5MismatchOrFailedDownload() throws Exception {
        String[] urls = {"http://authorize.vendor.example/v1/game/plugin.apk", "http://nowhere.invalid/plugin.apk"};
        for (String url : urls) {
            StubServer.start();
            StubServer.setData("plugin_update", "{\"url\":\"" + url + "\",\"file_md5\":\"0123456789abcdef0123456789abcdef\",\"sdk_version\":\"1.102\"}");
            g = Game.start(true);
            assertFalse(url, plugin().exists());
            assertTrue(url, version() == null || version().isEmpty());
            assertTrue(PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "evdelix_sdk_plugin_update_config").contains("1.102"));
            g.stop();
        }
    }
}
