package com.evdelix.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.example.Game;
import com.evdelix.plugin_common_classes.YsdkPluginApi;
import com.evdelix.stub.StubServer;
import com.evdelix.stub.YsdkStandIn;
import com.evdelix.ysdk.common.SdkInfo;
import com.evdelix.ysdk.common.YSDKConfig;
import com.evdelix.ysdk.model.YsdkRepository;
import com.evdelix.ysdk.ui.YsdkPayActivity;
import com.evdelix.ysdk.ui.webview.JavaInterface;
import com.evdelix.ysdk.ui.webview.WebPayActivity;
import com.evdelix.ysdk.ui.webview.WebViewBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Arrays;

/** D2 YSDK pay router and D3 single-version pay, from the example game on the YSDK channel; unpaid unless marked. */
@RunWith(RobolectricTestRunner.class)
public class YsdkPayJobsTest {
    private Game g;
    private YsdkStandIn host;

    @After
    public void tearDown() {
        if (g != null) g.stop();
        SdkInfo.USER_WEB_PAY = false;
    }

    private void loginQQ(String payUrl) throws Exception {
        StubServer.start();
        StubServer.setData("pay_switch_url", "\"" + payUrl + "\"");
        g = Game.start(false);
        g.login();
        g.click("QQ登录");
        host = (YsdkStandIn) UnionYSDK.getInstance().getYsdkProtocol();
    }

    private void pay(String orderId) throws Exception {
        Thread.sleep(1000); // YsdkPayManager lets one pay through a second
        g.pay(orderId, "gem60", "60钻石", 600, 60);
    }

    private String lastPay() {
        return g.last("pay ");
    }

    private String order() {
        return g.lastLog("order ");
    }

    @Test
    public void midasUnpaidPaidThenStillDelivering() throws Exception {
        loginQQ("");
        pay("ord-1");
        assertEquals("pay onFailure -1 支付取消", lastPay());
        assertTrue(order(), order().endsWith("60钻石, 600 fen, pay_type 31, out_trade_no ord-1"));
        host.setPaid(true);
        pay("ord-2");
        assertEquals("pay onSuccess null", lastPay());
        String sn = order().split(" ")[1];
        assertTrue(StubServer.log().contains("pay callback for order " + sn + " (not paid yet)"));
        pay("ord-3"); // the server has not delivered ord-2 yet
        assertEquals("pay onFailure 4097 您有订单正在发货中，请稍等", lastPay());
    }

    @Test
    public void loginExpiredAndFailedCallbackCachedThenRetried() throws Exception {
        loginQQ("");
        host.setPaid(true);
        pay("ord-1");
        String sn = order().split(" ")[1];
        // the host's confirm failed: the plugin caches the order and reports it; the host retries later
        YsdkPluginApi.getPluginProtocol().onPayYunionCallBackFailure(g.top(), -1, "网络异常", 1, sn);
        assertEquals(sn, YsdkRepository.hasCacheOrderId(g.top(), UnionYSDK.getInstance().getPlatformStr()));
        StubServer.markPaid(sn);
        YsdkPluginApi.getPluginProtocol().payCallback(g.top(), sn, null);
        g.settle();
        assertEquals("", YsdkRepository.hasCacheOrderId(g.top(), UnionYSDK.getInstance().getPlatformStr()));
        assertTrue(StubServer.log().contains("pay callback for order " + sn + " (paid)"));

        UnionYSDK.getInstance().getLoginInfo().setUid("0"); // the server no longer knows the login
        pay("ord-2");
        assertEquals("pay onFailure 3 登录状态过期，请重新登录", lastPay());
        assertEquals("logout callback onSuccess null", g.last("logout callback"));
    }

    @Test
    public void confirmedPayKeepsAnotherCachedOrder() throws Exception {
        loginQQ("");
        PreferenceUtil.putString(g.top(), YsdkRepository.ORDER_CALLBACK_KEY, "old-1"); // an earlier version's entry: no platform tag
        host.setPaid(true);
        pay("ord-1");
        assertEquals("pay onSuccess null", lastPay());
        assertEquals("old-1", YsdkRepository.hasCacheOrderId(g.top(), UnionYSDK.getInstance().getPlatformStr()));
    }

    @Test
    public void webPayWechatAlipayAndImitated() throws Exception {
        SdkInfo.USER_WEB_PAY = true;
        String url = "https://payments.sdkhost.example/v1/pay/page?order_sn=web";
        loginQQ(url);
        pay("ord-1");
        assertEquals(WebPayActivity.class, g.top().getClass());
        assertEquals(url, shadowOf(webView()).getLastLoadedUrl());
        JavaInterface js = WebViewBase.getJavaInterface();
        assertTrue(js.getPayParams(), js.getPayParams().contains("\"cp_trade_no\":\"ord-1\""));
        js.invokePay(19, "");
        g.settle();
        assertTrue(order(), order().contains("pay_type 19, out_trade_no ord-1"));
        g.away(); // to WeChat and back, unpaid
        assertEquals("pay onFailure -1 null", lastPay());

        pay("ord-2");
        WebViewBase.getJavaInterface().invokePay(14, "");
        g.settle();
        String sn = order().split(" ")[1];
        assertTrue(order(), order().contains("pay_type 9, out_trade_no ord-2"));
        assertEquals("https://payments.sdkhost.example/v1/pay/page?order_sn=" + sn, shadowOf(webView()).getLastLoadedUrl());
        StubServer.markPaid(sn);
        WebViewBase.getJavaInterface().paySuccess(); // the Alipay page closes itself once paid
        g.settle();
        assertEquals("pay onSuccess null", lastPay());

        host.setPaid(true);
        pay("ord-3");
        WebViewBase.getJavaInterface().invokePay(-1, ""); // the page imitates YSDK: Midas recharge
        g.settle();
        assertEquals("pay onSuccess null", lastPay());
        assertTrue(order(), order().contains("pay_type 31, out_trade_no ord-3"));
    }

    private WebViewBase webView() {
        return (WebViewBase) ((android.view.ViewGroup) g.top().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void nativePayWechatPaid() throws Exception {
        loginQQ("https://payments.sdkhost.example/v1/pay/page?order_sn=native");
        pay("ord-1");
        assertEquals(YsdkPayActivity.class, g.top().getClass());
        g.click("evdelix_ysdk_bt_sure_pay"); // WeChat is chosen first
        StubServer.markPaid(order().split(" ")[1]);
        g.away();
        assertEquals("pay onSuccess null", lastPay());
    }

    @Test
    public void nativePayWithNoUsableOrderFails() throws Exception {
        loginQQ("https://payments.sdkhost.example/v1/pay/page?order_sn=native");
        String[][] answers = {{"/v1/ysdk/order", ""}, {"/v1/ysdk/order", "{\"ret\":1,\"content\":\"busy\"}"}, {"/v1/PayNew/order", ""}};
        for (int i = 0; i < answers.length; i++) { // WeChat: not JSON, an order that is not JSON; Alipay: not JSON
            StubServer.answer(answers[i][0], answers[i][1]);
            pay("ord-" + i);
            if (i == 2) {
                g.click("evdelix_ysdk_ll_pay_type");
                g.click("evdelix_ysdk_ll_alipay");
            }
            g.click("evdelix_ysdk_bt_sure_pay");
            assertEquals(answers[i][1], i + 1, g.count("pay onFailure -1 null"));
        }
    }

    @Test
    public void midasPayWithNoUsableAnswerFails() throws Exception {
        loginQQ("");
        StubServer.answer("/v1/PaymentManager/ystaticSwitch", ""); // the pay router's answer is not JSON
        pay("ord-1");
        assertEquals("pay onFailure -1 null", lastPay());
        for (String body : new String[]{"", "{\"ret\":1}"}) { // the order: not JSON, no order object
            StubServer.answer("/v1/ysdk/order", body);
            pay("ord-2");
        }
        assertEquals(2, g.count("pay onFailure -1 数据异常"));
    }

    @Test
    public void singleVersionBuysGoodsWithTheSignedToken() throws Exception {
        loginQQ("");
        YSDKConfig config = SdkInfo.getInstance().getYsdkConfig(); // as the manifest's ysdk_config would set it
        config.isSingleVersion = true;
        config.sxAppKey = "sx-key";
        pay("ord-1");
        String sn = order().split(" ")[1];
        assertTrue(order(), order().contains("pay_type 32, out_trade_no ord-1"));
        String[] parts = {"gem60*1*60", "1", "60钻石*6.0元", sn, "sx-key"};
        Arrays.sort(parts);
        StringBuilder sig = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(String.join("", parts).getBytes("UTF-8"))) sig.append(String.format("%02x", b));
        String want = "buyGoods " + sn + " payitem=gem60*1*60&appmode=1&goodsmeta=60钻石*6.0元&app_metadata=" + sn + "&sig=";
        String call = host.calls.get(host.calls.size() - 1);
        assertTrue(call, call.startsWith(want) && call.substring(want.length()).equalsIgnoreCase(sig.toString()));
        assertEquals("pay onFailure -1 支付取消", lastPay());
        config.isSingleVersion = false;
    }
}
