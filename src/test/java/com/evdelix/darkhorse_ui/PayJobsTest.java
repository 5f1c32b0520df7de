package com.evdelix.darkhorse_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.evdelix.darkhorse_ui.js.PayJsInterface;
import com.evdelix.darkhorse_ui.pay.NativePayActivity;
import com.evdelix.darkhorse_ui.pay.PayActivity;
import com.evdelix.example.Game;
import com.evdelix.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** D1 own-account pay from the example game (UnionYsdkInner.pay on the own-account channel); orders unpaid unless marked. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private Game g;

    @After
    public void tearDown() {
        if (g != null) g.stop();
    }

    private String lastPay() {
        List<String> r = g.received();
        return r.get(r.size() - 1);
    }

    /** The order the stand-in made last (its number). */
    private String order() {
        return g.lastLog("order ").split(" ")[1];
    }

    /** A fresh app process without notices, logged in through quick registration. */
    private void enterGame() {
        StubServer.start();
        StubServer.setData("notices", "[]");
        StubServer.setData("virtual_code", "{\"register_times\":\"100000\",\"login_times\":\"100000\"}");
        g = Game.start(true);
        g.login();
        g.click("进入游戏");
    }

    @Test
    public void alipayPaidThenLeftUnpaid() throws Exception {
        enterGame();
        g.pay("ord-1", "gem60", "60钻石", 600, 60);
        assertEquals(NativePayActivity.class, g.top().getClass());
        g.click("darkhorse_rl_alipay");
        assertTrue(g.lastLog("order "), g.lastLog("order ").endsWith("60钻石, 600 fen, pay_type 9, out_trade_no ord-1"));
        assertEquals(PayActivity.class, g.top().getClass());
        WebView page = (WebView) ((ViewGroup) g.top().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://payments.sdkhost.example/v1/pay/page?order_sn=" + order(), shadowOf(page).getLastLoadedUrl());
        PayJsInterface js = (PayJsInterface) shadowOf(page).getJavascriptInterface("UnionSDK");
        String info = js.getPaymentInfo(); // what the page shows: the game's product in its places
        assertTrue(info, info.contains("\"product_id\":\"gem60\"") && info.contains("\"product_desc\":\"6.0元\"") && info.contains("\"async_callback_url\":\"\""));
        StubServer.markPaid(order());
        js.paySuccess();
        g.settle();
        assertEquals("pay onSuccess null", lastPay());
        assertEquals(1, g.count("pay "));

        g.pay("ord-2", "gem60", "60钻石", 600, 60);
        g.click("darkhorse_rl_alipay");
        g.back(); // the page asks whether to quit
        g.click("evdelix_btn_pay_cancel");
        assertEquals("pay onFailure -1 支付未完成", lastPay());
        assertEquals(2, g.count("pay "));
    }

    @Test
    public void alipayPageAsksToQuitFromItsBridgeThread() throws Exception {
        enterGame();
        g.pay("ord-6", "gem60", "60钻石", 600, 60);
        g.click("darkhorse_rl_alipay");
        WebView page = (WebView) ((ViewGroup) g.top().findViewById(android.R.id.content)).getChildAt(0);
        PayJsInterface js = (PayJsInterface) shadowOf(page).getJavascriptInterface("UnionSDK");
        Thread bridge = new Thread(js::showPayQuitDialog); // a WebView calls its bridge on a thread of its own
        bridge.start();
        bridge.join();
        g.settle();
        g.click("evdelix_btn_pay_cancel");
        assertEquals("pay onFailure -1 支付未完成", lastPay());
    }

    @Test
    public void wechatUnpaidPaidAndOrderFailing() throws Exception {
        enterGame();
        g.pay("ord-3", "gem60", "60钻石", 600, 60);
        g.click("darkhorse_rl_wechat");
        assertTrue(g.lastLog("order "), g.lastLog("order ").contains("pay_type 33, out_trade_no ord-3"));
        g.away(); // to WeChat and back without paying
        assertEquals("pay onFailure -1 支付未完成", lastPay());

        g.pay("ord-4", "gem60", "60钻石", 600, 60);
        g.click("darkhorse_rl_wechat");
        StubServer.markPaid(order());
        g.away();
        assertEquals("pay onSuccess null", lastPay());

        g.pay("ord-5", "", "60钻石", 600, 60); // the server refuses the order: the screen stays until the player closes it
        g.click("darkhorse_rl_wechat");
        assertEquals(NativePayActivity.class, g.top().getClass());
        g.click("darkhorse_img_native_close");
        assertEquals("pay onFailure -1 支付取消", lastPay());
        assertEquals(3, g.count("pay "));
    }

    /** The order comes without its pay page: nothing opens, and back in the game the player learns it is unpaid. */
    @Test
    public void orderWithoutPayPageIsReportedUnpaid() throws Exception {
        enterGame();
        StubServer.setData("order_without_pay_info", "true");
        for (String way : new String[]{"darkhorse_rl_alipay", "darkhorse_rl_wechat"}) {
            g.pay("ord-6", "gem60", "60钻石", 600, 60);
            g.click(way);
            assertEquals(NativePayActivity.class, g.top().getClass());
            g.away();
            assertEquals("pay onFailure -1 支付未完成", lastPay());
        }
        assertEquals(2, g.count("pay "));
    }
}
