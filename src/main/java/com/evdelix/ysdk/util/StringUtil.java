package com.evdelix.ysdk.util;

import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 是否含有数字
     */
    public static boolean hasDigit(String content) {
        return Pattern.compile("\\d").matcher(content).find();
    }
}
