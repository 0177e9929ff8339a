/*
 * Stand-in for the Google Maps Android API (a client of the Play services app): readies the maps API (nothing to ready here).
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }
}
