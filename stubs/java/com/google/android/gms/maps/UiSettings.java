/*
 * Stand-in for the Google Maps Android API (a client of the Play services app): the map's controls, kept as set.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    public boolean myLocationButtonEnabled = true;
    public boolean zoomControlsEnabled;
    public boolean compassEnabled = true;
    public boolean mapToolbarEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
