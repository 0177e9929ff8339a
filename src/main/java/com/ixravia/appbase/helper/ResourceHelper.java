/*
 * Reads colours and text from resources, using ContextCompat so the colour call works on every API
 * level.
 */
package com.ixravia.appbase.helper;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Reads resources.
 */
public class ResourceHelper {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static CharSequence getText(Context context, int stringRes) {
        // getText keeps any styling spans of the string, unlike getString.
        return context.getText(stringRes);
    }
}
