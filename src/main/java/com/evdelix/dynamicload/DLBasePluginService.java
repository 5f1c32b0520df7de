package com.evdelix.dynamicload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 插件服务基类。宿主与插件同属一个应用，服务以普通 Service 运行；
 * that 是代理服务，把 Context 调用交给本服务的系统上下文（子类把 getSystemService 转给 that，that 不能是自身）。
 */
public class DLBasePluginService extends Service {
    protected Service that;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        that = new ProxyService(base);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static class ProxyService extends Service {
        ProxyService(Context base) {
            attachBaseContext(base);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
