/*
 * Plugin activity that shows the anti-addiction web page in a BaseWebView. The "authType" extra
 * decides whether the user may leave. The default weak mode shows the close button and allows
 * back; strong mode hides the button and ignores back. The screen also closes itself when a
 * REAL_NAME_ACTION broadcast arrives. The receiver is registered through the proxy activity at the
 * end of onCreate and unregistered in onDestroy.
 */
package com.evdelix.user_center.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evdelix.core.utils.LogUtil;
import com.evdelix.darkhorse_res.R;
import com.evdelix.dynamicload.DLBasePluginActivity;

/**
 * 防沉迷tab
 *
 */
public class AddicationActivity extends DLBasePluginActivity {
    private BaseWebView webView;
    private ImageView imgClose;
    /**
     * Stays weak when the intent or its "authType" extra is missing.
     */
    private int authType = WEAK_AUTH;
    private static final int WEAK_AUTH = 1;
    private static final int STRONG_AUTH = 2;
    private FinishBroadCastReceiver mReceiver;
    /**
     * The same action string is used for the filter in registerReceiver and for the check in
     * onReceive.
     */
    private String REAL_NAME_ACTION = "com_rn_real_name_action";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.darkhorse_activity_addication);

        if (getIntent() != null) {
            authType = getIntent().getIntExtra("authType", WEAK_AUTH);
        }

        webView = (BaseWebView) findViewById(R.id.darkhorse_web_addication);

        webView.loadUrl("https://authorize.usercenter.example/v1/userCenter/addictionUI?from=android");

        imgClose = (ImageView) findViewById(R.id.darkhorse_img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Values other than 1 and 2 leave the close button with the visibility set in the layout.
        if (authType == WEAK_AUTH) {
            imgClose.setVisibility(View.VISIBLE);
        } else if (authType == STRONG_AUTH) {
            imgClose.setVisibility(View.GONE);
        }
        registerReceiver();
    }

    /**
     * The receiver is registered on getProxyActivity(), so unregisterReceiver must use that same
     * context.
     */
    private void registerReceiver() {
        mReceiver = new FinishBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REAL_NAME_ACTION);
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getProxyActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED); //只收本应用发的广播
        } else {
            getProxyActivity().registerReceiver(mReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        // Guards against onDestroy running when registerReceiver was never reached.
        if (mReceiver != null) {
            getProxyActivity().unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // 强制认证时不允许返回
        if (authType != STRONG_AUTH) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    private class FinishBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("FinishBroadCastReceiver:" + action);
            // The filter already limits delivery to this action; the recheck also drops intents
            // with a null action.
            if (!TextUtils.isEmpty(action) && action.equals(REAL_NAME_ACTION)) {
                finish();
            }
        }
    }
}
