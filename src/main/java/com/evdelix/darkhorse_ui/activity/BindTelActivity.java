/*
 * Runs the screen that binds a phone number to an SDK account. A caller starts it for a result
 * through the plugin manager and passes the account name. The user enters a phone number and SMS
 * code in an SmsViewGroup, and the confirm button sends them to the server with the account's
 * stored token. Each step (opening, requesting a code, confirming, backing out) is reported to
 * ObserverManager as a named event. Every shown way out sets RESULT_OK with no phone attached, so
 * the result code alone does not tell a bind from a cancel.
 */
package com.evdelix.darkhorse_ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.db.UserDao;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.account.NewAccountManager;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;
import com.evdelix.darkhorse_ui.view.SmsViewGroup;
import com.evdelix.dynamicload.internal.DLIntent;
import com.evdelix.dynamicload.internal.DLPluginManager;

public class BindTelActivity extends BaseActivity {

    /**
     * Result extra key for the bound phone; only the finishAll(true) branch fills it.
     */
    public static final String EXTRA_DATA = "extra_data_phone";
    /**
     * Intent extra carrying the account to bind, written by enter and read in initVariable.
     */
    private static final String UNION_USER_ACCOUNT = "union_user_account";
    private static final String UNION_USER_SHOW_ACCOUNT = "union_user_show_account";

    private String mUnionUserAccount;
    private Button mBtConfirm;
    private SmsViewGroup mSmsViewGroup;
    private ImageView mIvClose;

    /**
     * Start point for callers. The DLIntent names the plugin package so the plugin manager can
     * resolve this class, and requestCode comes back with the result.
     */
    public static void enter(Context context, String unionUserAccount, int requestCode) {
        //开启Activity必要语法
        DLIntent intent = new DLIntent(UnionSDK.getPluginPackageName(), BindTelActivity.class);
        intent.putExtra(UNION_USER_ACCOUNT, unionUserAccount);
        //使用startActivityForResult方式启动，处理回调
        DLPluginManager.getInstance(context).startPluginActivityForResult(context, intent, requestCode);
    }

    @Override
    protected void initVariable() {
        setContentView(R.layout.darkhorse_activity_container);

        //插入当前Activity资源id指定父布局
        inflaterLayout(R.layout.darkhorse_activity_bind_tel);

        // Read once here; requestBindTel later uses it both as the account to bind and as the key
        // for the stored token.
        mUnionUserAccount = getIntent().getStringExtra(UNION_USER_ACCOUNT);
        ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_bindphone_all",getProxyActivity()));
    }

    @Override
    protected void initView() {
        // The phone and code inputs live in this view group; requestBindTel reads them back
        // through getPhone and getSms.
        mSmsViewGroup = new SmsViewGroup(this);
        mSmsViewGroup.setPhoneHintText(this.getResources().getString(R.string.darkhorse_please_input_phone))
                .setSmsType("bindTel")
                .setOnSmsClickListener(v -> {
                    ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_bindphone_getcode",getProxyActivity()));
                })
                .showCloseView(true)
                .onCreate();

        // initListener dereferences these two fields, so it has to run after this method.
        mBtConfirm = (Button) findViewById(R.id.darkhorse_btn_confirm);
        mIvClose = (ImageView) findViewById(R.id.darkhorse_iv_close);
        mIvClose.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        // Enabled unconditionally; empty or badly formed input is caught in requestBindTel
        // instead.
        mBtConfirm.setEnabled(true);
        mBtConfirm.setOnClickListener(v -> {
            ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_bindphone_confirm",getProxyActivity()));
            requestBindTel();
        });
        mIvClose.setOnClickListener(v -> finishAll());
    }

    /**
     * Checks run in order and stop at the first failure: empty phone, then empty code, then the
     * phone format via UiUtil.validateTel. An empty field therefore gets its own toast before any
     * format check. The progress dialog and the request happen only when all three pass.
     */
    private void requestBindTel() {
        String tel = mSmsViewGroup.getPhone();
        String sms = mSmsViewGroup.getSms();
        if (TextUtils.isEmpty(tel)) {
            UiUtil.showShortToast(getProxyActivity(),"请先输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mSmsViewGroup.getSms())) {
            UiUtil.showShortToast(getProxyActivity(),"请先输入验证码");
            return;
        }
        if (UiUtil.validateTel(getProxyActivity(),tel)) {
            UiUtil.showProgressDialog(getProxyActivity());

            // The token is looked up by account name in the local user store right before each
            // request.
            final String token  = UserDao.getInstance(getProxyActivity()).findToken(mUnionUserAccount);
            NewAccountManager.bindTel(mUnionUserAccount, tel, sms,token, new UnionCallBack<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // Both callbacks hide the dialog first, so it never stays up after the request
                    // ends.
                    UiUtil.hideProgressDialog(getProxyActivity());
                    UiUtil.showShortToast(getProxyActivity(),"绑定成功，可用此手机号直接登录～");
                    finishAll();
                }

                @Override
                public void onFailure(String message) {
                    UiUtil.hideProgressDialog(getProxyActivity());
                    UiUtil.showShortToast(getProxyActivity(),message);
                }
            });
        }
    }

    private void finishAll() {
        finishAll(false);
    }

    /**
     * With status false, as in the no-argument overload, only RESULT_OK is set. With true, the
     * phone from the input is also added under EXTRA_DATA.
     */
    private void finishAll(boolean status) {
        Intent intent = new Intent();
        if (status) {
            intent.putExtra(EXTRA_DATA, mSmsViewGroup.getPhone());
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is reported as its own event but ends with the same RESULT_OK as a successful bind.
        ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_bindphone_out",getProxyActivity()));
        setResult(Activity.RESULT_OK);
        finish();
    }
}
