/*
 * One lazily created instance writes info and debug lines to the Android log.
 */
package com.ixravia.appbase.helper;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class LogHelper {

    private static LogHelper instance;

    public static synchronized LogHelper getInstance() {
        if (instance == null) {
            instance = new LogHelper();
        }
        return instance;
    }

    public void info(String tag, String message) {
        // String.valueOf makes a null message appear as the text "null".
        Log.i(tag, String.valueOf(message));
    }

    public void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
