/*
 * Shows a draggable floating icon over the host Activity, polls a server for tab data, and opens a
 * user-center UI when the icon is tapped or a target-tab broadcast arrives. onBind creates the
 * window views, and the binder's show, hide, user and interval calls drive everything after that.
 * A Timer fetches tab data and posts it to mHandler, which adds the window on the first result and
 * sets the red-point flag. Touch events move the icon, snap it to the nearer side edge, and show a
 * central drop zone that closes it. Animator callbacks switch between the collapsed and full
 * states, and three flags summed together pick the icon's image level.
 */
package com.evdelix.user_center.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.action.UiAction;
import com.evdelix.core.common.bean.ServiceInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.common.constants.UnionCode;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.DLBaseService;
import com.evdelix.core.server.push.PushManager;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.PreferenceUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_res.R;
import com.evdelix.user_center.bean.TabBean;
import com.evdelix.user_center.internal.HttpRequest;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowService extends DLBaseService implements View.OnTouchListener,
		View.OnClickListener, Animator.AnimatorListener {
	/**
	 * The SHOW_ values are added together in setFloatWindowImg to form an image level: side (0 or
	 * 1) plus red point (0 or 16) plus full state (0 or 256).
	 */
	private static final int SHOW_NOT = 0;
	private static final int SHOW_RIGHT = 1;
	private static final int SHOW_RED_POINT = 16;
	private static final int SHOW_TOTAL_FLOAT_WINDOW = 256;
	public static final int NORMAL_INTERVAL_TIME = 30 * 1000;
	public static final int FREE_INTERVAL_TIME = 3 * 60 * 1000;
	/**
	 * Read by loopFloatingTabInfo as the Timer period, and compared with FREE_INTERVAL_TIME to
	 * pick how often exit-push info is loaded; resetLoop writes it.
	 */
	public static volatile int sIntervalTime = FREE_INTERVAL_TIME;
	private ImageButton floatWindowImgBtn;

	private WindowManager mWM;
	private Point mDisplaySize;
	private WindowManager.LayoutParams mParams;
	private ObjectAnimator translateAnimation = null;
	private ObjectAnimator rotationAnimation = null;
	private ObjectAnimator translateAnimationShow = null;
	private ObjectAnimator rotationAnimationShow = null;
	// 用来收起
	private AnimatorSet animatorSet;
	// 用来展示
	private AnimatorSet animatorSetShow;

	private Activity activity;
	private ViewGroup mView;

	private boolean isIntercept;
	private boolean isDownShowNot = true;

	private UnionUserInfo userInfo;

	private ArrayList<TabBean> tabLists = null;

	private Timer timer;

	/**
	 * Either 0 or SHOW_RED_POINT, recomputed on each tab-data message.
	 */
	private int isShowRedPoint = 0;

	/**
	 * Either SHOW_NOT (the icon is half hidden past the edge) or SHOW_TOTAL_FLOAT_WINDOW (fully
	 * visible); onAnimationStart switches it between the two.
	 */
	private int isShowTotalFloatWindow;

	private boolean isAdded = false;

	/**
	 * Set when the icon is dropped on the drop zone; after that showFloatWindow does nothing
	 * unless isUserShow is true.
	 */
	private boolean isUserHide = false;
	
	private boolean isUserShow = false;

	/**
	 * Raw screen coordinates of the last touch point used; during a drag they are reset after each
	 * move, so dx and dy are steps rather than totals.
	 */
	private int startX;

	private int startY;

	// 拖拽删除
	private int tripWidth;
	private int tripHeight;
	private TextView tripTv;
	private WindowManager.LayoutParams mTripParams;
	private ViewGroup mTripView;
	/**
	 * True while the finger is inside the drop zone; ACTION_UP reads it to decide between closing
	 * the window and snapping to an edge.
	 */
	private boolean isShouldRemove = false;
	boolean tripIsAdded = false;
	private FloatWindowReceiver floatWindowReceiver;
	private String mTargetTab;
	private UserCenterDialog dialog;

	/**
	 * Counts Timer ticks since the last exit-push load; resetLoop sets it to 0 so the next tick
	 * loads again.
	 */
	private int mExitPushTime = 0;
	private int mIntervalMultiple = 2;

	/**
	 * Handles what=0 (new tab list from the poll) and what=101 (a show request from the binder),
	 * so view work runs on the handler's thread instead of the Timer thread or the caller's
	 * thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// The window is added only when tab data exists, so the first list to arrive also
				// shows the icon.
				if (tabLists == null) {
					tabLists = (ArrayList<TabBean>) msg.obj;
					showFloatWindow();
				}
				tabLists = (ArrayList<TabBean>) msg.obj;
				isShowRedPoint = 0;
				// 判断是否显示红点
				for (TabBean tab : tabLists) {
					// A tab gets a red point when its server count is higher than the value stored
					// under its event key, or when the count is -1. One such tab is enough to set
					// the flag.
					if (tab.getTab_point() > PreferenceUtil.getInt(getProxyService().getApplicationContext(), tab.getEvent())
							|| tab.getTab_point() == -1) {

						LogUtil.d("使用红点悬浮窗 : " + tab.getEvent());
						isShowRedPoint = SHOW_RED_POINT;
						break;
					}
				}
				// Broadcasts the full list on every poll, so listeners always get the latest tabs
				// even when the red-point state stays the same.
				Intent intent = new Intent();
				intent.setAction(UnionCode.IntentParam.getUserCenterUpdate(getProxyService()));
				intent.putExtra("tab_list", tabLists);
				getProxyService().sendBroadcast(intent);
				LogUtil.d("sendBroadcast ACITON_USER_CENTER_UPDATE");
			}
			if (msg.what == 101) {// 显示悬浮窗
				showFloatWindow();
			}
		}
	};

	/**
	 * Requires activity to be set. It builds the icon window's layout params and inflates the icon
	 * view but does not add it; showFloatWindow adds it later.
	 */
	private void initView() {

		mWM = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		mParams = new WindowManager.LayoutParams();
		mDisplaySize = new Point();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			mWM.getDefaultDisplay().getSize(mDisplaySize);
		} else {
			mDisplaySize.x = mWM.getDefaultDisplay().getWidth();
			mDisplaySize.y = mWM.getDefaultDisplay().getHeight();
		}

		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mParams.format = PixelFormat.TRANSLUCENT;
		// An attached-dialog window borrows the Activity decor view's token, so it only works
		// while that Activity's window is attached.
		mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		mParams.token = activity.getWindow().getDecorView().getWindowToken();

		// With START|TOP gravity, x and y are pixel offsets from the top-left corner; x == 0 means
		// docked at the left edge, and the touch code depends on this.
		mParams.gravity = Gravity.START | Gravity.TOP;
		// 设置图标居中的算法
		mParams.x = 0;
		// The icon's top edge starts at half the screen height; for example, a height of 1920
		// gives y = 960.
		mParams.y = mDisplaySize.y / 2;

		mView = (ViewGroup) View.inflate(getProxyService(),
				R.layout.evdelix_uc_server_float_window, null);

	}

	private void initVariable() {
		floatWindowImgBtn = (ImageButton) mView
				.findViewById(R.id.evdelix_imgBtn_float_window);
		floatWindowImgBtn.setTag("sdk_user_open");
		// Registered here, so the target-tab receiver exists only when onBind found an Activity.
		registerReceiver();

	}

	private void initListener() {
		floatWindowImgBtn.setOnTouchListener(this);
		floatWindowImgBtn.setOnClickListener(this);
	}

	/**
	 * Sets up views only when the SDK context is an Activity. In every case it returns a new
	 * binder, and with no Activity the view fields stay null.
	 */
	public IBinder onBind(Intent intent) {
		LogUtil.d("FloatWindowService onBind");
		Context context = UnionSDK.getInstance().getContext();
		if (context != null && (context instanceof Activity)) {
			activity = (Activity) context;
			initView();
			initVariable();
			initListener();
		} else {
			LogUtil.e("FloatWindowService Activity is null:" + context);
		}
		return new FloatWindowBinder();
	}

	/**
	 * Opens the user-center UI at the tab named in the broadcast's "target_tab" extra, which may
	 * be null.
	 */
	public class FloatWindowReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d("FloatWindowReceiver onReceive = " + intent.getStringExtra("target_tab"));
			mTargetTab = intent.getStringExtra("target_tab");
			showUserCenterDialogWithUI(mTargetTab);
		}
	}

	/**
	 * The control surface for the bound client: show goes through mHandler, while hide, the user
	 * update, the loop reset and the dialog call run on the caller's thread.
	 */
	public class FloatWindowBinder extends Binder {

		void show() {
			Message message = new Message();
			message.what = 101;
			mHandler.sendMessage(message);
		}

		void hide() {
			hideFloatWindow();
		}

		void setUserInfo(UnionUserInfo userInfo) {
			updateUser(userInfo);
		}

		/**
		 * Sets the new polling interval, resets the exit-push counter and restarts the Timer so
		 * the new period takes effect at once.
		 */
		void resetPollingLoop(int intervalTime) {
			resetLoop(intervalTime);
		}

		/**
		 * The context must be an Activity, because showUserCenterDialog casts it.
		 */
		void realShowFloat(Context context, String targetTab) {
			showUserCenterDialog(context, targetTab);
		}
	}

	/**
	 * 创建拖拽删除按钮
	 */
	public void createTrip() {
		// Builds the drop-zone view and its params only once and reuses them later; each call then
		// adds that same view to the window manager again.
		if (mTripParams == null) {

			mTripView = (ViewGroup) View.inflate(getProxyService(),
					R.layout.evdelix_windows_trip, null);
			mTripParams = new WindowManager.LayoutParams();

			mTripParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			mTripParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			mTripParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			mTripParams.format = PixelFormat.TRANSLUCENT;
			mTripParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
			mTripParams.token = activity.getWindow().getDecorView()
					.getWindowToken();

			mTripParams.gravity = Gravity.START | Gravity.TOP;

			tripTv = (TextView) mTripView.findViewById(R.id.tv_trip);

			// UNSPECIFIED specs with size 0 measure the layout at its natural size, so the drop
			// zone can be centred before it is shown.
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			mTripView.measure(w, h);
			tripWidth = mTripView.getMeasuredWidth();
			mTripView.measure(w, h);
			tripHeight = mTripView.getMeasuredHeight();
			LogUtil.e("ll_sendHeight = " + tripWidth);
			// Centres the drop zone on screen; for example, a 1080-wide screen and a 300-wide zone
			// give x = 540 - 150 = 390.
			mTripParams.x = mDisplaySize.x / 2 - tripWidth / 2;
			mTripParams.y = mDisplaySize.y / 2 - tripHeight / 2;
		}
		mWM.addView(mTripView, mTripParams);
		tripIsAdded = true;
	}

	/**
	 * 取消拖拽删除按钮
	 */
	public void cancelTrip() {
		if (mTripView != null) {
			try {
				// The flag is cleared before removal, so a failed removal still counts as removed
				// and the next drag will add the zone again.
				tripIsAdded = false;
				mWM.removeViewImmediate(mTripView);
			} catch (Exception e) {
				LogUtil.w(e.toString());
			}
		}
	}

	/**
	 * Despite the name, this is a strict rectangle test against the drop zone's window bounds; a
	 * point exactly on an edge counts as outside.
	 */
	private boolean isPointInCircle(int x, int y) {
		LogUtil.e("x = " + x + "mTripParams.x = " + mTripParams.x
				+ " tripWidth = " + tripWidth + " tripHeight = " + tripHeight);
		if (x > mTripParams.x && y > mTripParams.y && x < mTripParams.x
				+ tripWidth && y < mTripParams.y + tripHeight) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A touch that starts while the icon is collapsed expands it and is consumed. Otherwise a drag
	 * moves the icon; a drag moving past the docked edge collapses it; a drop on the drop zone
	 * closes the window; and any other release snaps to the nearer side. Returning true consumes
	 * the event, which stops the click.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int endX = 0;
		int endY = 0;
		int dx = endX - startX;
        int dy = endY - startY;
        boolean result = false;
		LogUtil.d("animatorSet.isStarted() = " + animatorSet.isStarted());
		// Unless the last down was on a collapsed icon, any new event cancels running show or hide
		// animations so they don't fight the finger.
		if (isDownShowNot) {
			if (animatorSet != null) {
				if (animatorSet.isStarted()) {
					animatorSet.cancel();
				}
			}
			if (animatorSetShow != null) {
				if (animatorSetShow.isStarted()) {
					animatorSetShow.cancel();
				}
			}
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			LogUtil.d("ACTION_DOWN");
			LogUtil.d("isShowTotalFloatWindow　＝　" + isShowTotalFloatWindow);
			// Records the gesture's starting raw coordinates, which the first MOVE uses for its
			// delta.
			startX = (int) event.getRawX();
            startY = (int) event.getRawY();
			// A down on a collapsed icon only expands it; isIntercept makes the rest of the
			// gesture be consumed so it neither drags nor clicks.
			if (isShowTotalFloatWindow == SHOW_NOT) {
				isDownShowNot = false;
				LogUtil.d("展示整个~~~~");
				setFloatWindowImg();
				updateViewLayoutToShow();
				isIntercept = true;
				result = true;
			} else {
				// Clickability comes back on each new down, after a previous drag may have turned
				// it off.
				isDownShowNot = true;
				isIntercept = false;
				floatWindowImgBtn.setClickable(true);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (tripIsAdded) {
				LogUtil.d("关闭提示");
				cancelTrip();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (tripIsAdded) {
				LogUtil.d("关闭提示");
				cancelTrip();
			}
			// isDownShowNot is set back to true so the next gesture cancels animations again.
			isDownShowNot = true;
			if (isIntercept) {
				result = true;
			} else if (isShouldRemove) {
				// Closing by drop also sets isUserHide, so later polls won't show the icon again
				// on their own.
				hideFloatWindow();
				isUserHide = true;
			} else if (event.getRawX() < mDisplaySize.x / 2) {
				// The release point is compared with half the screen width; for example, on a
				// 1080-wide screen a release at x = 400 docks left and one at 700 docks right.
				LogUtil.d("图标icon吸附在左边");
				mParams.x = 0;
				setFloatWindowImg();
				updateViewLayoutToHide(3000);
			} else {
				LogUtil.d("图标icon吸附在右边");
				// Right docking puts the icon's left edge one measured width in from the screen
				// edge.
				mParams.x = mDisplaySize.x - floatWindowImgBtn.getMeasuredWidth();
				setFloatWindowImg();
				updateViewLayoutToHide(3000);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			LogUtil.d("move+++++");
			if (isIntercept) {
				// 需要拦截
				result = true;
			} else {
				// Uses the current raw point against the stored start; because start is reset
				// after each drag step, this is the movement since the previous MOVE.
				endX = (int) event.getRawX();
		        endY = (int) event.getRawY();
		        dx = endX - startX;
		        dy = endY - startY;
		        LogUtil.d("ViewConfiguration.get(this).getScaledTouchSlop() = " + ViewConfiguration.get(getProxyService()).getScaledTouchSlop());
		        // The squared step length is compared with 4 × slop; for example, with slop 8 any
		        // step longer than about 5.7 px turns off the click.
		        if (dx * dx + dy * dy > ViewConfiguration.get(getProxyService()).getScaledTouchSlop() * 4) {
					LogUtil.d("禁止点击事件");
					floatWindowImgBtn.setClickable(false);
		        }
				// 不需要拦截
				if ((mParams.x ==0 && dx < -Math.sqrt(ViewConfiguration.get(getProxyService()).getScaledTouchSlop())) || (mParams.x == (mDisplaySize.x - floatWindowImgBtn.getWidth()) && dx > Math.sqrt(ViewConfiguration.get(getProxyService()).getScaledTouchSlop()))) {
					// 设置不可用
					LogUtil.d("动画收起来");
					// Pushing further toward the docked edge than sqrt(slop) pixels collapses the
					// icon after a 10 ms delay and intercepts the rest of the gesture.
					floatWindowImgBtn.setEnabled(false);
					updateViewLayoutToHide(10);
					isIntercept = true;
					if (tripIsAdded) {
						cancelTrip();
					}
				} else {// 拖动
					LogUtil.d("拖动");
	
					// Clamps the new position to the screen so the icon can't be dragged off any
					// edge; for example, x = 20 with dx = -50 gives x = 0.
					mParams.x = mParams.x + dx < 0 ? 0 : mParams.x + dx;
					mParams.y = mParams.y + dy < 0 ? 0 : mParams.y + dy;
					if (mParams.x > mDisplaySize.x - floatWindowImgBtn.getWidth()) {
						mParams.x = mDisplaySize.x - floatWindowImgBtn.getWidth();
					}
					if (mParams.y > mDisplaySize.y - floatWindowImgBtn.getHeight()) {
						mParams.y = mDisplaySize.y - floatWindowImgBtn.getHeight();
					}
	
					// The clamped params are applied before start is reset, so the next delta is
					// taken from this point.
					mWM.updateViewLayout(mView, mParams);
	
					startX = (int) event.getRawX();
					startY = (int) event.getRawY();
					LogUtil.e("start x = " + startX + "startY = " + startY);
	
					// The drop zone appears on the first real drag step and stays until UP, CANCEL
					// or an edge collapse.
					if (!tripIsAdded) {
						createTrip();
					}
	
					// 拖拽到删除按钮上
					if (isPointInCircle(startX, startY)) {
						// The same params are set back on the label when its text turns red.
						// Leaving the zone turns the text white again and clears isShouldRemove.
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tripTv
								.getLayoutParams();
						tripTv.setText("松开关闭悬浮窗");
						tripTv.setTextColor(Color.RED);
						tripTv.setLayoutParams(params);
						isShouldRemove = true;
					} else {
						tripTv.setText("拖到此处关闭悬浮窗");
						tripTv.setTextColor(Color.WHITE);
						isShouldRemove = false;
					}
				}
			}
			break;
		default:
			break;

		}

		return result;
	}

	/**
	 * Shuts down in order: receiver, Timer, icon window, drop zone, then the user-center dialog if
	 * one exists.
	 */
	@Override
	public void onDestroy() {
		LogUtil.d("FloatWindowService onDestroy");
		super.onDestroy();
		unRegisterReceiver();
		if (timer != null) {
			timer.cancel();
		}
		hideFloatWindow();
		cancelTrip();
		isAdded = false;
		if (UserCenterDialog.getInstance() != null) {
			UserCenterDialog.getInstance().release();
		}
	}

	// 展示状态
	public void updateViewLayoutToShow() {
		// Disables the button until its animation callbacks turn it back on, so taps during the
		// animation are ignored.
		LogUtil.d("updateViewLayoutToShow");
		floatWindowImgBtn.setEnabled(false);
		mWM.updateViewLayout(mView, mParams);
		// Animates from the current offset back to 0 while spinning once, which brings the
		// half-hidden icon fully into view within 200 ms.
		translateAnimationShow = ObjectAnimator.ofFloat(floatWindowImgBtn,
				"translationX",
				new float[] { floatWindowImgBtn.getTranslationX(), 0 });

		rotationAnimationShow = ObjectAnimator.ofFloat(
				floatWindowImgBtn, "rotation", new float[] { 0, 360 });
		animatorSetShow = new AnimatorSet();
		animatorSetShow.setTarget(floatWindowImgBtn);
		animatorSetShow.playTogether(translateAnimationShow,
				rotationAnimationShow);
		animatorSetShow.setDuration(200);
		// 设置开始延迟
		animatorSetShow.setStartDelay(1L);
		animatorSetShow.start();
		// The listener goes on the translate animation only, so each run causes one start/end
		// callback pair; after expanding, a 3 s hide is scheduled at once.
		translateAnimationShow.addListener(this);

		// 开始自动停靠
		updateViewLayoutToHide(3000);
	}

	// 图标吸边
	public void updateViewLayoutToHide(int startDelay) {
		// Moves the icon half its width past whichever edge it is docked at, spinning once, after
		// startDelay ms.
		LogUtil.d("updateViewLayoutToHide");
		LogUtil.d("隐藏mParams.x >>>>>>>>>>>>>>>>  " + mParams.x);
		// Applies the current params first so a snap set by ACTION_UP takes effect before the
		// animation.
		mWM.updateViewLayout(mView, mParams);

		// x == 0 means the left edge, so the icon slides negative; for example, a 120-px icon
		// moves to translationX -60.
		if (mParams.x == 0) {
			LogUtil.d("floatWindowImgBtn.getWidth()>>>>>>>>>>>>>>"
					+ floatWindowImgBtn.getMeasuredWidth());
			translateAnimation = ObjectAnimator.ofFloat(floatWindowImgBtn,
					"translationX",
					new float[] { 0, 0 - floatWindowImgBtn.getMeasuredWidth() / 2 });
			LogUtil.d("左移");
		} else {
			translateAnimation = ObjectAnimator.ofFloat(floatWindowImgBtn,
					"translationX",
					new float[] { 0, floatWindowImgBtn.getMeasuredWidth() / 2 });
			LogUtil.d("右移");
		}
		rotationAnimation = ObjectAnimator.ofFloat(floatWindowImgBtn,
				"rotation", new float[] { 0, 360 });
		// Cancels any running hide set so a new delay replaces the pending one rather than adding
		// to it.
		if (animatorSet != null) {
			if (animatorSet.isStarted()) {
				animatorSet.cancel();
			}
		}
		animatorSet = new AnimatorSet();
		animatorSet.setTarget(floatWindowImgBtn);
		animatorSet.playTogether(translateAnimation, rotationAnimation);
		animatorSet.setDuration(200);
		// 设置开始延迟
		animatorSet.setStartDelay(startDelay);
		animatorSet.start();
		translateAnimation.addListener(this);
	}

	/**
	 * Opens the user-center UI on an icon tap without naming a tab, then passes the view on to
	 * UiUtil's click handling.
	 */
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == floatWindowImgBtn.getId()) {
			showUserCenterDialogWithUI(null);
		}
		UiUtil.onClick(getProxyService(), v);
	}

	private void showUserCenterDialogWithUI(String targetTab) {
		UiAction action = new UiAction();
		action.invokeProxyUI(getProxyService(),targetTab);
	}

	/**
	 * The context must be an Activity for the cast. The dialog gets the latest user info and tab
	 * list, which may be null before the first poll.
	 */
	private void showUserCenterDialog(Context context, String targetTab) {
		dialog = UserCenterDialog.getInstance((Activity) context);
		dialog.init(userInfo, tabLists, targetTab);
		dialog.show();
	}

	@Override
	public void onAnimationStart(Animator animation) {
		LogUtil.d("onAnimationStart");
		LogUtil.d("开始动画偏移值getTranslationX>>>>>>>>>>>>>>>>>>"
				+ floatWindowImgBtn.getTranslationX());
		floatWindowImgBtn.setEnabled(true);
		LogUtil.d("开始动画是否展示全部悬浮窗 isShowTotalFloatWindow = " + isShowTotalFloatWindow);
		// Switches between the two states: 256 - 256 = 0 and 256 - 0 = 256. Each listened
		// animation start therefore flips expanded and collapsed.
		isShowTotalFloatWindow = SHOW_TOTAL_FLOAT_WINDOW - isShowTotalFloatWindow;
		floatWindowImgBtn.setEnabled(false);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		LogUtil.d("onAnimationEnd");
		LogUtil.d("结束动画偏移值onAnimationEnd isShowTotalFloatWindow = "
				+ isShowTotalFloatWindow);
		// Refreshes the image after the flip so the icon's look matches its new state and side.
		setFloatWindowImg();
		floatWindowImgBtn.setEnabled(true);
		LogUtil.d("结束动画偏移值getTranslationX>>>>>>>>>>>>>>>>>>"
				+ floatWindowImgBtn.getTranslationX());
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		LogUtil.d("取消动画onAnimationCancel");
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		LogUtil.d("onAnimationRepeat");
	}

	/**
	 * Adds the icon at most once, tracked by isAdded, and only once tab data exists. It then
	 * resets it to fully shown, undocked by translation, and collapsing after 3 s.
	 */
	public void showFloatWindow() {
		LogUtil.e(" isUserHide = " + isUserHide);
		// A user close blocks automatic showing unless isUserShow overrides it.
		if (!isUserHide || isUserShow) {
			try {
				LogUtil.w("showFloatWindow");
				floatWindowImgBtn.setTranslationX(0);
				if (tabLists != null) {
					LogUtil.w("showFloatWindow-------------------------------------");
					if (!isAdded) {
						isAdded = true;
						LogUtil.w("showFloatWindow----------------isAdded = " + isAdded);
						LogUtil.e("showFloatWindow------------ 当前线程是否主线程 = " + Thread.currentThread());
						mWM.addView(mView, mParams);
						LogUtil.w("showFloatWindow----------------isAdded2222 = " + isAdded);
					}
					// Measures the button so getMeasuredWidth has a value before the hide
					// animation reads it, even if no layout pass has run yet.
					floatWindowImgBtn.measure(
							View.MeasureSpec.makeMeasureSpec(0,
									View.MeasureSpec.UNSPECIFIED),
							View.MeasureSpec.makeMeasureSpec(0,
									View.MeasureSpec.UNSPECIFIED));
					// 初始化悬浮窗的状态
					isShowTotalFloatWindow = SHOW_TOTAL_FLOAT_WINDOW;
					// For example, left side, no red point, full state gives level 0 + 0 + 256 =
					// 256.
					setFloatWindowImg();
					updateViewLayoutToHide(3000);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Clears isAdded so a later call tries to add the window again.
				isAdded = false;
			}
		}
	}

	/**
	 * On API 25 and above it returns the system overlay permission; on older versions it returns
	 * true.
	 */
	private boolean canShowWindow71() {
		if (Build.VERSION.SDK_INT >= 25) {
			return Settings.canDrawOverlays(getProxyService());
		}
		return true;
	}

	/**
	 * Cancels both animator sets before removing the icon window; removal errors are logged and
	 * not thrown.
	 */
	public void hideFloatWindow() {
		LogUtil.d("hideFloatWindow");
		try {
			if (animatorSet != null) {
				animatorSet.cancel();
			}
			if (animatorSetShow != null) {
				animatorSetShow.cancel();
			}
			if (mView != null) {
				try {
					// Cleared before removal so showFloatWindow will add the view again even if
					// removal throws.
					isAdded = false;
					mWM.removeViewImmediate(mView);
				} catch (Exception e) {
					LogUtil.w(e.toString());
				}
			}
		} catch (Exception e) {
			LogUtil.e(e.toString());
		}
	}

	/**
	 * Storing a user starts or restarts polling right away with that user.
	 */
	public void updateUser(UnionUserInfo unionUserInfo) {
		this.userInfo = unionUserInfo;
		loopFloatingTabInfo(this.userInfo);
	}

	private void resetLoop(int intervalTime){
		sIntervalTime = intervalTime;
		mExitPushTime = 0;
		loopFloatingTabInfo(this.userInfo);
	}

	/**
	 * 循环获取红点数据
	 * */
	public void loopFloatingTabInfo(final UnionUserInfo userInfo) {
		// Any earlier Timer is cancelled, so only one polling loop runs at a time.
		if (timer == null) {
			timer = new Timer();
		} else {
			timer.cancel();
			timer = new Timer();
		}
		// Runs right away and then every sIntervalTime ms, using the value at the time of
		// scheduling. Successful results reach the main flow through message 0; failures are
		// ignored.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				LogUtil.d("timer run");
				LogUtil.d(userInfo.toString());
				getFloatingTabInfo(userInfo, new UnionCallBack<ArrayList<TabBean>>() {
					@Override
					public void onSuccess(ArrayList<TabBean> arrayList) {
						Message message = new Message();
						message.what = 0;
						message.obj = arrayList;
						mHandler.sendMessage(message);
					}

					@Override
					public void onFailure(String msg) {

					}
				});
				// For example, at the 3-minute free interval the multiple is 2, so exit-push info
				// loads on ticks 1, 3, 5 and so on, about every 6 minutes. At any other interval
				// the multiple is 10: with 30 s ticks, every 5 minutes.
				if(sIntervalTime == FREE_INTERVAL_TIME) {
					mIntervalMultiple = 2;
				}else{
					mIntervalMultiple = 10;
				}
				if(mExitPushTime % mIntervalMultiple == 0) {
					PushManager pushManager = new PushManager();
					pushManager.loadExitPushInfo(userInfo);
					mExitPushTime = 0;
				}
				mExitPushTime++;
			}
		}, 0, sIntervalTime);
	}

	/**
	 * 获取用户中心红点数据
	 * */
	public void getFloatingTabInfo(UnionUserInfo userInfo,
								   UnionCallBack unionCallBack) {
		// Adds the user's token and account to the shared server parameters.
		Map<String, Object> paramMap = ServiceInfo.getServerPublicParams();
		paramMap.put("access_token", userInfo.getAccess_token());
		paramMap.put("union_user_account", userInfo.getUnion_user_account());
		// Signing comes after the user fields are added, so they are part of the signed
		// parameters.
		Map<String, Object> stringObjectMap = ServiceInfo.putSignAndExtraData(paramMap);
		HttpRequest.getInstance().getFloatingTabInfo(stringObjectMap, unionCallBack);
	}

	/**
	 * Picks the drawable level from three parts: red point (0 or 16), full state (0 or 256) and
	 * side (+1 when not at x == 0). For example, right side, red point, full state gives 16 + 256
	 * + 1 = 273.
	 */
	public void setFloatWindowImg() {
		if (mParams.x == 0) {
			floatWindowImgBtn.setImageLevel(isShowRedPoint
					+ isShowTotalFloatWindow);
			LogUtil.d("isShowRedPoint            >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
					+ isShowRedPoint);
			LogUtil.d("isShowTotalFloatWindow    >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
					+ isShowTotalFloatWindow);
			LogUtil.d("left                      >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		} else {
			floatWindowImgBtn.setImageLevel(isShowRedPoint
					+ isShowTotalFloatWindow + SHOW_RIGHT);
			LogUtil.d("isShowRedPoint            >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
					+ isShowRedPoint);
			LogUtil.d("isShowTotalFloatWindow    >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
					+ isShowTotalFloatWindow);
			LogUtil.d("right                     >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		}
	}

	/**
	 * Listens for the user-center target action built from this service's context. On API 33 and
	 * above it registers as not exported.
	 */
	private void registerReceiver() {
		floatWindowReceiver = new FloatWindowReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UnionCode.IntentParam.getUserCenterTarget(getProxyService()));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getProxyService().registerReceiver(floatWindowReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED); //只收本应用发的广播
		} else {
			getProxyService().registerReceiver(floatWindowReceiver, intentFilter);
		}
		LogUtil.d("registerReceiver ACITON_USER_CENTER_TARGET");
	}

	/**
	 * Unregisters only when a receiver was created, which happens only if onBind set up the views.
	 */
	private void unRegisterReceiver() {
		if (floatWindowReceiver != null) getProxyService().unregisterReceiver(floatWindowReceiver);
	}

}
