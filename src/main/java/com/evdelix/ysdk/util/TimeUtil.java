/*
 * Gives the current time either as Unix seconds or as dash-separated text in the GMT+8 zone, at
 * day, hour, minute or second precision.
 */
package com.evdelix.ysdk.util;

public class TimeUtil {

    public static long unixTime() {
        long time = 19970701;
        try {
            // Integer division drops the milliseconds, so 12345678 ms becomes 12345; the starting
            // value is returned only if this block throws.
            time = System.currentTimeMillis() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TimeUtil unixTime, " + e.getMessage());
        }
        return time;
    }

    public static String unixTimeString() {
        String time = "19970701";
        try {
            time = String.valueOf(System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TimeUtil unixTime, " + e.getMessage());
        }
        return time;
    }

    /**
     * 获取当前时间戳 格式 yyyy-MM-dd-HH-mm-ss
     */
    public static String now() {
        // The zone is fixed at GMT+8, so the text does not follow the device's own time zone.
        android.text.format.Time now = new android.text.format.Time("GMT+8");
        now.setToNow();
        // Fields are zero-padded and run from the year down, so within one zone these strings sort
        // in time order as plain text.
        String currentTimeString = now.format("%Y-%m-%d-%H-%M-%S");
        return currentTimeString;
    }

    /**
     * 获取当前时间 格式 yyyy-MM-dd HH:mm:ss
     */
    public static String nowYYDDMM() {
        android.text.format.Time now = new android.text.format.Time("GMT+8");
        now.setToNow();
        String currentTimeString = now.format("%Y-%m-%d %H:%M:%S");
        return currentTimeString;
    }

    /**
     * 获取当前时间戳 格式 yyyy-MM-dd-HH-mm
     */
    public static String nowMinute() {
        android.text.format.Time now = new android.text.format.Time("GMT+8");
        now.setToNow();
        String currentTimeString = now.format("%Y-%m-%d-%H-%M");
        return currentTimeString;
    }

    /**
     * Same as nowMinute but stops at the hour, giving YYYY-MM-DD-HH.
     */
    public static String nowHour() {
        android.text.format.Time now = new android.text.format.Time("GMT+8");
        now.setToNow();
        String currentTimeString = now.format("%Y-%m-%d-%H");
        return currentTimeString;
    }

    public static String nowDay() {
        android.text.format.Time now = new android.text.format.Time("GMT+8");
        now.setToNow();
        String currentTimeString = now.format("%Y-%m-%d");
        return currentTimeString;
    }
}
