/*
 * Empty subclass of WebChromeClient that adds no behaviour to the platform default.
 */
package com.evdelix.darkhorse_ui.base;

import android.webkit.WebChromeClient;

public class BaseWebChromeClient extends WebChromeClient {
}
