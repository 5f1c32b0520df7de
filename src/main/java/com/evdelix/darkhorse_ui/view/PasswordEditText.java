package com.evdelix.darkhorse_ui.view;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;

/**
 *   输入密码组件
 */

public class PasswordEditText extends IComponentEditText implements View.OnClickListener, TextWatcher {

    private EditText mEtxPwd;
    private ImageView mIvClearPassword;
    private CheckBox mChkShowPwd;
    private View.OnClickListener mOnClearClickListener;
    private Activity mActivity;

    public PasswordEditText(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void initVariable() {
        mEtxPwd = mActivity.findViewById(R.id.darkhorse_etx_pwd);
        mIvClearPassword = mActivity.findViewById(R.id.darkhorse_iv_clear_password);
        mChkShowPwd = mActivity.findViewById(R.id.darkhorse_chk_show_pwd);
    }

    @Override
    protected void initView() {
        UiUtil.setPasswordVisibility(mChkShowPwd.isChecked(), mEtxPwd);
    }

    @Override
    protected void initListener() {
        mIvClearPassword.setOnClickListener(this);
        mChkShowPwd.setOnCheckedChangeListener((buttonView, isChecked) -> UiUtil.setPasswordVisibility(isChecked, mEtxPwd));
        mEtxPwd.addTextChangedListener(this);
    }

    @Override
    public EditText getEditText() {
        return mEtxPwd;
    }

    @Override
    public void setViewVisibility(@IdRes int id, int visibility) {
        mActivity.findViewById(id).setVisibility(visibility);
    }

    @Override
    public IComponentEditText setOnClearClickListener(View.OnClickListener onClearClickListener) {
        mOnClearClickListener = onClearClickListener;
        return this;
    }

    public void setChecked(boolean checked) {
        mChkShowPwd.setChecked(checked);
        UiUtil.setPasswordVisibility(checked, mEtxPwd);
    }

    public boolean isPsdChecked() {
        return mChkShowPwd.isChecked();
    }

    public View getChkShowPsd() {
        return mChkShowPwd;
    }

    @Override
    public void onClick(View v) {
        UiUtil.onClick(mActivity, v);
        mEtxPwd.setText("");
        if (mOnClearClickListener != null) {
            mOnClearClickListener.onClick(v);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mIvClearPassword.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
