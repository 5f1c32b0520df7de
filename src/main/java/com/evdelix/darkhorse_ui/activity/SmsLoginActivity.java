/*
 * Phone-number and SMS-code login screen that also serves as the IRegisterView for its embedded
 * components. initVariable builds an SmsViewGroup for phone and code input and an
 * EnterGameByLoginView for the submit area. It refills both fields from VariableStatusCache and
 * sends first-open or repeat-open events. Switching to the password login screen first saves the
 * typed phone, code and agreement state into that cache, and otherwise onDestroy clears the cache.
 * getAccount and getPassword hand the phone and code to whatever drives the login through this
 * interface.
 */
package com.evdelix.darkhorse_ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.common.constants.UnionCode;
import com.evdelix.core.server.account.AccountManager;
import com.evdelix.core.server.account.VariableStatusCache;
import com.evdelix.core.server.login.LoginManager;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;
import com.evdelix.darkhorse_ui.present.IRegisterView;
import com.evdelix.darkhorse_ui.view.EnterGameByLoginView;
import com.evdelix.darkhorse_ui.view.IComponentSmsView;
import com.evdelix.darkhorse_ui.view.SmsViewGroup;

public class SmsLoginActivity extends BaseEditTextActivity implements View.OnClickListener,
        IRegisterView {

    private EnterGameByLoginView mEnterView;
    private IComponentSmsView mSmsViewGroup;
    private AccountManager mAccountManager;
    private LoginManager.LoginInnerCallback mUnionCallBack;

    private ImageView mIvCorner;

    @Override
    protected void initVariable() {
        setContentView(R.layout.darkhorse_activity_container);
        inflaterLayout(R.layout.darkhorse_activity_sms_login);

        mSmsViewGroup = new SmsViewGroup(this);
        mSmsViewGroup.setPhoneHintText("请输入手机号码")
                .setSmsType("loginOrRegister")
                .onCreate();

        mEnterView = new EnterGameByLoginView(getProxyActivity(), this);
        mEnterView.onCreate();

        // Refills phone and code from the shared cache, which saveCache writes before switching
        // screens and onDestroy clears otherwise.
        mSmsViewGroup.setPhone(VariableStatusCache.getInstance().getPhoneLoginNum());
        mSmsViewGroup.setSms(VariableStatusCache.getInstance().getPhoneLoginSms());

        mEnterView.setChangeRegisterListener(() -> {

        });

        /**
         * 缓存输入内容后切换到登录界面
         */
        mEnterView.setOnChangeTypeListener(v -> {
            // Saving comes before the switch because saveCache also clears mNeedResetCache;
            // without it, this activity's onDestroy would wipe the values just saved.
            saveCache();
            toLoginActivity();
        });

        // The window's content root, hidden while paused and shown again on resume.
        mContent = findViewById(android.R.id.content);
        mIvCorner = (ImageView) findViewById(R.id.darkhorse_iv_corner);

        /**
         * 短信登录埋点
         */
        if (isFirstIn()) {
            //首次打开
            ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_first_smslogin_all", getProxyActivity()));
            // A static flag limits the single event to at most once per process, while the all
            // event fires on every creation.
            if (!UnionCode.VariableCode.sIsFirstOpenSmsLogin) {
                UnionCode.VariableCode.sIsFirstOpenSmsLogin = true;
                ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_first_smslogin_single", getProxyActivity()));
            }
        } else {
            //非首次
            ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_second_smslogin_all", getProxyActivity()));
            // Repeat opens follow the same pattern with their own flag, so each of the two single
            // events is sent at most once per process.
            if (!UnionCode.VariableCode.sIsFirstSecondOpenSmsLogin) {
                UnionCode.VariableCode.sIsFirstSecondOpenSmsLogin = true;
                ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_second_smslogin_single", getProxyActivity()));
            }
        }
        mAccountManager = new AccountManager();
        // The callback is read from the SDK's static field at creation, so a later reassignment of
        // that field is not seen here.
        mUnionCallBack = UnionSDK.sLoginInnerCallback;
    }

    private void initQuikeView() {
        mEnterView.setTvQuickRegisterVisible(View.VISIBLE);
    }

    @Override
    protected void initView() {
        setConner(Conner.CONNER_USER);
        initQuikeView();
    }

    @Override
    protected void initListener() {
        mIvCorner.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mContent != null) {
            mContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Content is hidden only when pausing without finishing, for example when another screen
        // covers this one; a finishing activity keeps its view visible through the exit.
        if (!isFinishing()) {
            if (mContent != null) {
                mContent.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setAccount(String account) {

    }

    @Override
    public void setPassword(String password) {

    }

    @Override
    public String getAccount() {
        // The phone number serves as the account in the IRegisterView contract.
        return mSmsViewGroup.getPhone();
    }

    @Override
    public String getPassword() {
        // The SMS code is returned as the password.
        return mSmsViewGroup.getSms();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void startActivity(Class<?> cls) {
        UiUtil.startActivity(getProxyActivity(), getPackageName(), cls);
    }

    @Override
    public Activity getActivity() {
        return getProxyActivity();
    }

    @Override
    public Activity getStaticActivity() {
        // Unlike getActivity, this returns the instance itself rather than the proxy activity.
        return this;
    }

    @Override
    public void showLoginSuccessView(String msg) {
        showLoginSucView(msg);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private View mContent;

    private void toLoginActivity() {
        UiUtil.startActivity(getProxyActivity(), getPackageName(), LoginActivity.class);
        // Zero animations together with finish make the swap look like an in-place change between
        // the two login modes.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Stays true until saveCache runs and decides whether onDestroy wipes the shared input cache.
     */
    private boolean mNeedResetCache = true;

    private void saveCache() {
        mNeedResetCache = false;
        VariableStatusCache.getInstance().setPhoneLoginNum(getAccount());
        VariableStatusCache.getInstance().setPhoneLoginSms(getPassword());
        // The agreement checkbox state is stored as an enum value alongside the inputs.
        VariableStatusCache.getInstance().setSmsAgreeChecked(mEnterView.agreeChecked() ?
                VariableStatusCache.CheckEnum.CHECKED : VariableStatusCache.CheckEnum.NOTCHECK);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving by any route other than switching to password login discards the cached phone,
        // code and agreement state.
        if (mNeedResetCache) {
            VariableStatusCache.getInstance().clear();
        }
    }

    @Override
    public void hideIvClear() {
        // do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the enter view after the base class has handled them.
        mEnterView.onActivityResult(requestCode, resultCode, data);
    }

}
