/*
 * Stand-in for the Firebase SDK (not served for this support-library era): finds the running
 * application the way FirebaseApp would after its start-up provider ran.
 */
package com.google.firebase;

import android.app.Application;

public final class StubContext {

    private StubContext() {
    }

    public static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application is running", e);
        }
    }
}
