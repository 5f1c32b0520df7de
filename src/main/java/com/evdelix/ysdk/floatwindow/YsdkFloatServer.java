/*
 * Runs a draggable overlay icon as a plugin service: onBind builds the window parameters and view,
 * and the returned binder is the only way callers drive it. setUserInfo stores the login platform
 * and logout callback and sets prepared, without which showFloatWindow adds nothing; reset clears
 * it again. Tapping the icon switches the window to full screen with an account panel, tapping the
 * background shrinks it back, and the panel button also fires the logout callback. The icon fades
 * two seconds after setup or a drag ends and returns to full opacity when touched.
 */
package com.evdelix.ysdk.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdelix.sdk_blend_base.utils.LogUtil;
import com.evdelix.ysdk.UnionYSDK;
import com.evdelix.ysdk.util.DimensionUtil;
import com.evdelix.ysdk.util.Log;
import com.evdelix.yyb_ysdk_evdelix.R;

public class YsdkFloatServer extends DLBaseService implements View.OnTouchListener, View.OnClickListener {

    private WindowManager.LayoutParams mParams;
    /**
     * True while mView is attached to mWM; it guards against adding the same view twice.
     */
    private boolean isAdded = false;
    /**
     * Set only by setUserInfoFloat; while false, showFloatWindow does nothing.
     */
    private boolean prepared = false;
    private WindowManager mWM;
    private Point mDisplaySize;
    private View mView;
    private String platform;
    private static final int ALPHA_FLOAT_DELAY_TIME = 2000;
    private Handler handler = new Handler();
    private View.OnClickListener mFloatClickListener;
    /**
     * Vertical space kept free at the bottom when a drag ends; initFloatView replaces the default
     * 300 with 102 dp in pixels.
     */
    private int layoutHeight = 300;
    private LinearLayout ll_check_dialog;
    private Button bt_check_account;
    private TextView tv_check_account_content;
    private OnLogoutListener mOnLogoutListener;
    private ImageView yyb_evdelix_img_float;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The view must exist before the binder is handed out, because every binder call reaches
        // mView or mParams.
        initView();
        return new FloatWindowBinder();
    }

    private void initView() {
        mWM = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mDisplaySize = new Point();
        // getSize needs API 13; older devices read width and height from the display directly.
        if (Build.VERSION.SDK_INT >= 13) {
            mWM.getDefaultDisplay().getSize(mDisplaySize);
        } else {
            mDisplaySize.x = mWM.getDefaultDisplay().getWidth();
            mDisplaySize.y = mWM.getDefaultDisplay().getHeight();
        }

        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touch modal, so touches outside the overlay still reach the game
        // underneath.
        mParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.format = PixelFormat.TRANSLUCENT;
        // Overlay window type by API level: TYPE_APPLICATION_OVERLAY from 26, TYPE_PHONE on 25,
        // TYPE_TOAST below.
        if (Build.VERSION.SDK_INT >= 26) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= 25) {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.x = 0;
        // The icon starts at the left edge, halfway down the screen; on a 1920 px display that is
        // y = 960.
        mParams.y = mDisplaySize.y / 2;
        String packageName = UnionYSDK.mPackageName;
        LogUtil.d("getPackageName = " + packageName);
        String check_account_layout_name = "yyb_evdelix_check_account_layout";
        int check_account_layout_id = getResources().getIdentifier(
                check_account_layout_name, "layout", packageName
        );
        // Inflated with the proxy service as context, since the plugin service itself is not a
        // full Android context.
        mView = LayoutInflater.from(getProxyService()).inflate(
                R.layout.yyb_evdelix_check_account_layout, null
        );
        initFloatView();
    }

    private void initFloatView() {
        String packageName = UnionYSDK.mPackageName;
        // Child views are looked up by resource name in the host package, so these names must
        // exist in the host resources.
        int ll_check_dialog_id = getResources().getIdentifier("ll_check_dialog", "id", packageName);
        ll_check_dialog = mView.findViewById(ll_check_dialog_id);
        ll_check_dialog.setOnClickListener(this);
        int yyb_evdelix_img_float_id = getResources().getIdentifier("yyb_evdelix_img_float", "id", packageName);
        yyb_evdelix_img_float = mView.findViewById(yyb_evdelix_img_float_id);
        setFloatClickListener();//注册悬浮窗被点击事件
        yyb_evdelix_img_float.setOnClickListener(this);
        yyb_evdelix_img_float.setOnTouchListener(this);

        mView.setOnClickListener(this);
        int tv_check_account_content_id = getResources().getIdentifier("tv_check_account_content", "id", packageName);
        tv_check_account_content = mView.findViewById(tv_check_account_content_id);
        int bt_check_account_id = getResources().getIdentifier("bt_check_account", "id", packageName);
        bt_check_account = mView.findViewById(bt_check_account_id);
        bt_check_account.setOnClickListener(this);
        layoutHeight = DimensionUtil.dip2px(102, getProxyService()); //dialog高度
    }

    /**
     * The view is removed and added again so that the new WRAP_CONTENT size takes effect; the icon
     * margins go back to zero because the window itself carries the position again.
     */
    private void hideCheckDialog() {
        hideFloatWindow();
        ll_check_dialog.setVisibility(View.GONE);
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) yyb_evdelix_img_float.getLayoutParams();
        params.topMargin = 0;
        params.leftMargin = 0;
        yyb_evdelix_img_float.setLayoutParams(params);
        showFloatWindow();
    }

    /**
     * The window grows to full screen, so the icon is shifted by margins equal to the old window x
     * and y to stay where the user last saw it.
     */
    private void showCheckDialog() {
        hideFloatWindow();
        ll_check_dialog.setVisibility(View.VISIBLE);
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) yyb_evdelix_img_float.getLayoutParams();
        params.topMargin = mParams.y;
        params.leftMargin = mParams.x;
        yyb_evdelix_img_float.setLayoutParams(params);
        showFloatWindow();
    }


    public void showFloatWindow() {
        if (prepared) {
            // The text prefix is four characters, so the span over 4 to 6 colours the first two
            // characters of platform red, e.g. both letters of "QQ"; a platform shorter than two
            // characters would make setSpan throw.
            String text = "已使用 " + platform + " 登录";
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
            spannableString.setSpan(colorSpan, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_check_account_content.setText(spannableString);
            Log.w("showFloatWindow");
            // Re-adding an attached view would throw, so isAdded skips that; if addView fails, for
            // example without overlay permission, isAdded stays false and a later call tries
            // again.
            if (!isAdded) {
                try {
                    mWM.addView(mView, mParams);
                    isAdded = true;
                } catch (Exception ex) { // 例如未获悬浮窗权限
                    Log.w(ex.toString());
                }
            }
        }
    }

    private void hideFloatWindow() {
        try {
            // Cleared before removing, so a failed removal still lets the next show try addView.
            isAdded = false;
            mWM.removeViewImmediate(mView);
        } catch (Exception ex) {
            Log.w(ex.toString());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isAdded = false;
        prepared = false;
    }


    public class FloatWindowBinder extends Binder {
        void show() {
            showFloatWindow();
        }

        void hide() {
            hideFloatWindow();
        }

        void setUserInfo(String platform, YsdkFloatServer.OnLogoutListener onLogoutListener) {
            setUserInfoFloat(platform, onLogoutListener);
        }

        /**
         * After reset nothing is shown again until setUserInfo sets prepared once more.
         */
        void reset() {
            prepared = false;
            hideFloatWindow();
        }

    }


    private void setUserInfoFloat(String platform, OnLogoutListener onLogoutListener) {
        mOnLogoutListener = onLogoutListener;
        this.platform = platform;
        prepared = true;
        // Setting user info also schedules the fade, so the icon dims two seconds after login.
        setFloatImageAlpha();
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    private void setFloatClickListener() {
        mFloatClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckDialog();
            }
        };
    }

    private void setFloatImageAlpha() {
        // Pending fades are dropped first, so only the most recent request runs; 50 out of 255
        // leaves the icon about one fifth opaque.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    yyb_evdelix_img_float.setImageAlpha(50);
                } catch (Exception e) {

                }

            }
        }, ALPHA_FLOAT_DELAY_TIME);
    }

    private void resetFloatImageAlpha() {
        handler.removeCallbacksAndMessages(null);
        try {
            yyb_evdelix_img_float.setImageAlpha(255);
        } catch (Exception e) {

        }
    }

    /**
     * Finger position within the view and window offset captured at ACTION_DOWN; move and tap
     * handling compare against them.
     */
    float downX = 0;
    float downY = 0;

    int oldOffsetX = 0;
    int oldOffsetY = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                resetFloatImageAlpha();
                downX = event.getX();
                downY = event.getY();
                oldOffsetX = mParams.x;
                oldOffsetY = mParams.y;
                break;
            case MotionEvent.ACTION_UP:
                int newOffsetX = mParams.x;
                int newOffsetY = mParams.y;
                // When released, the icon snaps to the left edge, and y is clamped between 100 and
                // the display height minus layoutHeight; with 1920 px and 306 px, y = 1700 becomes
                // 1614.
                mParams.x = 0;
                if (newOffsetY < 100) {//挨着顶部的菜单栏
                    mParams.y = 100;
                }
                if (newOffsetY > mDisplaySize.y - layoutHeight) {//不能让悬浮窗直接消失在底部
                    mParams.y = mDisplaySize.y - layoutHeight;
                }
                if (mView != null) {
                    mWM.updateViewLayout(mView, mParams);
                }
                // The tap test uses the offsets from before the snap: moving from (0, 500) to (12,
                // 510) stays within 20 px on both axes and opens the account panel.
                if (Math.abs(newOffsetX - oldOffsetX) <= 20
                        && Math.abs(newOffsetY - oldOffsetY) <= 20) {
                    //说明悬浮窗的移动范围太小，则认为是点击事件
                    if (mFloatClickListener != null) {
                        mFloatClickListener.onClick(mView);
                    }
                }
                // Every release schedules the fade again, because ACTION_DOWN restored full
                // opacity.
                setFloatImageAlpha();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // 更新浮动窗口位置参数
                mParams.x = (int) (mParams.x + (moveX - downX) / 3);
                mParams.y = (int) (mParams.y + (moveY - downY) / 3);

                // 手指移动的时候更新小悬浮窗的位置
                if (mView != null) {
                    mWM.updateViewLayout(mView, mParams);
                }
                break;
            default:
                break;
        }
        // 如果返回false，只会响应DOWN事件，不会响应MOVE与UP事件，因为返回值多数取决于DOWN事件的处理
        return true;
    }

    @Override
    public void onClick(View v) {
        // The icon opens the panel, the full-screen background closes it, and the button closes it
        // and then calls the logout listener if one is set.
        if (yyb_evdelix_img_float == v) {
            showCheckDialog();
        } else if (mView == v) {
            hideCheckDialog();
        } else if (bt_check_account == v) {
            hideCheckDialog();
            if (mOnLogoutListener != null) {
                mOnLogoutListener.onLogout();
            }
        }
    }
}
