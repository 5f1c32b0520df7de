package com.evdelix.darkhorse_ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.account.AccountVerifyManager;
import com.evdelix.core.server.account.NewAccountManager;
import com.evdelix.core.server.account.VariableStatusCache;
import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;
import com.evdelix.darkhorse_ui.activity.AccountScreenActivity;
import com.evdelix.darkhorse_ui.activity.LoginActivity;
import com.evdelix.darkhorse_ui.activity.ProtocolActivity;
import com.evdelix.darkhorse_ui.present.IRegisterView;
import com.evdelix.darkhorse_ui.present.LoginPresent;

import java.util.Set;

/**
 *   进入游戏组件：协议勾选、进入游戏、一键注册、切换账号/短信登录
 */

public class EnterGameByLoginView implements View.OnClickListener {

    private Activity mActivity;
    private IRegisterView mView;
    private LoginPresent mLoginPresent;
    private boolean mIsAccountLogin;

    private View mBtnEnterGame;
    private TextView mTvQuickRegister;
    private TextView mTvPhoneLogin;
    private CheckBox mChkAgreement;
    private TextView mTvAgreement;

    private OnChangeRegisterListener mChangeRegisterListener;
    private View.OnClickListener mOnChangeTypeListener;

    public EnterGameByLoginView(Activity activity, IRegisterView view) {
        mActivity = activity;
        mView = view;
        mLoginPresent = new LoginPresent(view);
        mIsAccountLogin = view instanceof LoginActivity;
    }

    public void onCreate() {
        mBtnEnterGame = mActivity.findViewById(R.id.darkhorse_btn_enter_game);
        mTvQuickRegister = mActivity.findViewById(R.id.darkhorse_tv_quick_register);
        mTvPhoneLogin = mActivity.findViewById(R.id.darkhorse_tv_phone_login);
        mChkAgreement = mActivity.findViewById(R.id.darkhorse_chk_agreement);
        mTvAgreement = mActivity.findViewById(R.id.darkhorse_tv_agreement);

        if (!mIsAccountLogin) {
            mTvPhoneLogin.setText("账号登录");
            if (VariableStatusCache.getInstance().isSmsAgreeChecked() != VariableStatusCache.CheckEnum.INIT) {
                mChkAgreement.setChecked(VariableStatusCache.getInstance().isSmsAgreeChecked() == VariableStatusCache.CheckEnum.CHECKED);
            }
        }

        mBtnEnterGame.setOnClickListener(this);
        mTvQuickRegister.setOnClickListener(this);
        mTvPhoneLogin.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
    }

    public void setChangeRegisterListener(OnChangeRegisterListener listener) {
        mChangeRegisterListener = listener;
    }

    public void setOnChangeTypeListener(View.OnClickListener listener) {
        mOnChangeTypeListener = listener;
    }

    public void setTvQuickRegisterVisible(int visibility) {
        mTvQuickRegister.setVisibility(visibility);
    }

    public boolean agreeChecked() {
        return mChkAgreement.isChecked();
    }

    @Override
    public void onClick(View v) {
        UiUtil.onClick(mActivity, v);
        if (v == mBtnEnterGame) {
            enterGame();
        } else if (v == mTvQuickRegister) {
            if (mChangeRegisterListener != null) {
                mChangeRegisterListener.onChangeRegister();
            }
            mView.startActivity(AccountScreenActivity.class);
            mView.finishActivity();
        } else if (v == mTvPhoneLogin) {
            if (mOnChangeTypeListener != null) {
                mOnChangeTypeListener.onClick(v);
            }
        } else if (v == mTvAgreement) {
            mView.startActivity(ProtocolActivity.class); // 同意后 ProtocolActivity 经 UnionSDK.reLogin 重开登录
            mView.finishActivity();
        }
    }

    private void enterGame() {
        if (!agreeChecked()) {
            UiUtil.showShortToast(mActivity, "请先阅读并同意用户协议");
            return;
        }
        final String account = mView.getAccount();
        final String password = mView.getPassword();
        if (mIsAccountLogin) {
            if (!UiUtil.validateInputAccountPsd(mActivity, account, password, false)) {
                return;
            }
            // 当日登录的新账号数达到上限时先做图片验证
            Set<String> accounts = AccountVerifyManager.getLastLoginAcount(mActivity);
            if (!accounts.contains(account) && accounts.size() >= PreferenceUtil.getInt(mActivity, AccountVerifyManager.LOGIN_TIMES_KEY)) {
                ((LoginActivity) mView).verifyCode();
            } else {
                mLoginPresent.login(account, password, 1, UserInfo.IS_FROM_PAGE_LOGIN);
            }
            return;
        }
        if (!(UiUtil.validateSmsInput(mActivity, account, password) && UiUtil.validateSmsCode(mActivity, password))) {
            return;
        }
        NewAccountManager.verifyPhoneDuplicate(account, new UnionCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean existed) {
                if (existed) {
                    AccountDupDialog.showAccountDupDialog(mActivity, mView.getStaticActivity(), account,
                            v -> mLoginPresent.smsLogin(account, password));
                } else {
                    mLoginPresent.smsLogin(account, password);
                }
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.showShortToast(mActivity, msg);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (AccountVerifyManager.isVerifyPass()) {
            AccountVerifyManager.setVerifyPass(false);
            mLoginPresent.login(mView.getAccount(), mView.getPassword(), 1, UserInfo.IS_FROM_PAGE_LOGIN);
        }
        mLoginPresent.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnChangeRegisterListener {
        void onChangeRegister();
    }
}
