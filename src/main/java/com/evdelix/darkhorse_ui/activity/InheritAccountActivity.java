/*
 * Shows the game role from an incoming LoginInfo, fetches the account and password that role is
 * being transferred to, and logs the player into that account. initData reads the LoginInfo extra,
 * fills the server, role and level labels, starts requestAccountInfo, and keeps the SDK's inner
 * login callback. Tapping either button first reports the transfer status, then logs in with the
 * fetched credentials whether or not that report succeeded. The bind button sends the player to
 * phone binding and tells the callback of success only when that page returns; the enter button
 * finishes at once and tells the callback straight away.
 */
package com.evdelix.darkhorse_ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdelix.core.UnionSDK;
import com.evdelix.ysdk.common.LoginInfo;
import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.account.NewAccountManager;
import com.evdelix.core.server.account.TransformManager;
import com.evdelix.core.server.login.LoginResponse;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;

public class InheritAccountActivity extends BaseActivity {

    /**
     * Extra key under which callers put the Parcelable LoginInfo that initData reads.
     */
    public static final String ACCOUNT_INFO_KEY = "account_info_key";
    /**
     * Request code passed to BindTelActivity.enter; onActivityResult matches on it to end the
     * bind-phone path.
     */
    private static final int BIND_TEL_REQUEST_CODE = 0x1000;

    private LoginInfo mLoginInfo;

    private TextView darkhorse_tv_server_name;
    private TextView darkhorse_tv_role_name;
    private TextView darkhorse_tv_role_level;
    private TextView darkhorse_tv_inherit_bind_tel;
    private TextView darkhorse_tv_inherit_enter_game;

    /**
     * Filled by requestAccountInfo; if the reply is empty or does not split into exactly two parts
     * these stay empty strings, and login then sends empty values.
     */
    private String mAccount = "";
    private String mPassword = "";
    private TextView tv_inherit_password;
    private TextView tv_inherit_account;

    private View mContentView;

    /**
     * Kept from a successful login so onActivityResult can pass it on after phone binding.
     */
    private LoginResponse mLoginResponse;

    private UnionCallBack<LoginResponse> mUnionCallBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData writes to the label TextViews, so they must already be assigned by initVariable
        // at this point.
        initData();
    }

    @Override
    protected void initVariable() {
        setContentView(R.layout.darkhorse_inherit_account_activity);
        darkhorse_tv_server_name = (TextView) findViewById(R.id.darkhorse_tv_server_name);
        darkhorse_tv_role_name = (TextView) findViewById(R.id.darkhorse_tv_role_name);
        darkhorse_tv_role_level = (TextView) findViewById(R.id.darkhorse_tv_role_level);
        tv_inherit_password = (TextView) findViewById(R.id.tv_inherit_password);
        tv_inherit_account = (TextView) findViewById(R.id.tv_inherit_account);
        darkhorse_tv_inherit_enter_game = (TextView) findViewById(R.id.darkhorse_tv_inherit_enter_game);
        darkhorse_tv_inherit_bind_tel = (TextView) findViewById(R.id.darkhorse_tv_inherit_bind_tel);
        // Root content view; the bind path hides it before opening the phone-binding page.
        mContentView = findViewById(android.R.id.content);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        darkhorse_tv_inherit_enter_game.setOnClickListener(this);
        darkhorse_tv_inherit_bind_tel.setOnClickListener(this);
    }

    private void initData() {
        // With no intent or no extra, mLoginInfo stays null, the labels keep their layout text,
        // and the info request still goes out.
        if (getIntent() != null) {
            mLoginInfo = getIntent().getParcelableExtra(ACCOUNT_INFO_KEY);
        }
        if (mLoginInfo != null) {
            darkhorse_tv_server_name.setText(mLoginInfo.getServerName() + "服务器：");
            darkhorse_tv_role_name.setText(mLoginInfo.getRoleName());
            // Level is prefixed, e.g. level 35 shows as "LV 35".
            darkhorse_tv_role_level.setText("LV "+mLoginInfo.getRoleLevel());
        }
        requestAccountInfo();
        //获取回调
        mUnionCallBack = UnionSDK.sLoginInnerCallback;
    }

    private void requestAccountInfo() {
        UiUtil.showProgressDialog(getProxyActivity());
        TransformManager.requestInteritInfo(mLoginInfo, new UnionCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtil.hideProgressDialog(getProxyActivity());
                if (!TextUtils.isEmpty(result)) {
                    // Reply format is "account;password": "abc;123" gives mAccount "abc" and
                    // mPassword "123", while "abc" or "a;b;c" leaves both fields as they were.
                    String[] account = result.split(";");
                    if (account.length == 2) {
                        mAccount = account[0];
                        mPassword = account[1];
                        tv_inherit_password.setText(mPassword);
                        tv_inherit_account.setText(mAccount);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the message is toasted and the credentials stay empty.
                UiUtil.showShortToast(getProxyActivity(), msg);
                UiUtil.hideProgressDialog(getProxyActivity());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Identity check against the stored views; the boolean decides whether phone binding
        // follows login.
        if (v == darkhorse_tv_inherit_bind_tel) {
            updateStatus(true);
        } else if (v == darkhorse_tv_inherit_enter_game) {
            updateStatus(false);
        }
    }

    private void updateStatus(final boolean bindTel) {
        TransformManager.updateTransferStatu(mLoginInfo, new UnionCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Only a successful status update removes the stored transfer info for this app
                // id; on failure it is kept, and login goes ahead either way.
                TransformManager.removeInfoFileWithKey(mLoginInfo.getAppId());
                handleAfterUpdate(bindTel);
            }

            @Override
            public void onFailure(String msg) {
                handleAfterUpdate(bindTel);
            }
        });

    }

    private void handleAfterUpdate(final boolean bindTel) {
        login(bindTel);
    }

    private void login(final boolean bindTel) {
        LogUtil.d("迁移...开始登录");
        // Builds a manual, first-entry login from the fetched credentials with an empty auto
        // token, tagged as coming from the login page.
        UserInfo userInfo = new UserInfo();
        userInfo.setAutoToken("");
        userInfo.setUserAccount(mAccount);
        userInfo.setPassword(mPassword);
        userInfo.setIsAuto(UserInfo.FALSE);
        userInfo.setIsFirstIn(UserInfo.TRUE);
        userInfo.setPageTag(UserInfo.IS_FROM_PAGE_LOGIN);
        UiUtil.showProgressDialog(getProxyActivity());
        NewAccountManager.login(getProxyActivity(), userInfo,
                1, new UnionCallBack<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse result) {
                        LogUtil.d("onSuccess");
                        mLoginResponse=result;
                        UiUtil.hideProgressDialog(getProxyActivity());
                        // Bind path: the response is kept and the content hidden, and the callback
                        // is only told later in onActivityResult.
                        if (bindTel) {
                            mContentView.setVisibility(View.GONE);
                            toBindTelPage(getProxyActivity(), result.getUnionUserAccount());
                        } else {
                            // Enter path: finish, show the success view with the user's display
                            // name, then notify the callback if one was set.
                            finish();
                            toLoginSuccessPage(result);
                            if (mUnionCallBack!=null) {
                                mUnionCallBack.onSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtil.d("onFailure:" + msg);
                        UiUtil.hideProgressDialog(getProxyActivity());
                        UiUtil.showShortToast(getProxyActivity(), msg);
                        // Nothing is finished on failure, so the page stays open and a button can
                        // be tapped again.
                        if (mUnionCallBack!=null) {
                            mUnionCallBack.onFailure(msg);
                        }
                    }
                });
    }

    private void toLoginSuccessPage(LoginResponse response) {
        showLoginSucView(response.getUserShowName());
    }

    private void toBindTelPage(Context context, String unionUserAccount) {
        BindTelActivity.enter(context, unionUserAccount, BIND_TEL_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return from the bind page, including a cancel,
        // completes the login with the stored response.
        if (requestCode == BIND_TEL_REQUEST_CODE) {
            mUnionCallBack.onSuccess(mLoginResponse);
            toLoginSuccessPage(mLoginResponse);
            finish();
        }
    }
}
