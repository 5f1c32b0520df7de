/*
 * Contract for bridge objects that must be handed the BaseWebView they serve.
 */
package com.evdelix.darkhorse_ui.js;

import com.evdelix.user_center.ui.BaseWebView;

public interface JsInterface {

    /**
     * 对BaseWebView 进行注入
     *
     * @param webView
     */
    void setWebView(BaseWebView webView);
}
