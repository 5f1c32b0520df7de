/*
 * Singleton that shows a top-of-screen welcome toast for an account. One Toast object is kept and
 * reused across calls, but a fresh view is inflated each time and the change-account text is
 * hidden on success. Before showing, reflection reaches the toast's private mTN and mParams fields
 * to swap in a custom window animation; if those fields are missing or inaccessible, the exception
 * is caught and the toast shows with its default animation.
 */
package com.evdelix.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.evdelix.darkhorse_res.R;

import java.lang.reflect.Field;

/**
 * 自定义提示view单例
 */

public class CustomToast {
    /**
     * Created with the first context passed to showToast and reused afterwards.
     */
    private Toast mToast;
    private static CustomToast sInstance;
    private TextView tv;
    private TextView tv_acount;

    public static CustomToast getInstance() {
        if (sInstance == null) {
            sInstance = new CustomToast();
        }
        return sInstance;
    }

    public void release() {
        // Only clears the static reference; the next getInstance builds a new instance with no
        // toast.
        if (sInstance != null) {
            sInstance = null;
        }
    }

    private CustomToast() {
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public void showToast(Context context, String text, boolean isSuccess, int duration) {
        if (mToast == null) {
            mToast = new Toast(context);
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.darkhorse_toast_second_login, null);
        tv = (TextView) view.findViewById(R.id.darkhorse_tv_change_account);
        tv_acount = (TextView) view.findViewById(R.id.tv_auth_account);
        // When isSuccess is false the change-account text keeps the visibility set in the layout.
        if (isSuccess) {
            tv.setVisibility(View.GONE);
        }
        // An account "abc" shows as "abc ，欢迎进入游戏".
        tv_acount.setText(text + " ，欢迎进入游戏");
        mToast.setGravity(Gravity.TOP, 0, 0);
        mToast.setDuration(duration);
        mToast.setView(view);
        try {
            // 通过反射替换 Toast 窗口的动画
            Field mTNField = mToast.getClass().getDeclaredField("mTN");
            mTNField.setAccessible(true);
            Object mTNObject = mTNField.get(mToast);

            Field paramsField = mTNObject.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) paramsField.get(mTNObject);
            layoutParams.windowAnimations = R.style.anim_view;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mToast.show();
    }

}
