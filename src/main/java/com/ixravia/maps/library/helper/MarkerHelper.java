/*
 * Gives distances between two positions, in metres; a missing position counts as Float.MAX_VALUE.
 */
package com.ixravia.maps.library.helper;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/**
 * Distances between positions, in metres; an unknown position is infinitely far.
 */
public class MarkerHelper {

    public static float getDistance(Location from, Location to) {
        if (from == null || to == null) {
            // Float.MAX_VALUE makes an unknown position compare as farther than any real distance.
            return Float.MAX_VALUE;
        }
        return from.distanceTo(to);
    }

    public static float getDistance(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return Float.MAX_VALUE;
        }
        float[] results = new float[1];
        // distanceBetween puts the distance in metres in results[0]; a one-element array asks for
        // nothing else.
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }
}
