/*
 * Turns a HashMap into flat JSON text with the keys in case-sensitive sorted order and every value
 * written as a quoted string, logging each result under TAG.
 */
package com.evdelix.ysdk.util;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONObject;

public class PostParamUtil {

    private final static String TAG = "JUNHAI_POST_UTIL";
    private final static char[] hexDigit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' }; private static char toHex(int nibble) { return hexDigit[(nibble & 0xF)]; }

    /**
     * 数组转换成 key 排序笔记 json - URLEncode
     */
    public static String mapJsonURLEncodeString(HashMap<String, Object> data) {

        SortedSet<String> keys = new TreeSet<String>(data.keySet());
        String jsonStr = "{";
        for (String key : keys) {

            // String.valueOf writes null as "null" and numbers as their digits, so {n=5} gives
            // {"n":"5"}.
            String value = String.valueOf(data.get(key));
            // The one-argument URLEncoder.encode uses the platform's default charset rather than
            // naming UTF-8; only values are encoded, and keys stay raw.
            jsonStr += JSONObject.quote(key) + ":" + JSONObject.quote(URLEncoder.encode(value)) + ",";
        }
        // Removes the trailing comma; an empty map gives {}.
        jsonStr = (jsonStr.endsWith(",") ? jsonStr.substring(0, jsonStr.length() - 1) : jsonStr) + "}";
        android.util.Log.d(TAG, "json result: " + jsonStr);
        return jsonStr;
    }

    /**
     * 数组转换成 key 排序笔记 json
     */
    public static String mapJsonString(HashMap<String, Object> data) {

        SortedSet<String> keys = new TreeSet<String>(data.keySet());
        String jsonStr = "{";
        for (String key : keys) {

            // Same layout as mapJsonURLEncodeString but without encoding, so a value "a b" stays
            // "a b".
            String value = String.valueOf(data.get(key));
            jsonStr += JSONObject.quote(key) + ":" + JSONObject.quote(value) + ",";
        }
        jsonStr = (jsonStr.endsWith(",") ? jsonStr.substring(0, jsonStr.length() - 1) : jsonStr) + "}";
        android.util.Log.d(TAG, "json result: " + jsonStr);
        return jsonStr;
    }

    public static String mapEncodeString(HashMap<String, Object> data) {

        SortedSet<String> keys = new TreeSet<String>(data.keySet());
        String jsonStr = "{";
        for (String key : keys) {

            String value = String.valueOf(data.get(key));
        }
        jsonStr = (jsonStr.endsWith(",") ? jsonStr.substring(0, jsonStr.length() - 1) : jsonStr) + "}";
        android.util.Log.d(TAG, "json result: " + jsonStr);
        return jsonStr;
    }
}
