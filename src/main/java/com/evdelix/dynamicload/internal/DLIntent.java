package com.evdelix.dynamicload.internal;

import android.content.Intent;

/**
 * 指向插件中某个类（Activity/Service）的 Intent。宿主与插件同属一个应用，插件包名即本应用包名。
 */
public class DLIntent extends Intent {
    private Class<?> mPluginClass;

    public DLIntent() {
        super();
    }

    public DLIntent(String pluginPackage, Class<?> pluginClass) {
        super();
        mPluginClass = pluginClass;
    }

    public Class<?> getPluginClass() {
        return mPluginClass;
    }
}
