/*
 * The host builds this with a helper, config, context and saved state, then calls setGoogleMap
 * once the map is ready and passes its managers. Each manager setter installs an observer that
 * redraws through MapHelper on every notifyDataSetChanged, and fires it at once if data is already
 * there. The saved Bundle is only read here: its camera position is applied in setGoogleMap, and
 * its selected marker id goes with every marker redraw. onPostExecuteBehaviour needs googleMap set
 * and a user location from LocationHelper. The pin visit and activation flags are only held here
 * with getters and setters.
 */
package com.ixravia.maps.library.behavior;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixravia.maps.library.config.MapConfig;
import com.ixravia.maps.library.helper.LocationHelper;
import com.ixravia.maps.library.helper.MapHelper;
import com.ixravia.maps.library.manager.MapPoiManager;
import com.ixravia.maps.library.manager.MapPolygonManager;
import com.ixravia.maps.library.manager.MapPolylineManager;
import com.ixravia.maps.library.model.MapPoi;

/**
 * How the map reacts to its data: draws what the managers hold whenever they change, restores
 * the saved camera and selection, and after the points are placed zooms out until the nearest
 * one is in view. An app may pass its own subclass through MapConfig.
 */
public class MapBehavior {

    /**
     * Keys read from the saved Bundle; state must be saved under these same strings for it to come
     * back.
     */
    private static final String CAMERA_POSITION_STATE_KEY = "CameraPositionStateKey";
    private static final String SELECTED_MARKER_ID_STATE_KEY = "SelectedMarkerIdStateKey";

    private MapHelper mapHelper;
    private final MapConfig mapConfig;
    private final Context context;
    private final Bundle savedInstanceState;
    /**
     * Null until setGoogleMap; onPostExecuteBehaviour does nothing while it is null.
     */
    private GoogleMap googleMap;
    private boolean pinVisitEnabled;
    private boolean pinActivationEnabled;
    /**
     * On unless a subclass or caller turns it off.
     */
    private boolean zoomOutUntilNearestPoi = true;

    public MapBehavior(MapHelper mapHelper, MapConfig mapConfig, Context context, Bundle savedInstanceState) {
        this.mapHelper = mapHelper;
        this.mapConfig = mapConfig;
        this.context = context;
        this.savedInstanceState = savedInstanceState;
    }

    public MapHelper getMapHelper() {
        return mapHelper;
    }

    public void setMapHelper(MapHelper mapHelper) {
        this.mapHelper = mapHelper;
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    /**
     * The map is ready: a saved camera position comes back.
     */
    public void setGoogleMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Needs both a saved Bundle and a helper; without either, the camera stays where the map
        // put it.
        if (savedInstanceState != null && mapHelper != null) {
            CameraPosition position = savedInstanceState.getParcelable(CAMERA_POSITION_STATE_KEY);
            if (position != null) {
                mapHelper.centerCameraOnPosition(position, false);
            }
        }
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    public void setMapPoiManager(final MapPoiManager mapPoiManager) {
        // Every change transforms all objects again and passes the saved selection, so the saved
        // marker id is reapplied on each redraw, not only the first.
        mapPoiManager.setDataObserver(() -> mapHelper.addMarkers(mapPoiManager.transform(mapPoiManager.getObjects()), savedSelectedId()));
        // Draws data loaded before this call; an empty manager waits for its first change.
        if (!mapPoiManager.isEmpty()) {
            mapPoiManager.notifyDataSetChanged();
        }
    }

    public void setMapPolylineManager(final MapPolylineManager mapPolylineManager) {
        // The polyline manager holds a single object; while it is null, nothing is drawn.
        mapPolylineManager.setDataObserver(() -> {
            if (mapPolylineManager.getObject() != null) {
                mapHelper.addPolylinesToMap(mapPolylineManager.transform(mapPolylineManager.getObject()));
            }
        });
        if (mapPolylineManager.getObject() != null) {
            mapPolylineManager.notifyDataSetChanged();
        }
    }

    public void setMapPolygonManager(final MapPolygonManager mapPolygonManager) {
        mapPolygonManager.setDataObserver(() -> {
            // Cleared first so removed objects disappear and redrawn ones are not doubled.
            mapHelper.clearMapPolygons();
            for (Object object : mapPolygonManager.getObjects()) {
                mapHelper.addPolygonToMap(mapPolygonManager.transform(object));
            }
        });
        if (!mapPolygonManager.getObjects().isEmpty()) {
            mapPolygonManager.notifyDataSetChanged();
        }
    }

    /**
     * containsKey is needed because Bundle.getLong returns 0 for a missing key, which would look
     * like a real id.
     */
    private Long savedSelectedId() {
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_MARKER_ID_STATE_KEY)) {
            return savedInstanceState.getLong(SELECTED_MARKER_ID_STATE_KEY);
        }
        return null;
    }

    /**
     * After the points are placed (nearest to the user first): with zoomOutUntilNearestPoi, the
     * camera stays on the user and zooms out until that point is in view.
     */
    public void onPostExecuteBehaviour(MapPoi nearest) {
        // nearest itself must not be null; only its location is checked.
        if (!zoomOutUntilNearestPoi || googleMap == null || nearest.getLocation() == null) {
            return;
        }
        Location user = LocationHelper.getInstance().getLocation();
        if (user == null) {
            return;
        }
        LatLng center = new LatLng(user.getLatitude(), user.getLongitude());
        LatLng poi = new LatLng(nearest.getLocation().getLatitude(), nearest.getLocation().getLongitude());
        // a box symmetric around the user that holds the point
        LatLng mirror = new LatLng(2 * center.latitude - poi.latitude, 2 * center.longitude - poi.longitude);
        LatLngBounds bounds = LatLngBounds.builder().include(poi).include(mirror).build();
        // This first move only measures the zoom that fits the box.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        // The fitted zoom is raised to the minimum and capped at the maximum, so a fit of 4 with a
        // minimum of 6 gives 6, and the camera is then recentred on the user.
        float zoom = Math.max(googleMap.getCameraPosition().zoom, mapConfig.getMapMinZoom());
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, Math.min(zoom, mapConfig.getMapMaxZoom())));
    }

    public boolean isPinVisitEnabled() {
        return pinVisitEnabled;
    }

    public void setPinVisitEnabled(boolean pinVisitEnabled) {
        this.pinVisitEnabled = pinVisitEnabled;
    }

    public boolean isPinActivationEnabled() {
        return pinActivationEnabled;
    }

    public void setPinActivationEnabled(boolean pinActivationEnabled) {
        this.pinActivationEnabled = pinActivationEnabled;
    }

    public boolean isZoomOutUntilNearestPoi() {
        return zoomOutUntilNearestPoi;
    }

    public void setZoomOutUntilNearestPoi(boolean zoomOutUntilNearestPoi) {
        this.zoomOutUntilNearestPoi = zoomOutUntilNearestPoi;
    }
}
