/*
 * Reports the running device's Android API level and its user-visible release string, both read
 * from Build.VERSION.
 */
package com.evdelix.ysdk.util;

import android.os.Build;

public class AndroidOSInfo {

    public static int getAndroidSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
