package com.evdelix.dynamicload.internal;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;

/**
 * 启动插件界面、绑定插件服务。宿主与插件同属一个应用，按类名直接启动。
 */
public class DLPluginManager {
    private static DLPluginManager sInstance;

    public static DLPluginManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DLPluginManager();
        }
        return sInstance;
    }

    public void startPluginActivity(Context context, DLIntent dlIntent) {
        startPluginActivityForResult(context, dlIntent, -1);
    }

    /**
     * context 不是 Activity 时无法回传结果，以新任务启动
     */
    public void startPluginActivityForResult(Context context, DLIntent dlIntent, int requestCode) {
        dlIntent.setClass(context, dlIntent.getPluginClass());
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(dlIntent, requestCode);
        } else {
            dlIntent.addFlags(DLIntent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dlIntent);
        }
    }

    public boolean bindPluginService(Context context, DLIntent dlIntent, ServiceConnection conn, int flags) {
        dlIntent.setClass(context, dlIntent.getPluginClass());
        return context.bindService(dlIntent, conn, flags);
    }
}
