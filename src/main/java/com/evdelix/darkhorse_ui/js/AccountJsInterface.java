/*
 * Stores the BaseWebView passed to setWebView and declares no methods that page JavaScript can
 * call.
 */
package com.evdelix.darkhorse_ui.js;

import com.evdelix.user_center.ui.BaseWebView;

public class AccountJsInterface implements JsInterface {

	private BaseWebView mWebView;
	public static final String INTERFACE_NAME = "UnionSDK";

	public AccountJsInterface() {

	}


	@Override
	public void setWebView(BaseWebView webView) {
		mWebView = webView;
	}
}
