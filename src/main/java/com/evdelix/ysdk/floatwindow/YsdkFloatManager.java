/*
 * Binds to YsdkFloatServer through the plugin manager as soon as it is built, and keeps the binder
 * that arrives in onServiceConnected. Each later call is forwarded to that binder only when it is
 * connected and the config's isAutoShowDialog is true; otherwise it is dropped silently. Calls
 * made before the connection completes therefore have no effect, and setUserInfo must reach the
 * server before show can display anything.
 */
package com.evdelix.ysdk.floatwindow;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evdelix.dynamicload.internal.DLIntent;
import com.evdelix.dynamicload.internal.DLPluginManager;
import com.evdelix.ysdk.UnionYSDK;
import com.evdelix.ysdk.common.SdkInfo;
import com.evdelix.ysdk.util.Log;

public class YsdkFloatManager {
    private static final String TAG = YsdkFloatManager.class.getName();
    private Context mContext;
    private YsdkFloatServer.FloatWindowBinder floatWindowBinder;

    /**
     * Only captures the binder; nothing is cleared on disconnect, so floatWindowBinder keeps its
     * last value.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "FloatWindowManager onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "FloatWindowManager onServiceConnected");
            floatWindowBinder = (YsdkFloatServer.FloatWindowBinder) service;
        }
    };


    public YsdkFloatManager(Context context) {
         this.mContext = context;
        initFloatWindow();
    }

    private void initFloatWindow() {
        if(allowShowFloat()){
            try {
                Log.d("initFloatWindow");
                // The intent names the server class inside the host package so the plugin manager
                // can locate it; BIND_AUTO_CREATE starts the service if it is not running.
                DLIntent intent = new DLIntent(UnionYSDK.mPackageName, YsdkFloatServer.class);
                DLPluginManager.getInstance(mContext).bindPluginService(mContext, intent, conn,
                        Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void show() {
        if (floatWindowBinder != null) {
            if(allowShowFloat()){
                floatWindowBinder.show();
            }
        }
    }

    public void hide() {
        if (floatWindowBinder != null) {
            if(allowShowFloat()){
                floatWindowBinder.hide();
            }
        }
    }


    public void setUserInfo(String platform, YsdkFloatServer.OnLogoutListener onLogoutListener) {
        if (floatWindowBinder != null) {
            if(allowShowFloat()){
                floatWindowBinder.setUserInfo(platform,onLogoutListener);
            }
        }
    }


    /**
     * Hides the window before unbinding so the view leaves the window manager first; exceptions
     * from unbinding are caught and printed.
     */
    public void release() {
        if(allowShowFloat()){
            try {
                if (floatWindowBinder != null) {
                    floatWindowBinder.hide();
                }
                mContext.unbindService(conn);// 解绑服务
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void reset(){
        if (floatWindowBinder != null) {
            if(allowShowFloat()){
                floatWindowBinder.reset();
            }
        }
    }

    /**
     * Read from SdkInfo on every call, so the gate follows the current config rather than the
     * value at construction time.
     */
    private boolean allowShowFloat(){
        return SdkInfo.getInstance().getYsdkConfig().isAutoShowDialog;
    }
}
