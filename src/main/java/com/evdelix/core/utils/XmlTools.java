/*
 * Reads one value from this app's manifest meta-data by key and returns it as a string. Absent
 * keys, null meta-data or a package lookup failure all give an empty string, which is logged.
 */
package com.evdelix.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class XmlTools {

    /**
     * Meta-data key names passed to getXmlTagWithKey.
     */
    public static final class XMLConstants {
        public static final String TOUTIAO_AID = "toutiao_aid";
    }

    public static String getXmlTagWithKey(Context context, String key) {
        String value = "";
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Meta-data values may be numbers or booleans, so toString turns 12345 into
                // "12345".
                value = info.metaData.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LogUtil.d("getXmlTagWithKey " + value);
        return value;
    }
}
