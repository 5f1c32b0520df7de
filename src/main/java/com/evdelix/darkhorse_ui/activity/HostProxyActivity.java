/*
 * Short-lived plugin activity that runs one post-login task chosen by the type_name extra: showing
 * the login-success view, showing the floating window, or running auto-login. enter builds a
 * DLIntent aimed at this class inside the plugin package and starts it through DLPluginManager.
 * The auto-login path may need a phone binding first, so the display name is kept in a field until
 * onActivityResult receives the bind-phone result and can show it. Types other than the three
 * constants do nothing and leave the screen open.
 */
package com.evdelix.darkhorse_ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.action.AutoLoginAction;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.darkhorse_res.R;
import com.evdelix.dynamicload.internal.DLIntent;
import com.evdelix.dynamicload.internal.DLPluginManager;

public class HostProxyActivity extends BaseActivity {
    private static final String UNION_SHOW_NAME = "user_show_name";
    public static final String TYPE_NAME = "type_name";
    private static final String TARGET_TAB = "target_tab";
    /**
     * Values for the type_name extra, read in initView.
     */
    public static final int TYPE_LOGIN_SUCCESS = 1;
    public static final int TYPE_FLOAT_HOST = 2;
    public static final int AUTO_LOGIN_ING = 3;
    private int mCurrentType = TYPE_LOGIN_SUCCESS;
    private String mUserShowName = "";
    private String mTargetTab = "";

    public static void enter(Context context, String unionShowName, int type) {
        // Passes an empty target tab, so initView never reads null for it when launched this way.
        enter(context, unionShowName, type, "");
    }

    public static void enter(Context context, String unionShowName, int type, String targetTab) {
        DLIntent intent = new DLIntent(UnionSDK.getPluginPackageName(), HostProxyActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(UNION_SHOW_NAME, unionShowName);
        intent.putExtra(TARGET_TAB, targetTab);
        intent.putExtra(TYPE_NAME, type);
        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initVariable() {
        setContentView(R.layout.darkhorse_activity_second_login);
    }

    @Override
    protected void initView() {
        // Without a type_name extra the screen falls back to the login-success path.
        mCurrentType = getIntent().getIntExtra(TYPE_NAME, TYPE_LOGIN_SUCCESS);
        mTargetTab = getIntent().getStringExtra(TARGET_TAB);
        if (mCurrentType == TYPE_LOGIN_SUCCESS) {
            String userShowName = getIntent().getStringExtra(UNION_SHOW_NAME);
            // The success view is shown, then the screen closes at once.
            showLoginSucView(userShowName);
            finish();
        } else if (mCurrentType == TYPE_FLOAT_HOST) {
            // The screen stays open; the target tab is passed through to the SDK.
            UnionSDK.getInstance().realShowFloat(getProxyActivity(), mTargetTab);
        } else if (AUTO_LOGIN_ING == mCurrentType) {
            AutoLoginAction.getInstance().autoLogin(getProxyActivity(), new UnionCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    // A result containing "bind_tel_tag" means a phone must be bound first: the
                    // marker is stripped, for example "player1bind_tel_tag" becomes "player1", and
                    // the name waits in mUserShowName while the screen stays open.
                    if (!TextUtils.isEmpty(s) && s.contains("bind_tel_tag")) {
                        mUserShowName = s.replace("bind_tel_tag", "");
                    } else {
                        showLoginSucView(s);
                        finish();
                    }
                }

                @Override
                public void onFailure(String s) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pending name so nothing from this instance is left behind.
        mUserShowName = "";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bind-phone result is handled: it is forwarded to AutoLoginAction, then the name
        // saved during auto-login is shown and the screen closes.
        if (requestCode == AutoLoginAction.REQUEST_CODE_BIND_PHONE) {
            AutoLoginAction.getInstance().onActivityResult(getProxyActivity(), requestCode, resultCode, data);
            showLoginSucView(mUserShowName);
            finish();
        }
    }
}
