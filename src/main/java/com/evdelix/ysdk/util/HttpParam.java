/*
 * Turns key/value data into flat JSON text with the keys in a fixed order and every value written
 * as a quoted string; jsonToMap goes the other way, from a JSONObject to a HashMap.
 */
package com.evdelix.ysdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONObject;

public class HttpParam {

    /**
     * 数组转换成 key 排序笔记 json
     */
    public static String map2JsonString(HashMap<String, Object> data) {

        // TreeSet uses natural String order, which is case-sensitive, so "B" sorts before "a".
        // String.valueOf writes 2 as "2" and null as "null", so {b=2, a=x} gives
        // {"a":"x","b":"2"}; an empty map gives {}.
        SortedSet<String> keys = new TreeSet<String>(data.keySet());
        String jsonStr = "{";
        for (String key : keys) {

            String value = String.valueOf(data.get(key));
            jsonStr += JSONObject.quote(key) + ":" + JSONObject.quote(value) + ",";
        }
        return (jsonStr.endsWith(",") ? jsonStr.substring(0, jsonStr.length() - 1) : jsonStr) + "}";
    }

    public static String map2JsonURLEncodeString(HashMap<String, Object> data) {

        SortedSet<String> keys = new TreeSet<String>(data.keySet());
        String jsonStr = "{";
        for (String key : keys) {

            String value = String.valueOf(data.get(key));
            try {
                // Only values are URL-encoded as UTF-8, so "a b&c" becomes "a+b%26c", while keys
                // stay raw; if encoding throws, that entry is left out.
                jsonStr += JSONObject.quote(key) + ":" + JSONObject.quote(URLEncoder.encode(value, "UTF-8")) + ",";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        jsonStr = (jsonStr.endsWith(",") ? jsonStr.substring(0, jsonStr.length() - 1) : jsonStr) + "}";
        Log.d("HttpParam json result: " + jsonStr);
        return jsonStr;
    }

    /**
     * 按 key 忽略大小写排序后拼成 json 字符串
     */
    public static String ksort(JSONObject data) {
        String[] keys = new String[data.length()];
        int i = 0;
        Iterator<String> it = data.keys();
        while (it.hasNext()) {
            keys[i++] = it.next();
        }
        // Case-insensitive order, unlike the TreeSet methods, so "a" comes before "B"; keys that
        // are equal ignoring case keep their iteration order, because Arrays.sort on objects is
        // stable.
        Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);

        String jsonStr = "{";
        for (String key : keys) {

            String value = String.valueOf(data.opt(key));
            jsonStr += JSONObject.quote(key) + ":" + JSONObject.quote(value) + ",";
        }
        return (jsonStr.endsWith(",") ? jsonStr.substring(0, jsonStr.length() - 1) : jsonStr) + "}";
    }

    /**
     * Shallow copy: nested JSONObject or JSONArray values and JSONObject.NULL are stored as they
     * are, not converted.
     */
    public static HashMap<String, Object> jsonToMap(JSONObject obj) {
        HashMap<String, Object> data = new HashMap<>();
        Iterator it = obj.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            Object value = obj.opt(key);
            data.put(key, value);
        }
        Log.i("HttpParam json : " + obj);
        Log.i("HttpParam map : " + data);
        return data;
    }
}
