/*
 * Declares six callbacks covering setup with a Bundle, connection changes, connection failure,
 * suspension with an int cause, and each new Location.
 */
package com.ixravia.maps.library.listener;

import android.location.Location;
import android.os.Bundle;

/**
 * Hears LocationHelper's connection and location events.
 */
public interface LocationHelperListener {

    void onInitialized(Bundle bundle);

    void onConnected();

    void onDisconnected();

    void onConnectionFailed();

    void onLocationSuspended(int cause);

    void onLocationChanged(Location location);
}
