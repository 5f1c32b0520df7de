/*
 * Adds account and password accessors for input screens, and reports a back press to the SDK's
 * inner login callback as a login failure.
 */
package com.evdelix.darkhorse_ui.activity;

public abstract class BaseEditTextActivity extends BaseActivity {

	public abstract String getAccount();
	public abstract String getPassword();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		com.evdelix.core.UnionSDK.sLoginInnerCallback.onFailure(com.evdelix.core.server.login.LoginManager.LOGIN_ON_BACK_PRESSED);
	}

}
