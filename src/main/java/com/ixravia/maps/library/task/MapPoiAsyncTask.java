/*
 * Places one map marker per point of interest, spreading the work over progress updates.
 * onPreExecute reads the user location on the calling thread, doInBackground walks the points,
 * flags the one whose id matches the requested selection and publishes each, and onProgressUpdate
 * builds the marker from the point's active and selected state and records it in the map helper's
 * two lookup maps. onPostExecute hands the first point to the map behavior, but only when no saved
 * instance state exists.
 */
package com.ixravia.maps.library.task;

import android.location.Location;
import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixravia.appbase.helper.LogHelper;
import com.ixravia.maps.library.behavior.MapBehavior;
import com.ixravia.maps.library.helper.LocationHelper;
import com.ixravia.maps.library.helper.MapHelper;
import com.ixravia.maps.library.helper.MarkerHelper;
import com.ixravia.maps.library.model.MapPoi;

public class MapPoiAsyncTask extends AsyncTask<MapPoi, MapPoi, MapPoi> {

    private static final String TAG = "MarkersTask";
    private MapHelper mapHelper;
    private GoogleMap googleMap;
    private Location userLocation;
    private Long selectedMapPoiId;
    private LocationHelper locationHelper;
    private LogHelper logHelper;
    private MapBehavior mapBehavior;

    public MapPoiAsyncTask(MapBehavior mapBehavior, Long selectedMapPoiId) {
        locationHelper = LocationHelper.getInstance();
        logHelper = LogHelper.getInstance();
        this.mapBehavior = mapBehavior;
        this.mapHelper = mapBehavior.getMapHelper();
        this.googleMap = mapBehavior.getGoogleMap();
        this.selectedMapPoiId = selectedMapPoiId;
    }

    public LogHelper getLogHelper() {
        return logHelper;
    }

    public void setLogHelper(LogHelper logHelper) {
        this.logHelper = logHelper;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Captured before the background work starts so that setMapPoiActivationState has a
        // location to measure each point against.
        this.userLocation = locationHelper.getLocation();
    }

    @Override
    protected MapPoi doInBackground(MapPoi... pois) {
        MapPoi mapPoi = null;
        if (pois.length > 0) {

            // The result is the first point, not the selected one; with no points the task returns
            // null, which onPostExecute ignores.
            mapPoi = pois[0];

            for (MapPoi poi : pois) {
                if (selectedMapPoiId != null && selectedMapPoiId.longValue() == poi.getId().longValue()) {
                    poi.setSelected(true);
                    // Clearing the id means only the first point with a matching id is selected,
                    // even if later points share that id.
                    selectedMapPoiId = null;
                }

                publishProgress(poi);
                // Cancellation is checked after publishing, so the point just published is still
                // drawn.
                if (isCancelled()) break;
            }
        }
        return mapPoi;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        logHelper.info(TAG, "SetMarkers Canceled");
    }

    @Override
    protected void onProgressUpdate(MapPoi... location) {
        addMarkers(location[0]);
    }

    private void addMarkers(MapPoi mapPoi) {
        MarkerOptions options = new MarkerOptions();

        options.position(new LatLng(mapPoi.getLocation().getLatitude(), mapPoi.getLocation().getLongitude()));
        options.title(mapPoi.getTitle());
        // The anchor array must hold at least two values, read as the horizontal then the vertical
        // anchor.
        options.anchor(mapPoi.getAnchor()[0], mapPoi.getAnchor()[1]);

        setMapPoiActivationState(mapPoi);

        // An inactive point always gets the inactive icon, whether or not it is selected.
        if (mapPoi.isActive()) {
            if (mapPoi.isSelected()) {
                options.icon(mapPoi.getSelectedIcon());
            } else {
                options.icon(mapPoi.getUnselectedIcon());
            }
        } else {
            options.icon(mapPoi.getInactiveIcon());
        }

        Marker marker;

        try {
            marker = googleMap.addMarker(options);
            mapPoi.setMarker(marker);
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException from addMarker is replaced by one whose message is
            // about vector drawables.
            throw new IllegalArgumentException("MarkerOptions doesn't support vectorDrawable");
        }
        // Both maps are filled so a marker can be found from its point id, and a point from its
        // marker id.
        mapHelper.getMarkersByPoiId().put(mapPoi.getId(), marker);
        mapHelper.getMapPoiByMarkerId().put(marker.getId(), mapPoi);

        // There is one adapter per map, so the last point added decides the info window adapter
        // for every marker.
        googleMap.setInfoWindowAdapter(mapPoi.getInfoWindowAdapter());

        if (mapPoi.isSelected()) {
            mapHelper.setSelectedMarker(marker);
            mapHelper.showInfoWindow(mapHelper.getSelectedMarker(), mapPoi);
        }
    }

    private void setMapPoiActivationState(MapPoi mapPoi) {
        // A null or zero radius leaves the active flag as the caller set it. With radius 100, a
        // distance of 80 makes the point active and a distance of 150 makes it inactive.
        if(mapPoi.getActivationRadius() != null && mapPoi.getActivationRadius() != 0) {
            if(MarkerHelper.getDistance(mapPoi.getLocation(), this.userLocation) <= mapPoi.getActivationRadius()) {
                if(!mapPoi.isActive()) {
                    mapPoi.setActive(true);
                }
            }  else {
                if(mapPoi.isActive()) {
                    mapPoi.setActive(false);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(MapPoi mapPoi) {
        if(mapPoi != null && mapBehavior.getSavedInstanceState() == null) {
            mapBehavior.onPostExecuteBehaviour(mapPoi);
        }
    }
}
