package com.ixravia.maps.library.listener;

import com.ixravia.maps.library.model.MapPoi;

/**
 * Callbacks for map readiness, taps on the map and taps on a point of interest.
 */
public interface MapListener {
    /**
     * Called when the map is ready to be used.
     */
    void onMapReady();

    /**
     * This callback is triggered when the map is tapped.
     */
    void onMapClick();

    /**
     * This callback is triggered when any poi is tapped.
     */
    void onMapPoiClick(MapPoi clickedPoi);
}
