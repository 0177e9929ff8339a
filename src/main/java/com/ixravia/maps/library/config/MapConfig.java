package com.ixravia.maps.library.config;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.view.View;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.ixravia.maps.library.behavior.MapBehavior;
import com.ixravia.maps.library.helper.MapHelper;
import com.ixravia.maps.library.listener.MapListener;
import com.ixravia.maps.library.manager.MapPoiManager;
import com.ixravia.maps.library.manager.MapPolygonManager;
import com.ixravia.maps.library.manager.MapPolylineManager;

import pt.ixvilix.maps.library.R;

/**
 * Holds the settings and collaborators for one map view. Most getters only return what was set,
 * and several members stay null until a setter runs.
 */
public class MapConfig {

    private static final float DEFAULT_ZOOM_LEVEL = 18f;
    /**
     * Fallback position used by getDefaultLocation when no default location has been set.
     */
    private static final LatLng DEFAULT_COORDINATES = new LatLng(38.74979782104492, -9.13790512084961);

    private final Context context;
    private final View mapContainer;
    private MapHelper mapHelper;
    private MapListener mapListener;
    private GoogleMap googleMap;
    private MapView mapView;
    private GoogleMap.InfoWindowAdapter infoWindowAdapter;
    private Bundle savedInstanceState;
    private MapBehavior mapBehavior;
    private Location defaultLocation;
    /**
     * Zoom bounds are stored as given. Nothing here checks that min is not above max.
     */
    private float mapMaxZoom = 21;
    private float mapMinZoom = 0;
    private boolean centerOnUser = false;
    private boolean isCompassEnabled = true;
    private int backgroundColorAttr;
    private int accentColorAttr;
    private MapPoiManager mapPoiManager;
    private boolean zoomOutUntilNearestPoi = true;
    private float defaultZoomLevel = DEFAULT_ZOOM_LEVEL;
    private boolean pinActivationEnabled = false;
    private boolean pinVisitEnabled = false;

    /**
     * LocationRequest reads these intervals as milliseconds. The fastest interval is worked out
     * once at field init: 5 / 2 = 2 by integer division. setLocationUpdateInterval does not update
     * it afterwards.
     */
    private long locationUpdateInterval = 5L;
    private long fastestLocationUpdateInterval = locationUpdateInterval / 2;
    private int locationPriority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;

    /**
     * The polyline, polygon and POI managers are null until their setters are called.
     */
    private MapPolylineManager mapPolylineManager;
    private MapPolygonManager mapPolygonManager;

    /**
     * Creates an instance of MapConfig using the given parameters and sets map's default behaviour.
     *
     * @param mapContainer      the container mapView
     * @param mapListener       the handler of map events
     * @param savedInstanceState the map's saved instance savedInstanceState
     */
    public MapConfig(View mapContainer, MapListener mapListener, Bundle savedInstanceState) {
        this.mapContainer = mapContainer;
        // findViewById returns null when the container has no R.id.mapView. This constructor still
        // finishes, because it takes the context from the container.
        this.mapView = this.mapContainer.findViewById(R.id.mapView);
        this.context = mapContainer.getContext();
        this.mapListener = mapListener;
        this.savedInstanceState = savedInstanceState;
        // Runs before any setter can be called, so the behaviour starts with the field defaults: pin
        // visit and activation off, zoom-out on. It also gets mapHelper as it is at this point,
        // which no constructor has assigned.
        setupDefaultMapBehaviour(savedInstanceState);
    }

    /**
     * Creates an instance of MapConfig using the given parameters and sets map's default behaviour.
     *
     * @param mapContainer      the container mapView
     * @param mapListener       the handler of map events
     * @param infoWindowAdapter the handler of info window
     * @param savedInstanceState the map's saved instance savedInstanceState
     */
    public MapConfig(View mapContainer, MapListener mapListener,
                     GoogleMap.InfoWindowAdapter infoWindowAdapter,
                     Bundle savedInstanceState) {
        this.mapContainer = mapContainer;
        this.mapView = this.mapContainer.findViewById(R.id.mapView);
        // Unlike the first constructor, the context comes from mapView. A container without
        // R.id.mapView therefore throws a NullPointerException here.
        this.context = mapView.getContext();
        this.mapListener = mapListener;
        this.infoWindowAdapter = infoWindowAdapter;
        this.savedInstanceState = savedInstanceState;
        setupDefaultMapBehaviour(this.savedInstanceState);
    }


    /**
     * Creates an instance of MapConfig using the given parameters.
     *
     * @param mapContainer      the container mapView
     * @param mapListener       the handler of map events
     * @param mapBehavior       the behaviour of the map
     * @param infoWindowAdapter the handler of info window
     */
    public MapConfig(View mapContainer, MapListener mapListener, MapBehavior mapBehavior, GoogleMap.InfoWindowAdapter infoWindowAdapter) {
        // This constructor does not build a default behaviour and does not keep a saved state. The
        // given mapBehavior is used as is and may be null.
        this.mapContainer = mapContainer;
        this.mapView = this.mapContainer.findViewById(R.id.mapView);
        this.context = mapView.getContext();
        this.mapListener = mapListener;
        this.mapBehavior = mapBehavior;
        this.infoWindowAdapter = infoWindowAdapter;
    }

    /**
     * Get the maps context
     * @return this map's context
     */
    public Context getContext() {
        return context;
    }

    public MapListener getMapListener() {
        return mapListener;
    }

    public void setMapListener(MapListener mapListener) {
        this.mapListener = mapListener;
    }

    public boolean isPinVisitEnabled() {
        return pinVisitEnabled;
    }

    /**
     * Forwarded to the behaviour when one exists, as setZoomOutUntilNearestPoi does.
     */
    public void setPinVisitEnabled(boolean pinVisitEnabled) {
        this.pinVisitEnabled = pinVisitEnabled;
        if (mapBehavior != null) {
            mapBehavior.setPinVisitEnabled(this.pinVisitEnabled);
        }
    }

    public boolean isPinActivationEnabled() {
        return pinActivationEnabled;
    }

    /**
     * Forwarded to the behaviour when one exists, as setZoomOutUntilNearestPoi does.
     */
    public void setPinActivationEnabled(boolean pinActivationEnabled) {
        this.pinActivationEnabled = pinActivationEnabled;
        if (mapBehavior != null) {
            mapBehavior.setPinActivationEnabled(this.pinActivationEnabled);
        }
    }

    /**
     * Get map container
     * @return the map mapView
     */
    public View getMapContainer() {
        return mapContainer;
    }

    /**
     * Get the google map
     * @return the google map
     */
    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    /**
     * Set current google map for this map config
     * @param googleMap the new google map
     */
    public void setGoogleMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /**
     * Get the map mapView for this config
     * @return the map mapView
     */
    public MapView getMapView() {
        return mapView;
    }

    /**
     * Get the map helper for this map config
     * @return the map helper
     */
    public MapHelper getMapHelper() {
        return mapHelper;
    }

    /**
     * Set the map helper for this map config
     * @param mapHelper the map helper
     */
    public void setMapHelper(MapHelper mapHelper) {
        this.mapHelper = mapHelper;
    }

    /**
     * Get the info window adapter
     * @return the info window adapter
     */
    public GoogleMap.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /**
     * Sets the default map behaviour
     *
     * @param savedInstanceState the map's saved instance savedInstanceState
     */
    private void setupDefaultMapBehaviour(Bundle savedInstanceState) {
        // Builds the behaviour from the current field values. Later changes through this class's
        // pin and zoom-out setters are forwarded to it.
        mapBehavior = new MapBehavior(mapHelper, this, this.context, savedInstanceState);
        mapBehavior.setPinVisitEnabled(isPinVisitEnabled());
        mapBehavior.setPinActivationEnabled(isPinActivationEnabled());
        mapBehavior.setZoomOutUntilNearestPoi(isZoomOutUntilNearestPoiEnabled());
    }

    /**
     * Get the given map behaviour
     * @return the given map behaviour
     */
    public MapBehavior getMapBehavior() {
        return mapBehavior;
    }

    /**
     * Set the map behaviour for the current map config
     * @param mapBehavior the map behaviour
     */
    public void setMapBehavior(MapBehavior mapBehavior) {
        // Replacing the behaviour does not copy the pin or zoom-out flags into the new instance.
        this.mapBehavior = mapBehavior;
    }

    /**
     * Get the map's default zoom level
     * @return the map's default zoom level
     */
    public float getDefaultZoomLevel() {
        return defaultZoomLevel;
    }

    /**
     * Set the map's default zoom level
     * @param defaultZoomLevel the map's default zoom level
     */
    public void setDefaultZoomLevel(float defaultZoomLevel) {
        this.defaultZoomLevel = defaultZoomLevel;
    }

    /**
     * Set the default location for the current map mapView
     * @param defaultLocation the default location
     */
    public void setDefaultLocation(Location defaultLocation) {
        this.defaultLocation = defaultLocation;
    }

    /**
     * Get the default location for the current map mapView
     * @return the default location for the current map mapView
     */
    public Location getDefaultLocation() {
        // The default is created lazily on the first call, and the same instance is returned after
        // that. Changes a caller makes to it are seen by later callers.
        if (defaultLocation == null) {
            defaultLocation = new Location("Default - Lisbon");
            this.defaultLocation.setLatitude(DEFAULT_COORDINATES.latitude);
            this.defaultLocation.setLongitude(DEFAULT_COORDINATES.longitude);
        }

        return defaultLocation;
    }

    /**
     * Get the maps max zoom
     * @return the maps max zoom
     */
    public float getMapMaxZoom() {
        return mapMaxZoom;
    }

    /**
     * Set the maps max zoom
     * @param mapMaxZoom the maps max zoom
     */
    public void setMapMaxZoom(float mapMaxZoom) {
        this.mapMaxZoom = mapMaxZoom;
    }

    /**
     * Get the maps min zoom
     * @return the maps min zoom
     */
    public float getMapMinZoom() {
        return mapMinZoom;
    }

    /**
     * Set the maps min zoom
     * @param mapMinZoom the maps min zoom
     */
    public void setMapMinZoom(float mapMinZoom) {
        this.mapMinZoom = mapMinZoom;
    }

    /**
     * Checks if the centered on user feature is enabled
     * @return true if the centered on user feature is enabled
     */
    public boolean isCenterOnUserEnabled() {
        return centerOnUser;
    }

    /**
     * Checks if the map is centered on the user
     * @return true if the map is centered on the user
     */
    public boolean isCenteredOnUser() {
        // Delegates to mapHelper. This throws a NullPointerException until setMapHelper has been
        // called, as do the other mapHelper-backed methods.
        return mapHelper.isCenteredOnUser();
    }

    /**
     * Set the centered on user feature to enabled/disable
     * @param centerOnUser true to enable, false to disable
     */
    public void setCenterOnUser(boolean centerOnUser, @ColorInt int backgroundColor, @ColorInt int accentColor) {
        // The colours are stored even when the feature is being disabled. Before any call, both
        // colour fields are 0.
        this.centerOnUser = centerOnUser;
        this.backgroundColorAttr = backgroundColor;
        this.accentColorAttr = accentColor;
    }

    /**
     * Sets the camera tracking user feature to enable
     * @param cameraTrackingEnable true to enable, false to disable
     */
    public void setCameraTrackingEnable(boolean cameraTrackingEnable) {
        mapHelper.setCameraTrackingUser(cameraTrackingEnable);
    }

    /**
     * Check if the camera tracking user feature is enable
     * @return true if the camera tracking user feature is enable, false otherwise
     */
    public boolean isCameraTrackingEnable() {
        return mapHelper.getIsCameraTrackingUser();
    }

    /**
     * Get the center location for the current mapView
     * @return the center latLng
     */
    public LatLng getMapCenter() {
        return mapHelper.getMapCenter();
    }

    /**
     * Check if zoom out until nearest zoom is enable
     * @return true if zoom out until nearest zoom is enable, false otherwise
     */
    public boolean isZoomOutUntilNearestPoiEnabled() {
        return zoomOutUntilNearestPoi;
    }

    /**
     * Set if zoom out until nearest zoom is enable
     * @param zoomOutUntilNearestPoi true to enable zoom out until nearest zoom, false otherwise
     */
    public void setZoomOutUntilNearestPoi(boolean zoomOutUntilNearestPoi) {
        this.zoomOutUntilNearestPoi = zoomOutUntilNearestPoi;
        // Forwarded only when a behaviour exists. The third constructor may have been given null.
        if (mapBehavior != null) {
            mapBehavior.setZoomOutUntilNearestPoi(this.zoomOutUntilNearestPoi);
        }
    }

    /**
     * Set the poi manager for the current mapView
     * @param mapPoiManager the poi manager
     */
    public void setMapPoiManager(MapPoiManager mapPoiManager) {
        this.mapPoiManager = mapPoiManager;
    }

    /**
     * Get the poi manager for the current mapView
     * @return the poi manager for the current mapView
     */
    public MapPoiManager getMapPoiManager() {
        return mapPoiManager;
    }

    /**
     * Get the polyline manager for the current mapView
     * @return the polyline manager for the current mapView
     */
    public MapPolylineManager getMapPolylineManager() {
        return mapPolylineManager;
    }

    /**
     * Set the polyline manager for the current mapView
     * @param mapPolylineManager the polyline manager for the current mapView
     */
    public void setMapPolylineManager(MapPolylineManager mapPolylineManager) {
        this.mapPolylineManager = mapPolylineManager;
    }

    /**
     * Get the polygon manager for the current mapView
     * @return the polygon manager for the current mapView
     */
    public MapPolygonManager getMapPolygonManager() {
        return mapPolygonManager;
    }

    /**
     * Set the polygon manager for the current mapView
     * @param mapPolygonManager the polygon manager for the current mapView
     */
    public void setMapPolygonManager(MapPolygonManager mapPolygonManager) {
        this.mapPolygonManager = mapPolygonManager;
    }

    /**
     * Checks if the compass if enabled
     * @return true if the compass if enable, false otherwise
     */
    public boolean isCompassEnabled() {
        return isCompassEnabled;
    }

    /**
     * Set the compass mode (enable/disable)
     * @param compassEnabled true to enable the compass, false otherwise
     */
    public void setCompassEnabled(boolean compassEnabled) {
        isCompassEnabled = compassEnabled;
    }

    /**
     * Get the background color for the app
     * @return the background color for the app
     */
    @ColorInt
    public int getBackgroundColorAttr() {
        // There is no separate setter for the background colour. Only setCenterOnUser assigns it.
        return backgroundColorAttr;
    }

    /**
     * Get the maps accent color
     * @return the maps accent color
     */
    @ColorInt
    public int getAccentColorAttr() {
        return accentColorAttr;
    }

    /**
     * Set the maps accent color
     * @param accentColor the maps accent color
     */
    public void setAccentColorAttr(@ColorInt int accentColor) {
        this.accentColorAttr = accentColor;
    }

    /**
     * Get the location update interval used by the current mapView
     * @return the location update interval used by the current mapView
     */
    public long getLocationUpdateInterval() {
        return locationUpdateInterval;
    }

    /**
     * Get the current location request priority
     * @return the current location request priority
     */
    public int getLocationPriority() {
        return locationPriority;
    }

    /**
     * Set the location request priority
     * @param locationPriority the location request priority
     */
    public void setLocationPriority(int locationPriority) {
        this.locationPriority = locationPriority;
    }

    /**
     * Returns circle border offset
     * @return The Circle border offset
     * @see #setAccuracyOffset(float)
     */
    public float getAccuracyOffset() {
        // Goes through getMapHelper(), so it fails in the same way when no helper has been set.
        return getMapHelper().getAccuracyOffset();
    }

    /**
     * Sets circle border offset
     * @param accuracyOffset the circle border offset
     * @see #getAccuracyOffset()
     */
    public void setAccuracyOffset(float accuracyOffset) {
        getMapHelper().setAccuracyOffset(accuracyOffset);
    }

    /**
     * Helper method. Get the last known location from user.
     * @return The last known location if exists, the location helper's default location otherwise.
     */
    public Location getLastLocation() {
        // The result follows LocationHelper.getLocation's fallbacks and can be that helper's
        // default location.
        return getMapHelper().getLocationHelper().getLocation();
    }

    /**
     * Set the location update interval used by the current mapView
     * @param locationUpdateInterval the location update interval used by the current mapView
     */
    public void setLocationUpdateInterval(long locationUpdateInterval) {
        this.locationUpdateInterval = locationUpdateInterval;
    }

    /**
     * Get the fastest location update interval for this map config
     * @return the fastest location update interval for this map config
     */
    public long getFastestLocationUpdateInterval() {
        return fastestLocationUpdateInterval;
    }

    /**
     * Set the fastest location update interval for this map config
     * @param fastestLocationUpdateInterval the location update interval for this map config
     */
    public void setFastestLocationUpdateInterval(long fastestLocationUpdateInterval) {
        this.fastestLocationUpdateInterval = fastestLocationUpdateInterval;
    }
}
