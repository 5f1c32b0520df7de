/*
 * Account-and-password login screen built from composite views: AccountEditText for the account
 * field and its saved-account list, PasswordEditText for the password, and EnterGameByLoginView,
 * which drives the login through the IRegisterView methods implemented here. initVariable inflates
 * the layout, reads the optional account, password and "psdClear" extras, wires listeners and
 * posts first-visit or repeat-visit observer events. initView then fills the fields from
 * VariableStatusCache or the first saved account, lets the extras override those, and finally
 * applies psdClear. Switching to SMS login writes the typed input into VariableStatusCache, and
 * onDestroy clears that cache unless such a save happened.
 */
package com.evdelix.darkhorse_ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.common.constants.UnionCode;
import com.evdelix.core.server.account.AccountManager;
import com.evdelix.core.server.account.VariableStatusCache;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;
import com.evdelix.darkhorse_ui.present.IRegisterView;
import com.evdelix.darkhorse_ui.view.AccountEditText;
import com.evdelix.darkhorse_ui.view.EnterGameByLoginView;
import com.evdelix.darkhorse_ui.view.PasswordEditText;
import com.evdelix.dynamicload.DLBasePluginActivity;
import com.evdelix.dynamicload.internal.DLIntent;

import java.util.List;

public class LoginActivity extends BaseEditTextActivity implements IRegisterView {
    /**
     * enter only puts these when non-empty, so a null or "" argument leaves the extra absent and
     * getStringExtra returns null in initVariable.
     */
    public static final String ACCOUNT_FLAG = "account_flag";
    public static final String PASSWORD_FLAG = "password_flag";

    private EnterGameByLoginView mEnterView;
    private PasswordEditText mPasswordView;
    private AccountEditText mAccountView;
    private ImageView mIvCorner;
    private AccountManager mAccountManager;

    private TextView mTvForgetPwd;
    private TextView mTvSdkVersion;
    private View mContent;
    private boolean psdClear;

    private String mAccount;
    private String mPassword;

    /**
     * Cleared by saveCache so that onDestroy keeps the cached input after this screen finishes for
     * the SMS switch.
     */
    private boolean mNeedResetCache = true;

    private boolean mIsEnterViewVisible = false;

    /**
     * Starts this screen through the plugin host with a DLIntent naming this class in the caller's
     * package.
     */
    public static void enter(DLBasePluginActivity context, String account, String password) {
        DLIntent dlIntent = new DLIntent(context.getPackageName(), LoginActivity.class);
        if (!TextUtils.isEmpty(account))
            dlIntent.putExtra(ACCOUNT_FLAG, account);
        if (!TextUtils.isEmpty(password))
            dlIntent.putExtra(PASSWORD_FLAG, password);
        context.startPluginActivity(dlIntent);
    }

    public static void enter(DLBasePluginActivity context, String account) {
        enter(context, account, null);
    }

    public static void enter(DLBasePluginActivity context) {
        enter(context, null, null);
    }

    @Override
    protected void initVariable() {
        setContentView(R.layout.darkhorse_activity_container);
        inflaterLayout(R.layout.darkhorse_activity_login);

        Intent intent = getIntent();
        mAccount = intent.getStringExtra(ACCOUNT_FLAG);
        // When true, initView blanks the password after every other source has filled it.
        psdClear = intent.getBooleanExtra("psdClear", false);
        mPassword = intent.getStringExtra(PASSWORD_FLAG);

        mAccountView = new AccountEditText(this);
        mAccountView.onCreate();
        // Choosing a saved account fills the fields through resetViewValue; removing one runs
        // clearViewValue.
        mAccountView.setOnResetAccountInfoListener(new AccountEditText.OnResetAccountInfoListener() {
            @Override
            public void onResetAccountInfo(UserInfo userInfo) {
                LoginActivity.this.resetViewValue(userInfo);
            }
        });
        mAccountView.setOnClearAccountInfoListener(new AccountEditText.OnResetAccountInfoListener() {
            @Override
            public void onResetAccountInfo(UserInfo userInfo) {
                LoginActivity.this.clearViewValue(userInfo);
            }
        });
        mAccountView.setOnAccountChange(new AccountEditText.OnAccountChangeListener() {
            @Override
            public void onAccountChange(String account) {
            }
        });

        mPasswordView = new PasswordEditText(getProxyActivity());
        mPasswordView.onCreate();

        mEnterView = new EnterGameByLoginView(getProxyActivity(), this);
        mEnterView.onCreate();
        mEnterView.setChangeRegisterListener(new EnterGameByLoginView.OnChangeRegisterListener() {
            @Override
            public void onChangeRegister() {
            }
        });
        // Saves the current input before switching, which also stops onDestroy from clearing the
        // cache.
        mEnterView.setOnChangeTypeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCache();
                toSmsLoginActivity();
            }
        });
        mContent = findViewById(android.R.id.content);

        mIvCorner = (ImageView) findViewById(R.id.darkhorse_iv_corner);

        mTvForgetPwd = (TextView) findViewById(R.id.darkhorse_tv_forget_pwd);
        mTvSdkVersion = (TextView) findViewById(R.id.darkhorse_tv_sdk_version);

        mTvSdkVersion.setVisibility(View.VISIBLE);
        mTvSdkVersion.setText("1.100");

        mTvForgetPwd.setVisibility(View.VISIBLE);

        // Each "_all" event is posted on every creation; each "_single" event is posted only while
        // its static flag in UnionCode.VariableCode is still false, and the flag is set before
        // posting, so later creations skip it.
        if (isFirstIn()) {
            // The forget-password view's tag carries the same first or repeat distinction as the
            // events.
            mTvForgetPwd.setTag("sdk_first_accountlogin_forget");
            ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_first_accountlogin_all", this));
            if (!UnionCode.VariableCode.sIsFirstOpenLogin) {
                UnionCode.VariableCode.sIsFirstOpenLogin = true;
                ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_first_accountlogin_single", this));
            }
        } else {
            mTvForgetPwd.setTag("sdk_second_accountlogin_forget");
            ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_second_accountlogin_all", this));
            if (!UnionCode.VariableCode.sIsFirstSecondOpenLogin) {
                UnionCode.VariableCode.sIsFirstSecondOpenLogin = true;
                ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_second_accountlogin_single", this));
            }

        }
        mAccountManager = new AccountManager();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mAccountView.onConfigurationChanged(newConfig);
    }

    @Override
    protected void initView() {
        setConner(Conner.CONNER_PHONE);
        mPasswordView.setViewVisibility(R.id.darkhorse_iv_clear_password, View.GONE);
        mPasswordView.getEditText().setHint("请输入密码");
        mAccountView.getEditText().setHint("请输入帐号或手机号");
        // With no cached account, the first saved UserInfo fills the fields, but only when
        // isFirstIn is false; with one, the cached account, password, show-password state and
        // checkbox visibility are restored.
        if (TextUtils.isEmpty(VariableStatusCache.getInstance().getLoginAccount())) {
            List<UserInfo> infos = mAccountView.getUserInfos();
            if (infos != null && infos.size() > 0) {
                if (!isFirstIn()) {
                    resetViewValue(infos.get(0));
                }
            }
        } else {
            mAccountView.getEditText().setText(VariableStatusCache.getInstance().getLoginAccount());
            mPasswordView.getEditText().setText(VariableStatusCache.getInstance().getLoginPsd());
            mPasswordView.setChecked(VariableStatusCache.getInstance().isLoginPsdShowed());
            mPasswordView.getChkShowPsd().setVisibility(
                    VariableStatusCache.getInstance().canShowPsd() ? View.VISIBLE : View.GONE);
        }

        // Extras override both sources above; an account extra with no password extra leaves the
        // password blank.
        if (!TextUtils.isEmpty(mAccount)) {
            mAccountView.getEditText().setText(mAccount);
            if (TextUtils.isEmpty(mPassword)) {
                mPasswordView.getEditText().setText("");
            } else {
                mPasswordView.getEditText().setText(mPassword);
            }
        }

        if(psdClear){
            mPasswordView.getEditText().setText("");
        }
    }

    @Override
    protected void initListener() {
        mTvForgetPwd.setOnClickListener(this);
        mIvCorner.setOnClickListener(this);
    }

    private void resetViewValue(UserInfo userInfo) {

        // A saved account with neither auto token nor password gets an empty field; otherwise a
        // fixed mask is shown instead of any stored value, and the show-password checkbox is
        // unchecked and hidden.
        if (TextUtils.isEmpty(userInfo.getAutoToken()) && TextUtils.isEmpty(userInfo.getPassword())) {
            mPasswordView.getEditText().setText("");
        } else {
            mPasswordView.getEditText().setText("★★★★★★");
        }

        mAccountView.getEditText().setText(userInfo.getUserAccount());
        mPasswordView.setChecked(false);
        mPasswordView.setViewVisibility(R.id.darkhorse_chk_show_pwd, View.GONE);
    }

    private void clearViewValue(UserInfo userInfo) {
        String account = mAccountView.getEditText().getText().toString();
        // Fields are cleared only when the removed saved account is the one currently typed;
        // resetIsFirstIn runs in both cases.
        if (!TextUtils.isEmpty(account) && account.equals(userInfo.getUserAccount())) {
            mPasswordView.getEditText().setText("");
            mAccountView.getEditText().setText("");
            mPasswordView.setChecked(true);
            mPasswordView.setViewVisibility(R.id.darkhorse_chk_show_pwd, View.VISIBLE);
            mEnterView.setTvQuickRegisterVisible(View.VISIBLE);
        }
        resetIsFirstIn();
    }

    @Override
    protected void resetIsFirstIn() {
        // Overrides the base so that removing a saved account sets the inherited mIsFirstIn to 1.
        mIsFirstIn = 1;
    }

    private void initQuikeView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mContent != null)
            mContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Content is hidden while paused unless the screen is finishing; onResume shows it again.
        if (!isFinishing()) {
            if (mContent != null) {
                mContent.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setAccount(String account) {
        mAccountView.getEditText().setText(account);
    }


    @Override
    public void setPassword(String password) {
        mPasswordView.getEditText().setText(password);
    }

    @Override
    public String getAccount() {
        // Reads the live field text; saveCache and the IRegisterView caller both rely on it.
        return mAccountView.getEditText().getText().toString();
    }

    @Override
    public String getPassword() {
        return mPasswordView.getEditText().getText().toString();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void startActivity(Class<?> clazz) {
        // Opens another plugin activity inside the same host package.
        startPluginActivity(new DLIntent(getProxyActivity().getPackageName(), clazz));
    }

    @Override
    public Activity getActivity() {
        return getProxyActivity();
    }

    @Override
    public Activity getStaticActivity() {
        // Unlike getActivity, which returns the proxy host, this returns the plugin instance
        // itself.
        return this;
    }

    @Override
    public void showLoginSuccessView(String showName) {
        showLoginSucView(showName);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Compared by id; mIvCorner clicks also arrive here but are left to super.onClick.
        if (id == mTvForgetPwd.getId()) {
            UiUtil.startActivity(getProxyActivity(), getPackageName(), ForgetPwdActivity.class);
        }
    }

    private void toSmsLoginActivity() {
        UiUtil.startActivity(getProxyActivity(), getPackageName(), SmsLoginActivity.class);
        // Zero transition resources turn off the animation, and finishing lets the SMS screen
        // replace this one.
        overridePendingTransition(0, 0);
        finish();
    }

    private void saveCache() {
        mNeedResetCache = false;
        VariableStatusCache.getInstance().setLoginAccount(getAccount());
        VariableStatusCache.getInstance().setLoginPsd(getPassword());
        VariableStatusCache.getInstance().setLoginPsdShowed(mPasswordView.isPsdChecked());
        // The checkbox visibility is cached too so initView can restore it on return.
        VariableStatusCache.getInstance().setCanShowPsd(mPasswordView.getChkShowPsd().getVisibility() == View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cached input is cleared on every destroy unless saveCache ran first.
        if (mNeedResetCache) {
            VariableStatusCache.getInstance().clear();
        }
    }

    @Override
    public void hideIvClear() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on unchanged to mEnterView, which handles them.
        mEnterView.onActivityResult(requestCode, resultCode, data);
    }

    public void verifyCode() {
        // Its result comes back through onActivityResult and so reaches mEnterView.
        UiUtil.startActivityForResult(getProxyActivity(), getPackageName(), VerifyCodeActivity.class, 2147483644);
    }
}
