/*
 * Binds the floating-window service as soon as it is constructed, then forwards display and data
 * commands to the binder that the connection callback delivers. Binding is asynchronous, so
 * floatWindowBinder stays null until onServiceConnected runs. Before then, show, hide and
 * resetLoop silently do nothing, while setUserInfo and realShowFloat need the connection to have
 * completed. release unbinds the same connection object that was used to bind.
 */
package com.evdelix.user_center.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.dynamicload.internal.DLIntent;
import com.evdelix.dynamicload.internal.DLPluginManager;
import com.evdelix.user_center.util.UserCenterInfo;

/**
 * 悬浮窗口的管理类
 * 用来初始化悬浮窗口服务、提供控制悬浮窗口显示隐藏的方法
 */
public class FloatWindowManager {

    /**
     * 悬浮窗service实体类
     */
    private FloatWindowService.FloatWindowBinder floatWindowBinder;

    /**
     * Used both to bind through the plugin manager and later to unbind.
     */
    private Context mContext;


    public FloatWindowManager(Context context) {
        this.mContext = context;
        initFloatWindow();
    }

    /**
     * 初始化悬浮窗口
     */
    private void initFloatWindow() {

        LogUtil.d("initFloatWindow");
        DLIntent dlIntent = new DLIntent(UnionSDK.getPluginPackageName(), FloatWindowService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running; the binder arrives
        // later through conn.
        DLPluginManager.getInstance(mContext).bindPluginService(mContext, dlIntent, conn, Context.BIND_AUTO_CREATE);
    }


    /**
     * 显示悬浮窗口
     */
    public void show() {
        if (floatWindowBinder != null) {
            floatWindowBinder.show();
        }
    }


    /**
     * 隐藏悬浮窗口
     */
    public void hide() {
        if (floatWindowBinder != null) {
            floatWindowBinder.hide();
        }

    }


    /**
     * 设置用户信息
     */
    public void setUserInfo(UnionUserInfo unionUserInfo) {
        // Unlike show and hide, this call needs onServiceConnected to have run already.
        floatWindowBinder.setUserInfo(unionUserInfo);
    }

    /**
     * 展示悬浮窗口，并指定要打开的tab
     */
    public void realShowFloat(Context context, String targetTab) {
        floatWindowBinder.realShowFloat(context, targetTab);
    }

    /**
     * Bind and unbind must receive the same object, so the connection is kept as a field.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(UserCenterInfo.TAG, "FloatWindowManager onServiceConnected");
            // 对FloatWindowService进行绑定，从而获取到FloatWindowBinder实体类
            floatWindowBinder = (FloatWindowService.FloatWindowBinder) service;
        }
    };

    /**
     * Passes the new polling delay, in milliseconds, to the service; before connection it is
     * ignored.
     */
    public void resetLoop(int delayMillis) {
        if (floatWindowBinder != null) {
            floatWindowBinder.resetPollingLoop(delayMillis);
        }
    }

    public void release() {
        mContext.unbindService(conn);
    }

}
