package com.evdelix.darkhorse_ui.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.account.NewAccountManager;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;

/**
 *   手机号 + 短信验证码组件，获取验证码后倒计时
 */

public class SmsViewGroup implements IComponentSmsView, View.OnClickListener, TextWatcher {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private Activity mActivity;
    private EditText mEtxTel;
    private ImageView mIvClearTel;
    private EditText mEtxVerifyCode;
    private TextView mBtnVerifyCode;
    private CharSequence mVerifyCodeText;
    private CountDownTimer mCountDownTimer;

    private String mPhoneHint;
    private String mSmsType;
    private boolean mShowCloseView;
    private View.OnClickListener mOnSmsClickListener;

    public SmsViewGroup(Activity activity) {
        mActivity = activity;
    }

    @Override
    public SmsViewGroup setPhoneHintText(String hint) {
        mPhoneHint = hint;
        return this;
    }

    @Override
    public SmsViewGroup setSmsType(String smsType) {
        mSmsType = smsType;
        return this;
    }

    public SmsViewGroup setOnSmsClickListener(View.OnClickListener listener) {
        mOnSmsClickListener = listener;
        return this;
    }

    public SmsViewGroup showCloseView(boolean show) {
        mShowCloseView = show;
        return this;
    }

    @Override
    public void onCreate() {
        mEtxTel = mActivity.findViewById(R.id.darkhorse_etx_tel);
        mIvClearTel = mActivity.findViewById(R.id.darkhorse_iv_clear_tel);
        mEtxVerifyCode = mActivity.findViewById(R.id.darkhorse_etx_verify_code);
        mBtnVerifyCode = mActivity.findViewById(R.id.darkhorse_btn_verify_code);
        mVerifyCodeText = mBtnVerifyCode.getText();

        if (mPhoneHint != null) {
            mEtxTel.setHint(mPhoneHint);
        }
        mIvClearTel.setVisibility(View.GONE);
        mIvClearTel.setOnClickListener(this);
        mBtnVerifyCode.setOnClickListener(this);
        mEtxTel.addTextChangedListener(this);
    }

    @Override
    public void setPhone(String phone) {
        mEtxTel.setText(phone);
    }

    @Override
    public void setSms(String sms) {
        mEtxVerifyCode.setText(sms);
    }

    @Override
    public String getPhone() {
        return mEtxTel.getText().toString().trim();
    }

    @Override
    public String getSms() {
        return mEtxVerifyCode.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v == mIvClearTel) {
            mEtxTel.setText("");
        } else if (v == mBtnVerifyCode) {
            requestSms(v);
        }
    }

    private void requestSms(View v) {
        String phone = getPhone();
        if (TextUtils.isEmpty(phone)) {
            UiUtil.showShortToast(mActivity, "请先输入手机号");
            return;
        }
        if (!UiUtil.validateTel(mActivity, phone)) {
            return;
        }
        if (mOnSmsClickListener != null) {
            mOnSmsClickListener.onClick(v);
        }
        startCountDown();
        NewAccountManager.requestVerifyCode(phone, mSmsType, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                UiUtil.showShortToast(mActivity, "验证码已发送");
                mEtxVerifyCode.requestFocus();
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.showShortToast(mActivity, msg);
                mCountDownTimer.cancel();
                resetVerifyCodeButton();
            }
        });
    }

    private void startCountDown() {
        mBtnVerifyCode.setEnabled(false);
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnVerifyCode.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                resetVerifyCodeButton();
            }
        }.start();
    }

    private void resetVerifyCodeButton() {
        mBtnVerifyCode.setEnabled(true);
        mBtnVerifyCode.setText(mVerifyCodeText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mIvClearTel.setVisibility(mShowCloseView && !TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
    }
}
