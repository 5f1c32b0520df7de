/*
 * PayActivity registers this bridge on its web view. Through it the payment page's JavaScript can
 * read device, payment and user data as JSON, store analytics events, and close the pay screen.
 * Methods marked @JavascriptInterface run on a WebView background thread, so showPayQuitDialog
 * posts its dialog work to the UI thread. setWebView must run before the page calls
 * showPayQuitDialog, paySuccess, backToGame or uploadData, because they read mWebView.
 */
package com.evdelix.darkhorse_ui.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.evdelix.core.UnionSDK;
import com.evdelix.yyb_ysdk_evdelix_switch.manager.GdtManager;
import com.evdelix.ysdk.common.DeviceInfo;
import com.evdelix.core.db.AnalysisEventDao;
import com.evdelix.core.server.pay.PayManager;
import com.evdelix.core.utils.GsonCreator;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.user_center.ui.BaseWebView;
import com.evdelix.darkhorse_ui.pay.PayActivity;

public class PayJsInterface implements JsInterface {

    private BaseWebView mWebView;
    /**
     * PayActivity registers this object under the same name, written there as a literal, so page
     * scripts reach it as window.UnionSDK.
     */
    public static final String INTERFACE_NAME = "UnionSDK";

    public PayJsInterface() {

    }

    @Override
    public void setWebView(BaseWebView webView) {
        mWebView = webView;
    }

    @JavascriptInterface
    public void invokePayType(int type, String extra) {
        LogUtil.i("PayJsInterface JS 调起  invokePayType" + "  type: " + type + ", extra: " + extra);
    }

    @JavascriptInterface
    public void showPayQuitDialog() {
        LogUtil.i("PayJsInterface JS 调起 showPayQuitDialog");
        // Assumes the web view's context is a PayActivity; any other context makes this cast throw
        // ClassCastException.
        final PayActivity payActivity = (PayActivity) mWebView.getContext();
        payActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payActivity.showDialog();
            }
        });
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        LogUtil.i("PayJsInterface JS 调起 getDeviceInfo");
        // The returned JSON string is what the page's call to getDeviceInfo() receives.
        String jsonStr = GsonCreator.create().toJson(DeviceInfo.getInstance().getExtraData());
        LogUtil.i("getDeviceInfo =  " + jsonStr);
        return jsonStr;
    }

    @JavascriptInterface
    public String getPaymentInfo() {
        LogUtil.i("PayJsInterface JS 调起 getPaymentInfo");
        String jsonStr = GsonCreator.create().toJson(PayManager.getInstance().getPaymentInfo());
        LogUtil.i("getPaymentInfo =  " + jsonStr);
        return jsonStr;
    }

    @JavascriptInterface
    public String getUserInfo() {
        LogUtil.i("PayJsInterface JS 调起 getUserInfo");
        String jsonStr = GsonCreator.create().toJson(PayManager.getInstance().getUnionUserInfo());
        LogUtil.i("getUserInfo =  " + jsonStr);
        return jsonStr;
    }

    @JavascriptInterface
    public void paySuccess() {
        Activity activity = (Activity) mWebView.getContext();
        activity.finish();
        // This null check, together with the clear below, means only the first paySuccess reaches
        // the game callback; later calls go straight to GdtManager.pay().
        if (UnionSDK.sPayInnerCallback != null) {
            UnionSDK.sPayInnerCallback.onSuccess(null);
            UnionSDK.sPayInnerCallback = null; // answered: the pay screen asks the server no more
        }
        // Runs on every call, including when no callback was pending.
        GdtManager.pay();
    }

    @JavascriptInterface
    public void backToGame() {
        LogUtil.i("PayJsInterface JS 调起 backToGame");
        PayActivity payActivity = (PayActivity) mWebView.getContext();
        payActivity.finish();
    }

    @JavascriptInterface
    public void uploadData(String data) {
        LogUtil.i("PayJsInterface JS 调起 uploadData");
        // Passes the page's string unchanged to the DAO obtained for the web view's context.
        AnalysisEventDao analysisEventDao = AnalysisEventDao.getInstance(mWebView.getContext());
        analysisEventDao.add(data);
    }
}
