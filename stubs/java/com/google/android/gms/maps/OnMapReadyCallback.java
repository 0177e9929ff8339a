/*
 * Stand-in for the Google Maps Android API (a client of the Play services app): what is told when the map is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
