/*
 * Stand-in for the Google Maps Android API (a client of the Play services app):
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
