/*
 * Returns the current Unix time in whole seconds as a decimal string.
 */
package com.evdelix.ysdk.util;

public class Time {

    public static String unixTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
