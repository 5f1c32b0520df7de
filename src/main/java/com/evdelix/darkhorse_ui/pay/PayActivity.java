/*
 * Hosts the web payment page. The URL comes from the PAY_INFO extra, and a PayJsInterface is
 * attached under the name UnionSDK so the page can call back into the app. Back first steps
 * through the page history; at the first page it opens a quit dialog. In that dialog, cancel
 * closes the screen and continue just dismisses it. The page can also open this dialog through
 * PayJsInterface, which posts the call to the UI thread.
 */
package com.evdelix.darkhorse_ui.pay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evdelix.core.utils.LogUtil;
import com.evdelix.darkhorse_ui.activity.BaseActivity;
import com.evdelix.user_center.ui.BaseWebView;
import com.evdelix.darkhorse_ui.js.PayJsInterface;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The extra stored under this key is the payment page URL, read as a string.
     */
    public static final String PAY_INFO = "pay_info";

    private Dialog dialog = null;
    private Button payCancelBtn;
    private Button payContinueBtn;

    private BaseWebView webView = null;
    String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariable() {
        mUrl = getIntent().getStringExtra(PAY_INFO);
    }

    @Override
    protected void initView() {
        webView = new BaseWebView(that);
        LogUtil.d("pay_ui = https://payments.example/v1/android/paymentUI");
        webView.loadUrl(mUrl);
        PayJsInterface jsInterface = new PayJsInterface();
        jsInterface.setWebView(webView);
        // Matches PayJsInterface.INTERFACE_NAME, written here as a literal.
        webView.addJavascriptInterface(jsInterface, "UnionSDK");
        setContentView(webView);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showDialog();
        }
    }

    public void showDialog() {
        LogUtil.d("payActivity showDialog");
        LayoutInflater inflater = LayoutInflater.from(mProxyActivity);
        final View view = inflater.inflate(getResources().getIdentifier("darkhorse_dialog_pay_quit", "layout", getPackageName()), null);
        // Builds on mProxyActivity and must run on the UI thread; each call creates a new dialog
        // and replaces the stored button references.
        dialog = new AlertDialog.Builder(mProxyActivity).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        payCancelBtn = view.findViewById(getResources().getIdentifier("evdelix_btn_pay_cancel", "id", getPackageName()));
        payContinueBtn = view.findViewById(getResources().getIdentifier("evdelix_btn_pay_continue", "id", getPackageName()));
        payCancelBtn.setOnClickListener(this);
        payContinueBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids come from the buttons of the latest dialog; clicks can only arrive after showDialog
        // has set them.
        if (id == payCancelBtn.getId()) {
            dialog.dismiss();
            finish();
        } else if (id == payContinueBtn.getId()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
