package com.quadano.data.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadano.lzswjj.base.BaseApplication;

/**
 * Key-value storage in the app's shared preferences; the value's type picks the preference type.
 */
public class SharePreferenceUtils {

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** Stores Boolean, Integer, Long and Float as such and anything else as its string; null removes. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** Reads the key as the type of def, which is returned when the key is missing. */
    public static Object get(String key, Object def) {
        SharedPreferences p = prefs();
        if (def instanceof Boolean) {
            return p.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            return p.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return p.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return p.getFloat(key, (Float) def);
        }
        return p.getString(key, def == null ? null : def.toString());
    }
}
