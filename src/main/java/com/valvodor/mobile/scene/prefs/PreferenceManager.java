/*
 * All reads and writes go through one private preferences file, fetched from the app context on
 * each call. put chooses the typed setter from the value's class. get reads the raw map and
 * converts numbers to the type of the default.
 */
package com.valvodor.mobile.scene.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvodor.mobile.scene.SceneApp;

/**
 * Typed app settings over SharedPreferences. get returns the stored value in the type of the
 * default (an int stored under a key read as long comes back as Long), or the default when
 * nothing or another kind of value is stored.
 */
public class PreferenceManager {
    private static final String FILE = "scene_prefs";

    private static SharedPreferences prefs() {
        return SceneApp.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defValue) {
        Object value = prefs().getAll().get(key);
        if (value == null || defValue == null) {
            // A null default returns whatever is stored, unconverted; when nothing is stored the
            // default is returned, even a null one.
            return value == null ? defValue : value;
        }
        // For example, 30 stored by putInt and read with default 0L comes back as 30L; a stored
        // long read with an Integer default is truncated by intValue.
        if (defValue instanceof Long && value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (defValue instanceof Integer && value instanceof Number) {
            return ((Number) value).intValue();
        }
        // Any other mismatch, such as a stored String read with a Boolean default, returns the
        // default.
        return defValue.getClass().isInstance(value) ? value : defValue;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Types without a setter, such as Double, are stored as text, so they come back as the
            // default when read with a Double default.
            editor.putString(key, value.toString());
        }
        // commit writes synchronously on the calling thread before it returns.
        editor.commit();
    }
}
