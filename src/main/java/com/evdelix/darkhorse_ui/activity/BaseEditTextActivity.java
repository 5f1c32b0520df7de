package com.evdelix.darkhorse_ui.activity;

public abstract class BaseEditTextActivity extends BaseActivity {

	public abstract String getAccount();
	public abstract String getPassword();

}
