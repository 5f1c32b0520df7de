/*
 * Formats a Unix time in seconds as yyyy-MM-dd HH:mm in the default time zone.
 */
package com.evdelix.sdk_blend_base.utils;

import java.text.SimpleDateFormat;

/**
 * 时间工具类
 */

public class TimeUtils {

    public static String dateChangeStr(int time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long l = new Long(time);
        l = l * 1000;
        String d = sdf.format(l);
        return d;
    }
}
