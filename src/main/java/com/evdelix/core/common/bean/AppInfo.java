/*
 * Holds one local app's package name and app name; the accessors use camel-case names while the
 * fields use snake_case, and both values stay null until set.
 */
package com.evdelix.core.common.bean;

/**
 * 获取本地apk的信息，封装bean
 */

public class AppInfo {

    private String package_name;
    private String app_name;

    public String getAppName() {
        return app_name;
    }

    public void setAppName(String mAppName) {
        this.app_name = mAppName;
    }

    public String getPackageName() {
        return package_name;
    }

    public void setPackageName(String mPackageName) {
        this.package_name = mPackageName;
    }
}
