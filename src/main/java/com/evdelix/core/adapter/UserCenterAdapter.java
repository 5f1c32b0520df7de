/*
 * Wraps an IUserCenter implementation that is loaded by reflection, and forwards each call to it
 * while catching and printing any exception, so callers never see a failure. The constructor must
 * run first. It loads the class by name, creates it with its no-argument constructor and calls
 * init with the stored context. If loading fails, mUserCenter stays null. Every forwarding method
 * then throws a NullPointerException inside its own try, prints it, and returns, so the call does
 * nothing.
 */
package com.evdelix.core.adapter;

import android.content.Context;
import android.content.Intent;

import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.interfaces.IUserCenter;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.utils.LogUtil;

public class UserCenterAdapter {
    /**
     * Context given to init, showFloatWindow and hideFloatWindow; realShowFloat uses the context
     * passed to it instead.
     */
    private Context mContext;

    private IUserCenter mUserCenter;

    public UserCenterAdapter(Context context) {
        this.mContext = context;
        // 反射创建UserCenter对象
        try {
            // The class is looked up by name at run time, so it only has to be on the classpath
            // when this line runs; if it is absent, ClassNotFoundException goes to the catch
            // below.
            Class<?> aClass = Class.forName("com.evdelix.user_center.api.UserCenter");
            mUserCenter = (IUserCenter) aClass.newInstance();
            // mUserCenter is assigned before init runs, so if init throws, later calls still reach
            // the instance.
            mUserCenter.init(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showFloatWindow() {
        try {
            // Prints null here when construction failed, which explains the exception caught
            // below.
            LogUtil.e(" mUserCenter = " + mUserCenter);
            mUserCenter.showFloatWindow(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideFloatWindow() {
        try {
            mUserCenter.hideFloatWindow(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserInfo(UnionUserInfo userInfo) {
        try {
            mUserCenter.setUserInfo(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            mUserCenter.onWindowFocusChanged(hasFocus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            mUserCenter.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            mUserCenter.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerLogoutCallback(UnionCallBack callBack) {

        try {
            mUserCenter.registerLogoutCallback(callBack);
            // Logged only when registration returned without throwing.
            LogUtil.d("UserCenterAdapter registerLogoutCallback success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetLoop(int delayMillis) {
        try {
            mUserCenter.resetLoop(delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void realShowFloat(Context context, String targetTab) {
        try {
            // Passes the caller's context, not mContext.
            mUserCenter.realShowFloat(context,targetTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
