/*
 * Keeps the latest Custom Tabs session in a static weak reference, so other code can fetch it
 * without holding ChromeStickyTabs. getCurrentSession gives null before any session is set and
 * after it is collected.
 */
package com.obrivex.chromestickytabs.service.helper;

import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsSession;

import java.lang.ref.WeakReference;

public class SessionHelper {
    private static WeakReference<CustomTabsSession> sCurrentSession;

    @Nullable
    public static CustomTabsSession getCurrentSession() {
        return (sCurrentSession == null) ? null : sCurrentSession.get();
    }

    public static void setCurrentSession(CustomTabsSession session) {
        sCurrentSession = new WeakReference<>(session);
    }
}
