/*
 * Password-reset screen that collects a bound phone number, an SMS code and a new password, checks
 * them locally, then submits them to NewAccountManager.forgetPassword and closes on success.
 * initVariable inflates the layout and builds the SMS and password input components, which
 * initView, initListener and performRequest all rely on afterwards. The screen opening and the
 * user actions wired here (code request, password clear, confirm, forgotten-account link, back)
 * are each reported to ObserverManager as an EventMessage with a string key.
 */
package com.evdelix.darkhorse_ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.account.NewAccountManager;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;
import com.evdelix.darkhorse_ui.view.IComponentEditText;
import com.evdelix.darkhorse_ui.view.PasswordEditText;
import com.evdelix.darkhorse_ui.view.SmsViewGroup;

public class ForgetPwdActivity extends BaseActivity {
    private TextView mTvBack;
    private Button mBtConfirm;
    private TextView mTvForgetAccount;
    private IComponentEditText mPasswordView;
    private SmsViewGroup mSmsViewGroup;
    private ImageView mIvCorner;
    private FrameLayout mFlytContainer;
    private RelativeLayout mRlytRoot;

    @Override
    protected void initVariable() {
        setContentView(R.layout.darkhorse_activity_container);
        // The forget-password layout goes into the generic container content view; the lookups
        // below need both to be in place.
        inflaterLayout(R.layout.darkhorse_activity_forget_password);
        mRlytRoot = findViewById(R.id.darkhorse_rlyt_root);
        mIvCorner = findViewById(R.id.darkhorse_iv_corner);
        mFlytContainer = findViewById(R.id.darkhorse_flyt_container);
        mTvForgetAccount = findViewById(R.id.darkhorse_tv_forget_account);
        mBtConfirm = findViewById(R.id.darkhorse_btn_confirm);
        mTvBack = findViewById(R.id.drakhorse_tv_back);
        // The SMS component is built in code, configured through its chained setters, and only
        // then given onCreate; its click listener here just reports the code-request tap.
        mSmsViewGroup = new SmsViewGroup(this);
        mSmsViewGroup.showCloseView(true).setPhoneHintText(getResources().getString(R.string.darkhorse_please_input_bind_phone)).
                setSmsType("forgetPassword").
                setOnSmsClickListener(v -> ObserverManager.getInstance().
                notifyObservers(new EventMessage("sdk_forget_getcode", getProxyActivity()))).onCreate();
        // Built the same way as the SMS component: the listener is set first, then onCreate is
        // called on the result.
        mPasswordView = new PasswordEditText(getProxyActivity());
        mPasswordView.setOnClearClickListener(v -> ObserverManager.getInstance().
                notifyObservers(new EventMessage("sdk_forget_password_switch", getProxyActivity()))).onCreate();

        // Sent once, after both input components exist, to mark that the screen was opened.
        ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_forget_all", getProxyActivity()));
    }

    @Override
    protected void initView() {
        // Needs mRlytRoot from initVariable. The root grows by 20 density-scaled units, so on a
        // density of 2 it gains 40 pixels.
        ViewGroup.LayoutParams layoutParams = mRlytRoot.getLayoutParams();
        layoutParams.height += 20 * UiUtil.getDensity(getProxyActivity());
        mRlytRoot.setLayoutParams(layoutParams);
        // The button is enabled from the start; input checks happen on each click inside
        // performRequest instead.
        mBtConfirm.setEnabled(true);
        // The password clear icon starts hidden.
        mPasswordView.setViewVisibility(R.id.darkhorse_iv_clear_password, View.GONE);
    }

    @Override
    protected void initListener() {
        mBtConfirm.setOnClickListener(v -> {
            ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_forget_confirm", getProxyActivity()));
            performRequest();
        });

        mTvForgetAccount.setOnClickListener(v -> {
            ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_forget_forgetaccount", getProxyActivity()));
            // Opens an external browser at a fixed support address.
            UiUtil.jumpToBrowser(getProxyActivity(), "http://kefu.example/");
        });

        mTvBack.setOnClickListener(v -> {
            ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_forget_return", getProxyActivity()));
            finish();
        });
    }

    /**
     * Validates the three inputs in order and, if they all pass, sends the reset request with a
     * progress dialog covering the call.
     */
    private void performRequest() {
        String phone = mSmsViewGroup.getPhone();
        String sms = mSmsViewGroup.getSms();
        String password = mPasswordView.getEditText().getText().toString();

        // Checks run phone, code, password; the first empty one shows its prompt and stops, so
        // with a phone entered and no code only the code prompt appears.
        if (TextUtils.isEmpty(phone)) {
            UiUtil.showShortToast(getProxyActivity(), "请先输入手机号");
            return;
        }
        if (TextUtils.isEmpty(sms)) {
            UiUtil.showShortToast(getProxyActivity(), "请先输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            UiUtil.showShortToast(getProxyActivity(), "请先输入密码");
            return;
        }
        // The && short-circuits, so the password is validated only after the phone number passes;
        // either failing aborts without a request.
        if (!(UiUtil.validateTel(getProxyActivity(), phone) && UiUtil.validatePassword(getProxyActivity(), password))) {
            return;
        }

        // Shown before the asynchronous call; both callbacks hide it again.
        UiUtil.showProgressDialog(getProxyActivity());
        NewAccountManager.forgetPassword(phone, password, sms, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                // On success the screen is closed, then the dialog is hidden and a success toast
                // shown through the proxy activity.
                finish();
                UiUtil.hideProgressDialog(getProxyActivity());
                UiUtil.showShortToast(getProxyActivity(), "密码修改成功～");
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.hideProgressDialog(getProxyActivity());
                // The server's failure message is shown as-is and the screen stays open for
                // another try.
                UiUtil.showShortToast(getProxyActivity(), msg);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
