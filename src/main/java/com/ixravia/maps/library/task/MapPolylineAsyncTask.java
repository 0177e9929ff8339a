/*
 * Draws MapPolylines onto the map one by one. doInBackground only publishes each item.
 * onProgressUpdate, running on the UI thread, adds it, stores the Polyline on the MapPolyline, and
 * registers it in MapHelper under both the MapPolyline id and the Polyline id.
 */
package com.ixravia.maps.library.task;

import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;
import com.ixravia.maps.library.behavior.MapBehavior;
import com.ixravia.maps.library.helper.MapHelper;
import com.ixravia.maps.library.model.MapPolyline;

/**
 * Adds polylines to the map on the UI thread and registers them with the MapHelper.
 */
public class MapPolylineAsyncTask extends AsyncTask<MapPolyline, MapPolyline, MapPolyline> {

    private final MapHelper mapHelper;
    private final GoogleMap googleMap;

    /**
     * Map and helper are read from the behavior once, here, and kept for the task's life.
     */
    public MapPolylineAsyncTask(MapBehavior mapBehavior) {
        this.mapHelper = mapBehavior.getMapHelper();
        this.googleMap = mapBehavior.getGoogleMap();
    }

    @Override
    protected MapPolyline doInBackground(MapPolyline... mapPolylines) {
        for (MapPolyline mapPolyline : mapPolylines) {
            publishProgress(mapPolyline);
            // Cancellation is checked after each publish, so the item just published may still be
            // drawn.
            if (isCancelled()) break;
        }
        // Null when called with no polylines.
        return mapPolylines.length > 0 ? mapPolylines[0] : null;
    }

    @Override
    protected void onProgressUpdate(MapPolyline... mapPolyline) {
        Polyline polyline = googleMap.addPolyline(mapPolyline[0].getPolylineOptions());
        mapPolyline[0].setPolyline(polyline);
        mapHelper.getPolylineByMapPolylineId().put(mapPolyline[0].getId(), polyline);
        mapHelper.getMapPolylineByPolylineId().put(polyline.getId(), mapPolyline[0]);
    }
}
