/*
 * Copies a map into a new TreeMap whose keys are sorted in String.compareTo order.
 */
package com.evdelix.ysdk.util;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class MapUtil {

    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        // Null and empty input both return null, not an empty map.
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, Object> sortMap = new TreeMap<String, Object>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * Gives the same order as natural String order, so null keys throw.
     */
    static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }
}
