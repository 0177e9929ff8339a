/*
 * Adds each given MapPolygon to the map one at a time. The background loop only hands each item to
 * publishProgress. onProgressUpdate, on the UI thread, draws it, stores the Polygon on the
 * MapPolygon, and records it in two MapHelper lookups: app id to Polygon, and Polygon id to
 * MapPolygon.
 */
package com.ixravia.maps.library.task;

import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;
import com.ixravia.maps.library.behavior.MapBehavior;
import com.ixravia.maps.library.helper.MapHelper;
import com.ixravia.maps.library.model.MapPolygon;

/**
 * Adds polygons to the map on the UI thread and registers them with the MapHelper.
 */
public class MapPolygonAsyncTask extends AsyncTask<MapPolygon, MapPolygon, MapPolygon> {

    private final MapHelper mapHelper;
    private final GoogleMap googleMap;

    /**
     * The helper and map are read once here, so the task keeps using them even if the behavior
     * later returns others.
     */
    public MapPolygonAsyncTask(MapBehavior mapBehavior) {
        this.mapHelper = mapBehavior.getMapHelper();
        this.googleMap = mapBehavior.getGoogleMap();
    }

    @Override
    protected MapPolygon doInBackground(MapPolygon... mapPolygons) {
        for (MapPolygon mapPolygon : mapPolygons) {
            publishProgress(mapPolygon);
            // Checked after publishing, so cancelling stops later items, but the one just
            // published may still be drawn.
            if (isCancelled()) break;
        }
        // First item, or null when called with no polygons.
        return mapPolygons.length > 0 ? mapPolygons[0] : null;
    }

    @Override
    protected void onProgressUpdate(MapPolygon... mapPolygon) {
        Polygon polygon = googleMap.addPolygon(mapPolygon[0].getPolygonOptions());
        mapPolygon[0].setPolygon(polygon);
        mapHelper.getPolygonByMapPolygonId().put(mapPolygon[0].getId(), polygon);
        mapHelper.getMapPolygonByPolygonId().put(polygon.getId(), mapPolygon[0]);
    }
}
