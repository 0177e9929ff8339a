/*
 * One lazily created instance asks GoogleApiAvailability whether Play services are usable and,
 * when they are not, shows the library's dialog for that result code.
 */
package com.ixravia.maps.library.helper;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Whether Google Play services can serve the map and location, and its error dialog.
 */
public class GooglePlayServicesHelper {

    private static GooglePlayServicesHelper instance;

    public static synchronized GooglePlayServicesHelper getInstance() {
        if (instance == null) {
            instance = new GooglePlayServicesHelper();
        }
        return instance;
    }

    public boolean servicesConnected(Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    /**
     * No dialog when services are available; requestCode comes back to the activity when the
     * dialog's action finishes.
     */
    public void showGooglePlayErrorDialog(Activity activity, int requestCode) {
        // Asked again rather than reusing servicesConnected, because the dialog needs the exact
        // result code.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (code != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(activity, code, requestCode).show();
        }
    }
}
