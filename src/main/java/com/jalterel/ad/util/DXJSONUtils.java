package com.jalterel.ad.util;

import org.json.JSONObject;

/**
 * Reads that answer the default for a missing key or a null object.
 */
public class DXJSONUtils {
    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject def) {
        JSONObject value = json == null ? null : json.optJSONObject(key);
        return value == null ? def : value;
    }

    public static int getInt(JSONObject json, String key, int def) {
        return json == null ? def : json.optInt(key, def);
    }

    public static String getString(JSONObject json, String key, String def) {
        return json == null ? def : json.optString(key, def);
    }
}
