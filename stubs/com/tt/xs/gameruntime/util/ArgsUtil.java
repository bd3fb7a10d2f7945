// Stand-in for the mini-game runtime SDK: typed reads from an options map.
package com.tt.xs.gameruntime.util;

import java.util.Map;

import org.json.JSONObject;

/**
 * A null map or an absent key gives null, 0 or false, and getInt also gives 0 for non-numbers such
 * as "5".
 */
public final class ArgsUtil {
    private ArgsUtil() {
    }

    public static String getString(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : value.toString();
    }

    public static int getInt(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public static boolean getBoolean(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public static JSONObject getJSONObject(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public static JSONObject optJSONObject(Map<String, Object> map, String key, JSONObject fallback) {
        JSONObject value = getJSONObject(map, key);
        return value == null ? fallback : value;
    }
}
