package com.evdelix.dynamicload;

import android.app.Activity;

import com.evdelix.dynamicload.internal.DLIntent;
import com.evdelix.dynamicload.internal.DLPluginManager;

/**
 * 插件界面基类。宿主与插件同属一个应用，界面以普通 Activity 运行，that 与代理 Activity 即自身。
 */
public class DLBasePluginActivity extends Activity {
    protected Activity that = this;
    protected Activity mProxyActivity = this;

    public Activity getProxyActivity() {
        return mProxyActivity;
    }

    public void startPluginActivity(DLIntent dlIntent) {
        DLPluginManager.getInstance(that).startPluginActivity(that, dlIntent);
    }
}
