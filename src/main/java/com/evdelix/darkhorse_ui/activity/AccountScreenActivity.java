/*
 * Shows a quick-start account screen with an account, its password and a QR code image, and saves
 * a screenshot of the screen to the gallery. When started with a DbUserInfo extra, it shows that
 * stored account with its decrypted password and fetches the QR code, then takes the screenshot
 * and records the account as switched and saved. Otherwise it fetches fresh register info and the
 * QR code from NewAccountManager. Pressing enter logs in directly with a stored account, or
 * registers the new account first, via a verification screen once the register count reaches a
 * saved limit.
 */
package com.evdelix.darkhorse_ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.common.analysis.AnalysisManager;
import com.evdelix.ysdk.common.DeviceInfo;
import com.evdelix.core.common.bean.UserInfo;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.account.AccountManager;
import com.evdelix.core.server.account.AccountVerifyManager;
import com.evdelix.core.server.account.NewAccountManager;
import com.evdelix.core.server.login.LoginManager;
import com.evdelix.core.server.observer.EventMessage;
import com.evdelix.core.server.observer.ObserverManager;
import com.evdelix.core.utils.EncryptUtil;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.PicUtils;
import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;
import com.evdelix.darkhorse_ui.present.IInputView;
import com.evdelix.darkhorse_ui.present.LoginPresent;
import com.evdelix.darkhorse_ui.present.manage.ScreenManager;
import com.evdelix.darkhorse_ui.present.manage.SnapShotObserver;
import com.evdelix.dynamicload.internal.DLIntent;
import com.evdelix.dynamicload.internal.DLPluginManager;
import com.evdelix.sdk_blend_base.SwitchManager;
import com.evdelix.sdk_blend_base.dao.DbUserInfo;

/**
 * 账号截屏提示页面
 */
public class AccountScreenActivity extends BaseActivity implements IInputView {

	private static final String sHintDefault = "关注黑马公众号，可获取最新游戏包";
	/**
	 * Intent extra key under which enter passes the DbUserInfo that initView reads back.
	 */
	private static final String DB_USER_INFO ="db_user_info";
	private TextView mTvGameName;
	private TextView mTvScreenHint;
	private TextView mTvAccount;
	private TextView mTvPassword;
	private TextView mTvGameHint;
	private ImageView mImgScreenQRCode;
	private Button mBtEnter;
	private TextView mTvToLogin;
	private View mContent;

	private SnapShotObserver mSnapShotObserver;
	/**
	 * Last QR image received; kept so onConfigurationChanged can put it on the rebuilt ImageView.
	 */
	private Bitmap qrBitmap;
	private volatile int loadCompleteCount = 0;
	/**
	 * Zero means the screen has not been entered yet; initView stores the entry time in epoch
	 * seconds and onDestroy turns it into elapsed seconds.
	 */
	private int mResidenceTime = 0;

	private Handler mHandler = new Handler();
	private int retryCount = 0;
	private boolean loadFail = false;

	/**
	 * Account shown and used for register and login; filled either by the register info callback
	 * or from mDbUserInfo in processYsdkLoginInfo.
	 */
	private UserInfo mUserInfo;
	private LoginPresent mLoginPresent;
	private boolean haveShotEventNotConsumed = false;
	private boolean isResume = false;
	/**
	 * Stored account passed in by enter; when non-null the screen skips registering and logs in
	 * with it directly.
	 */
	private DbUserInfo mDbUserInfo = null;
	private boolean mShowDefaultQrCode = false;

	/**
	 * Starts this screen as a plugin activity of the SDK plugin package; a null account makes
	 * initView fetch new register info instead.
	 */
	public static void enter(Context context,DbUserInfo userInfo) {
		DLIntent intent = new DLIntent(UnionSDK.getPluginPackageName(),AccountScreenActivity.class);
		intent.putExtra(DB_USER_INFO,userInfo);
		DLPluginManager.getInstance(context).startPluginActivity(context,intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void initVariable() {
		// A new SnapShotObserver is created on each call, which is why onConfigurationChanged
		// stops the old listener before calling this again; each detected user screenshot is
		// reported as an event.
		setContentView(R.layout.darkhorse_activity_account_screen);

		mSnapShotObserver = new SnapShotObserver(that);
		mSnapShotObserver.registerCallback(new SnapShotObserver.SnapShotListener() {
			@Override
			public void onSnapShot() {
				LogUtil.d("用户手动截图啦~, 上报统计");
				ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_quickstart_UserScreenshot",that));
			}
		});
		mSnapShotObserver.startListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		isResume = true;
		if (mContent != null) {
			mContent.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isResume = false;
		if (!isFinishing() && mContent != null) {
			mContent.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void initView() {
		mDbUserInfo = (DbUserInfo) getIntent().getSerializableExtra(DB_USER_INFO);

		mContent = this.findViewById(android.R.id.content);
		mImgScreenQRCode = (ImageView) findViewById(R.id.darkhorse_img_screen_qr_code);
		mTvGameName = (TextView) findViewById(R.id.darkhorse_tv_screen_game_name);
		mTvPassword = (TextView) findViewById(R.id.darkhorse_tv_screen_password);
		mTvAccount = (TextView) findViewById(R.id.darkhorse_tv_screen_account);
		mBtEnter = (Button) findViewById(R.id.darkhorse_btn_enter_game);
		mTvToLogin = (TextView) findViewById(R.id.darkhorse_tv_login);
		mTvScreenHint = (TextView) findViewById(R.id.darkhorse_tv_screen_hint);

		mTvGameName.setText(DeviceInfo.getInstance().getAppName());
		mLoginPresent = new LoginPresent(this);

		if (mResidenceTime == 0) { // entry: not again when a configuration change runs initView
			if (isFirstIn()) {
				ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_quickstart_first_user",that));
			}

			ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_quickstart_user",that));
		}

		// Register info is fetched only when no account is known yet; after a configuration change
		// mUserInfo is already set, so the request is not repeated.
		if (mUserInfo == null && mDbUserInfo == null) {
			initData();
		}

		// The entry time is recorded once, so onDestroy measures from the first initView, not from
		// a rebuild after a configuration change.
		if (mResidenceTime == 0) {
			mResidenceTime = (int) (System.currentTimeMillis()/1000);
		}

		processYsdkLoginInfo();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds in the same order as onCreate, then restores the account text and the cached QR
		// image, which the freshly set layout does not hold.
		mSnapShotObserver.stopListener();
		initVariable();
		initView();
		initListener();
		showUserInfoView();
		mImgScreenQRCode.setImageBitmap(qrBitmap);
	}

	/**
	 * mUserInfo must be built here because the direct login in onClick and saveSwitchCache both
	 * read it.
	 */
	private void processYsdkLoginInfo() {
		if (mDbUserInfo != null) {
			String password = EncryptUtil.aesDecrypt(mDbUserInfo.getPassword());
			mTvAccount.setText(mDbUserInfo.getUser_account());
			mTvPassword.setText(password);
			mUserInfo =  new UserInfo();
			mUserInfo.setUserAccount(mDbUserInfo.getUser_account());
			mUserInfo.setPassword(password);
			mTvToLogin.setVisibility(View.GONE);
			// Passing true makes the QR callback take the screenshot, and only after the image has
			// been set on the ImageView.
			requestQRData(true);
			saveSwitchCache();
		}
	}

	private void initData() {
		// The dialog is hidden on failure, and on success only when a non-null UserInfo arrives.
		UiUtil.showProgressDialog(getProxyActivity());
		NewAccountManager.getRegisterInfo(new UnionCallBack<UserInfo>() {

			@Override
			public void onSuccess(UserInfo userInfo) {
				if (userInfo != null) {
					loadFail = false;
					mUserInfo = userInfo;
					showUserInfoView();
					UiUtil.hideProgressDialog(getProxyActivity());
				}
			}

			@Override
			public void onFailure(String msg) {
				UiUtil.hideProgressDialog(getProxyActivity());
				showFailView(msg);
				loadFail = true;
			}
		});

		// This QR request is sent right after the register info request without waiting for it;
		// false means no screenshot follows.
		requestQRData(false);
	}

	private void requestQRData(final boolean switchLogin) {
		NewAccountManager.getQrCode(210, new UnionCallBack<String>() {
			@Override
			public void onSuccess(String data) {
				// An empty or null result leaves the image unchanged and skips the screenshot,
				// even for a stored account.
				if (!TextUtils.isEmpty(data)) {
					qrBitmap = PicUtils.stringtoBitmap(data);
					mImgScreenQRCode.setImageBitmap(qrBitmap);
					if (switchLogin) {
						switchScreenShot();
					}
				}
			}

			@Override
			public void onFailure(String msg) {
				LogUtil.e("二维码:onFailure" + msg);
			}
		});
	}

	private void switchScreenShot() {
		screenshot();
	}

	private void saveSwitchCache() {
		// The saved password is the MD5 form from AccountManager.md5Password of mUserInfo's plain
		// password, with an empty last argument.
		SwitchManager.updateBinderStatu(mDbUserInfo.getUser_id());
		LoginManager.saveAccount(getProxyActivity(), mDbUserInfo.getUser_account(), AccountManager.md5Password(mUserInfo.getPassword()), "");
	}

	private void showUserInfoView() {
		// Does nothing until both an account and the views exist.
		if (mUserInfo != null && mTvAccount != null) {
			mTvAccount.setText(mUserInfo.getUserAccount());
			mTvPassword.setText(mUserInfo.getPassword());
		}
	}

	private void screenshot() {
		haveShotEventNotConsumed = false;
		// The toast appears only when ScreenManager reports that the screenshot was taken.
		boolean shoted = ScreenManager.takeScreenShot(that);
		if (shoted){
			UiUtil.showShortToast(getProxyActivity(), "已将游戏账号信息保存到相册");
		}
	}

	private void showFailView(String msg) {
		UiUtil.showLongToast(getProxyActivity(), msg);
	}

	@Override
	protected void initListener() {
		mBtEnter.setOnClickListener(this);
		mTvToLogin.setOnClickListener(this);
	}

	private void login() {
		// Registers the displayed account first; only on success does it take the screenshot,
		// count the registration and log in with the same credentials, while the fast_register
		// event is sent on both success and failure.
		if (mUserInfo != null) {
			UiUtil.showProgressDialog(getProxyActivity());

			NewAccountManager.register(mUserInfo.getUserAccount(), mUserInfo.getPassword(), UserInfo.TRUE,UserInfo.TRUE, new UnionCallBack() {
				@Override
				public void onSuccess(Object o) {

					screenshot();

					AnalysisManager.newInstance().register("fast_register");
					UiUtil.hideProgressDialog(getProxyActivity());
					// Raises the count that onClick compares with the register_times preference.
					AccountVerifyManager.saveRegisterTimes(mProxyActivity);
					mLoginPresent.login(mUserInfo.getUserAccount(), mUserInfo.getPassword(), 1, UserInfo.IS_FROM_PAGE_REGISTER);
				}

				@Override
				public void onFailure(String msg) {
					AnalysisManager.newInstance().register("fast_register");
					UiUtil.hideProgressDialog(getProxyActivity());

					showFailView(msg);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (mBtEnter == v) {

			if (isFirstIn()) {
				ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_quickstart_first_login",that));
			}

			if (mDbUserInfo == null) {

				// Once the saved register count reaches the register_times preference, a
				// verification code is required first: count 3 with limit 3 goes to verifyCode,
				// count 2 with limit 3 goes straight to login.
				if (AccountVerifyManager.getCurrentRegisterTimes(mProxyActivity) >= PreferenceUtil.getInt(mProxyActivity, "register_times")) {
					verifyCode();
				}else {
					login();
				}

			}else {
				// A stored account is already registered, so it logs in directly with mUserInfo
				// built in processYsdkLoginInfo.
				mLoginPresent.login(mUserInfo.getUserAccount(), mUserInfo.getPassword(), 1, UserInfo.IS_FROM_PAGE_REGISTER);
			}
		} else if (mTvToLogin == v) {

			if (isFirstIn()) {
				ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_quickstart_first_return",that));
			}

			// Switching to the login screen closes this one.
			LoginActivity.enter(this);
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A passed verification triggers the pending registration, and the flag is cleared so
		// later results do not register again.
		if (AccountVerifyManager.isVerifyPass()) {
			login();
			AccountVerifyManager.setVerifyPass(false);
		}
		// Every result is also forwarded to the presenter for its own handling.
		mLoginPresent.onActivityResult(requestCode, resultCode, data);
	}

	public void verifyCode() {
		// Opens the verification screen for a result, which comes back through onActivityResult.
		UiUtil.startActivityForResult(getProxyActivity(),getPackageName(),VerifyCodeActivity.class,2147483644);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Turns the stored entry time into seconds spent: entered at 1000 and destroyed at 1065
		// gives 65, reported as the event sdk_quickstart_stay_65.
		mResidenceTime = (int) ((System.currentTimeMillis()/1000) - mResidenceTime);
		LogUtil.d("停留时长: " + mResidenceTime);
		ObserverManager.getInstance().notifyObservers(new EventMessage("sdk_quickstart_stay_" + mResidenceTime, that));
		mSnapShotObserver.stopListener();
		// Drops any pending Handler work so nothing runs after destruction.
		mHandler.removeCallbacksAndMessages(null);

	}

	/**
	 * This screen keeps no editable fields, so the IInputView setters ignore their input and the
	 * getters return null.
	 */
	@Override
	public void setAccount(String accout) {

	}

	@Override
	public void setPassword(String password) {

	}

	@Override
	public String getAccount() {
		return null;
	}

	@Override
	public String getPassword() {
		return null;
	}

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public void startActivity(Class<?> cls) {

	}

	@Override
	public Activity getActivity() {
		return that;
	}

	@Override
	public Activity getStaticActivity() {
		return this;
	}

	@Override
	public void showLoginSuccessView(String message) {
		showLoginSucView(message);
	}

}
