/*
 * Saves and reads values in the private "share_data" preferences file. The typed setter or getter
 * is chosen from the runtime class of the value being saved or of the default passed in.
 */
package com.jalterel.xc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file; a value is stored in its own type and read back in the default's type.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "share_data";

    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, including a Double, any other object and null (saved as "null"), is
            // stored as its String.valueOf text.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk asynchronously, yet a read in the same process right afterwards
        // already sees the new value.
        editor.apply();
    }

    public static Object getData(Context context, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        // With a String or null default the stored value must be a string; a key saved as another
        // type makes getString throw ClassCastException.
        return sp.getString(key, (String) def);
    }
}
