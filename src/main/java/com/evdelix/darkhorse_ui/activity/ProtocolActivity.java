/*
 * Displays the user agreement in a WebView and ignores Back, so the enter-game button is the only
 * way out. initVariable loads the layout, finds views by name through getIdentifier and sends an
 * agreement event to observers. initView configures and loads the page, and initListener wires the
 * button. Pressing the button closes the screen, stores false under the agreement preference key
 * and asks the SDK to log in again.
 */
package com.evdelix.darkhorse_ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.core.utils.PreferenceUtil;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {

    private static final String PROTOCOL_URL = "https://authorize.sample-host.example/v1/userCenter/userAgreement";
    private WebView darkhorse_web_view_protocol;
    private Button mEnterGame;


    @Override
    protected void initVariable() {
        // Resources are resolved by name at run time, so a missing layout or id gives 0 and the
        // later findViewById returns null.
        setContentView(getResources().getIdentifier("darkhorse_activity_protocol",
                "layout", getPackageName()));

        // Observers get this event each time the screen is created.
        ObserverManager.getInstance().notifyObservers(new EventMessage(
                "sdk_agreement_all", this));

        darkhorse_web_view_protocol = (WebView) findViewById(getResources().getIdentifier("darkhorse_web_view_protocol",
                "id", getPackageName()));
        mEnterGame = (Button) findViewById(getResources().getIdentifier("darkhorse_btn_enter_game",
                "id", getPackageName()));
    }

    @Override
    protected void initView() {
        // Any exception while setting up or loading the WebView is printed and swallowed, which
        // leaves the page unloaded instead of ending the activity.
        try {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            darkhorse_web_view_protocol.setWebViewClient(new WebViewClient());
            darkhorse_web_view_protocol.setWebChromeClient(new WebChromeClient());
            WebSettings webSetting = darkhorse_web_view_protocol.getSettings();
            // 启动应用缓存
            webSetting.setAppCacheEnabled(true);
            // 开启 JavaScript 功能
            webSetting.setJavaScriptEnabled(true);
            /**
             * 启动应用缓存
             */
            webSetting.setAppCacheEnabled(true);
            /**
             * 加载url
             */
            darkhorse_web_view_protocol.loadUrl(PROTOCOL_URL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        mEnterGame.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Comparing by reference works because mEnterGame is the only view given this listener.
        if (v == mEnterGame) {
            finish();
            // finish only schedules teardown, so the preference write and relogin below still run
            // in this call.
            PreferenceUtil.putBoolean(this, "agree_user_agentment", false);
            UnionSDK.getInstance().reLogin();
        }
    }

    /**
     * Left empty so the system Back key cannot dismiss the agreement.
     */
    @Override
    public void onBackPressed() {
    }
}
