/*
 * WebView subclass set up the same way by each of its constructors. It exposes
 * UserCenterJsInterface to page script and turns on JavaScript, DOM storage, cookies and file
 * access. It installs the user-center chrome client and a WebViewClient that hands tel: and
 * weixin: links to external apps. When a page fails to load, it hides itself, shows the
 * caller-supplied no-network image and reload button, and records the failing URL so the button
 * can load it again. The owner supplies those two views and the user info through setters.
 */
package com.evdelix.user_center.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.evdelix.core.client.UserCenterChromeClient;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.UiUtil;

public class BaseWebView extends WebView {

    /**
     * Written by both onReceivedError overloads and read by the reload button's click handler.
     */
    private String failingUrl;
    private ImageView noNetIv;
    private Button reloadBtn;

    public Button getReloadBtn() {
        return reloadBtn;
    }

    public void setReloadBtn(Button reloadBtn) {
        this.reloadBtn = reloadBtn;
    }

    public ImageView getNoNetIv() {
        return noNetIv;
    }

    public void setNoNetIv(ImageView noNetIv) {
        this.noNetIv = noNetIv;
    }

    /**
     * Alias for getNoNetIv; both pairs of accessors read and write the same noNetIv field.
     */
    public ImageView getImageView() {
        return noNetIv;
    }

    public void setImageView(ImageView imageView) {
        this.noNetIv = imageView;
    }

    public BaseWebView(Context context) {
        super(context);
        // Each constructor calls initWebview, so views inflated from XML get the same settings as
        // ones built in code.
        initWebview();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebview();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebview();
    }

    /**
     * Read by UserCenterJsInterface.getUserInfo, which calls methods on it. It must be set before
     * the page calls that method, or the call fails on null.
     */
    private UnionUserInfo userInfo;
    private UserCenterChromeClient userCenterChromeClient;

    public void setUserInfo(UnionUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UnionUserInfo getUserInfo() {
        return userInfo;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        // The bridge is given this view so its methods can reach the context and userInfo; page
        // script sees it as the global named by INTERFACE_NAME.
        UserCenterJsInterface jsInterface = new UserCenterJsInterface();
        jsInterface.setWebView(this);
        this.addJavascriptInterface(jsInterface, UserCenterJsInterface.INTERFACE_NAME);

        this.getSettings().setAppCacheEnabled(true);
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);

        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);

        //设置是否允许通过window.open()打开新窗口，该窗口必须有用户手势。
        // 若将此标记设置为true，必须同时设置setSupportMultipleWindows(true)请参阅WebChromeClient.onCreateWindow(WebView, boolean, boolean, android.os.Message)
//js 调用 window.open()
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true); // 手机适配
        settings.setLoadWithOverviewMode(true); // 手机适配

        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);

        // debuggable 包才开启 WebView 调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ApplicationInfo appInfo = this.getContext().getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the app's flags; the setting is process-wide, so it
            // applies to every WebView in the app.
            boolean debug = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            if (debug) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }


        // Kept in a field so onActivityResult can forward results to the same client instance.
        userCenterChromeClient = UserCenterChromeClient.getInstance(getContext());
        setWebChromeClient(userCenterChromeClient);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("shouldOverrideUrlLoading = " + url);
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) { //没有拨号应用
                        e.printStackTrace();
                    }
                    // Returns true even when no app takes the intent, so the WebView never tries
                    // to load a tel: URL as a page.
                    return true;
                }

                if (url.startsWith("weixin:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        // startActivity throws when no installed app handles the weixin: scheme;
                        // the user then sees an install prompt instead of a failed load.
                        UiUtil.showShortToast(getContext(), "请先安装微信");
                        e.printStackTrace();
                    }
                    return true;
                }

                return false;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On versions below 21 this overload always returns false and lets the WebView
                // load the URL.
                if (Build.VERSION.SDK_INT >= 21) {
                    LogUtil.d("shouldOverrideUrlLoading = " + request.getUrl().toString());
                    String url = request.getUrl().toString();
                    if (url.startsWith("tel:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            view.getContext().startActivity(intent);
                        } catch (Exception e) { //没有拨号应用
                            e.printStackTrace();
                        }
                        return true;
                    }

                    if (url.startsWith("weixin:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            UiUtil.showShortToast(getContext(), "请先安装微信");
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
                return false;
            }

            //网络无连接时的处理
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) return; //图片、脚本等子资源失败时页面照常显示
                if (Build.VERSION.SDK_INT >= 21) {
                    LogUtil.d("request++++++++++++++++++++" + request.getUrl());
                    failingUrl = request.getUrl().toString();
                }
                // Hides the page whether or not the placeholder views are set. When noNetIv is
                // set, reloadBtn must be set too, since it is used without a check.
                BaseWebView.this.setVisibility(View.GONE);
                if (getImageView() != null) {
                    getImageView().setVisibility(View.VISIBLE);
                    getReloadBtn().setVisibility(VISIBLE);
                    // Called on every main-frame error; it replaces the reload listener each time,
                    // so only one remains.
                    initListener();

                }
                super.onReceivedError(view, request, error);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl1) {
                LogUtil.d("failingUrl++++++++++++++++++++" + failingUrl1);
                failingUrl = failingUrl1;
                BaseWebView.this.setVisibility(View.GONE);
                if (getImageView() != null) {
                    getImageView().setVisibility(View.VISIBLE);
                    getReloadBtn().setVisibility(VISIBLE);
                    initListener();
                }
                super.onReceivedError(view, errorCode, description, failingUrl1);
            }
        });
    }

    private void initListener() {
        getReloadBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the last recorded failing URL and restores the page. The placeholders
                // become INVISIBLE rather than GONE, so they keep their layout space.
                BaseWebView.this.loadUrl(failingUrl);
                BaseWebView.this.setVisibility(View.VISIBLE);
                getImageView().setVisibility(INVISIBLE);
                getReloadBtn().setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * A View gets no activity results by itself, so the owning activity must call this to pass
     * them to the chrome client.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        userCenterChromeClient.onActivityResult(requestCode, resultCode, data);
    }
}
