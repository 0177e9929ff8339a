/*
 * Inflates a layout with no parent, so the root's layout parameters from the XML take effect only
 * once the view is added to a parent.
 */
package com.ixravia.appbase.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates layouts.
 */
public class LayoutHelper {

    public static View inflateView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
