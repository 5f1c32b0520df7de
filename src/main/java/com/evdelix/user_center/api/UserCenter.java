/*
 * Implements the user-center interface by delegating the floating window to a FloatWindowManager
 * and logout notifications to a CallbackManager, both built in init. init must run first.
 * showFloatWindow, hideFloatWindow, release, realShowFloat and resetLoop check isInit and only log
 * a warning when it is false, while setUserInfo checks the manager for null instead.
 */
package com.evdelix.user_center.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.interfaces.IUserCenter;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.user_center.exception.UserCenterException;
import com.evdelix.user_center.widget.FloatWindowManager;

/**
 * 管理用户信息类
 */
public class UserCenter implements IUserCenter {
    /**
     * Set once in init and never cleared, not even by release.
     */
    private boolean isInit = false;
    private Context mContext;

    private CallbackManager mLogoutCallbackManager;
    private FloatWindowManager mFloatWindowManager;

    @Override
    public void init(Context context) {
        isInit = true;
        mContext = context;
        mFloatWindowManager = new FloatWindowManager(mContext);
        mLogoutCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void setUserInfo(UnionUserInfo userInfo) {
        // Info passed before init is dropped, since the manager does not exist yet.
        if (null != mFloatWindowManager){
            mFloatWindowManager.setUserInfo(userInfo);
        }
    }
    @Override
    public void showFloatWindow(Context context) {
        if (!isInit) {
            LogUtil.w("UserCenter is not init");
            return;
        }
        Log.d("UserCenterInfo","UserCenter showFloatWindow");
        mFloatWindowManager.show();
    }

    @Override
    public void hideFloatWindow(Context context) {
        if (!isInit) {
            LogUtil.w("UserCenter is not init");
            return;
        }
        Log.d("UserCenterInfo","UserCenter hideFloatWindow");
        mFloatWindowManager.hide();
    }
    @Override
    public void release(){
        if (isInit){
            mFloatWindowManager.release();
            Log.d("UserCenterInfo","UserCenter release");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the logout manager, and expects init to have run, since the
        // manager is created there.
        mLogoutCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void registerLogoutCallback(final UnionCallBack callBack) {
        // Before init the manager is null, so this check fails and the exception is thrown; a
        // manager not made by Factory fails it too.
        if (!(mLogoutCallbackManager instanceof CallbackManagerImpl)) {
            throw new UserCenterException("Unexpected CallbackManager, " +
                    "please use the provided Factory.");
        }
        ((CallbackManagerImpl) mLogoutCallbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Logout.toRequestCode(),
                new CallbackManagerImpl.Callback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // resultCode and data are ignored, so whenever this callback runs it
                        // reports success with null.
                        callBack.onSuccess(null);
                    }
                }
        );

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus shows the floating window again, and losing focus leaves it as it is.
        if (hasFocus) {
            LogUtil.d("onWindowFocusChanged");
            mFloatWindowManager.show();
        }
    }

    @Override
    public void realShowFloat(Context context,String targetTab) {
        if (!isInit) {
            LogUtil.w("UserCenter is not init");
            return;
        }
        mFloatWindowManager.realShowFloat(context,targetTab);

    }

    @Override
    public void resetLoop(int timeInterval) {
        if (!isInit) {
            LogUtil.w("UserCenter is not init");
            return;
        }
        mFloatWindowManager.resetLoop(timeInterval);

    }
}
