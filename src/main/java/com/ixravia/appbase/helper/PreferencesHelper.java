/*
 * Each call fetches the default SharedPreferences; a write opens an editor and calls apply, which
 * updates memory at once and saves to disk in the background. Reading a key stored as another
 * type, such as getString on an int, throws ClassCastException.
 */
package com.ixravia.appbase.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences.
 */
public class PreferencesHelper {

    /**
     * No caching; every call looks the preferences up again.
     */
    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPreferences(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static boolean getPreferences(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static int getPreferences(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    /**
     * Stores the value; a null value removes the key, so the default is read back.
     */
    public static void setPreferences(Context context, String key, String value) {
        // Removing rather than storing lets a later getPreferences return its default.
        if (value == null) {
            preferences(context).edit().remove(key).apply();
        } else {
            preferences(context).edit().putString(key, value).apply();
        }
    }

    public static void setPreferences(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setPreferences(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
