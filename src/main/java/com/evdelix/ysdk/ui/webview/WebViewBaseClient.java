package com.evdelix.ysdk.ui.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdelix.ysdk.ui.iapi.INativePayBridge;
import com.evdelix.ysdk.ui.iapi.IPageLoader;

public class WebViewBaseClient extends WebViewClient {

    private IPageLoader pageLoader;
    private INativePayBridge payBridge;

    public WebViewBaseClient(Context context) {
        super();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 微信 / 支付宝 H5 支付落地页需要交给客户端处理
        if (payBridge != null) {
            if (url.startsWith("weixin://")) {
                payBridge.onNativePayBridge(INativePayBridge.Wx_Native, url);
                return true;
            }
            if (url.startsWith("alipays://") || url.startsWith("alipay://")) {
                payBridge.onNativePayBridge(INativePayBridge.Alipay_Native, url);
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageLoader != null) {
            pageLoader.onPageFinished();
        }
    }

    public void setPageLoader(IPageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    public void setWxPayBridge(INativePayBridge payBridge) {
        this.payBridge = payBridge;
    }
}
