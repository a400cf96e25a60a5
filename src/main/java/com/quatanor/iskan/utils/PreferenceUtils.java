/*
 * Reads, writes and clears string values in the app's default SharedPreferences, looking the
 * preferences object up again on each call.
 */
package com.quatanor.iskan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences.
 */
public class PreferenceUtils {
    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after this already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void clear(Context context) {
        // Removes every key, so each later getString returns the caller's default.
        preferences(context).edit().clear().apply();
    }
}
