/*
 * Base for the SDK's plugin activities: onCreate removes the title bar, then calls initVariable,
 * initView and initListener in that order, so subclasses set their layout in initVariable before
 * initView looks up views. It also hides the soft keyboard on touch, pins resources to the default
 * configuration, offers slide transitions and a login-success toast, and caches whether this is
 * the first entry.
 */
package com.evdelix.darkhorse_ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.evdelix.core.server.login.LoginManager;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.core.view.CustomToast;
import com.evdelix.darkhorse_res.R;
import com.evdelix.dynamicload.DLBasePluginActivity;

public abstract class BaseActivity extends DLBasePluginActivity implements View.OnClickListener  {
	/**
	 * Three-state cache: -1 not yet read, 1 first entry, 0 not; isFirstIn asks LoginManager only
	 * while it is -1, and resetIsFirstIn forces a new read.
	 */
	protected int mIsFirstIn = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the subclass init methods, because Android requires window features to
		// be requested before setContentView.
		that.requestWindowFeature(Window.FEATURE_NO_TITLE);
		initVariable();
		initView();
		initListener();
	}

	@Override	
	public boolean onTouchEvent(MotionEvent event) {	
		// With a focused view, the touch only hides the keyboard and returns whether it was
		// hidden, instead of passing the event on.
		if (that.getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			return mInputMethodManager.hideSoftInputFromWindow(that.getCurrentFocus()	.getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

	protected abstract void initListener();

	protected abstract void initVariable();

	protected abstract void initView();

	/**
	 * 字体不随系统设置而变化
	 */
	@Override
	public Resources getResources() {
		// Runs on every call, so each resource lookup re-applies the default configuration to the
		// shared Resources object.
		Resources res = super.getResources();
		Configuration newConfig = new Configuration();
		newConfig.setToDefaults();
		res.updateConfiguration(newConfig, res.getDisplayMetrics());
		return res;
	}

	protected void inflaterLayout(@LayoutRes int resource) {
		// Requires the current layout to contain the darkhorse_flyt_container FrameLayout;
		// inflating with a null parent drops the root view's layout attributes.
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.darkhorse_flyt_container);

		View inflaterView = getLayoutInflater().inflate(resource, null);
		frameLayout.addView(inflaterView);
	}

	@Deprecated
	protected void setConner(Conner conner) {
	}

	public void overridePendingTransitionEnter() {
		this.overridePendingTransition(R.anim.darkhorse_slide_from_right, R.anim.darkhorse_slide_to_left);
	}

	public void overridePendingTransitionExit() {
		this.overridePendingTransition(R.anim.darkhorse_slide_from_left, R.anim.darkhorse_slide_to_right);
	}

	protected void showLoginSucView(String message) {
		CustomToast.getInstance().showToast(getProxyActivity(), message, true, 0);
	}

	@Override
	public void onClick(View view) {
		UiUtil.onClick(that, view);
	}

	protected enum Conner {
		CONNER_NONE(0), CONNER_PHONE(1000), CONNER_USER(2000);

		private final int value;

		Conner(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	public boolean isFirstIn() {
		if (mIsFirstIn == -1) {
			mIsFirstIn = LoginManager.isFirstIn(that) ? 1 : 0;
		}
		if (mIsFirstIn == 1) {
			return true;
		} else {
			return false;
		}
	}

	protected void resetIsFirstIn() {
		mIsFirstIn = -1;
	}
}
