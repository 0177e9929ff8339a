/*
 * Connects a Google Maps MapView to the library's MapHelper, the shared LocationHelper and a
 * MapBehavior, and forwards the host screen's lifecycle calls to them. The constructor takes the
 * view from the MapConfig, gives the config a new MapHelper, and registers that helper's listener
 * on the LocationHelper before calling its setup. setupMap starts MapView creation and asks for
 * the GoogleMap asynchronously. When the map arrives, onStart and onResume must already have run;
 * the map then goes to the config, the helper is set up from the config, and the behavior is bound
 * last. Camera position and the selected POI id are saved only once the map exists.
 */
package com.ixravia.maps.library.manager;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.ixravia.appbase.helper.LogHelper;
import com.ixravia.maps.library.behavior.MapBehavior;
import com.ixravia.maps.library.common.Preconditions;
import com.ixravia.maps.library.config.MapConfig;
import com.ixravia.maps.library.helper.LocationHelper;
import com.ixravia.maps.library.helper.MapHelper;
import com.ixravia.maps.library.model.MapPoi;

public class MapManager {
    private static final String TAG = "MapManager";

    /* MAP FIELDS */
    private GoogleMap mGoogleMap = null;
    /**
     * Every lifecycle forward and setupMap call goes through this view, which is taken from the
     * config in the constructor.
     */
    private MapView mapView = null;
    private MapConfig mapConfig = null;

    /* CALLED ON CONSTRUCTOR FIELD */
    private final Activity activity;
    private final Bundle savedInstanceState;

    /* MANAGERS & HELPERS */
    private MapHelper mapHelper;
    /**
     * Shared instance: each MapManager built sets its own MapHelper listener on it until onDestroy.
     */
    private LocationHelper locationHelper = LocationHelper.getInstance();

    /* BEHAVIOR CLASS */
    private MapBehavior mapBehavior;

    /* FLOWS HELPERS */
    private boolean isStarted = false;
    /**
     * Set by onStart and onResume and never reset by onStop or onPause, so the map-ready check
     * only proves each was called at least once.
     */
    private boolean isResumed = false;

    public MapManager(Activity activity,
                      MapConfig mapConfig,
                      Bundle savedInstanceState) {
        this.activity = activity;
        this.mapConfig = mapConfig;
        this.savedInstanceState = savedInstanceState;
        this.mapView = mapConfig.getMapView();
        this.mapHelper = new MapHelper();
        // The config receives the same helper that this manager later sets up and hands to the
        // behavior.
        this.mapConfig.setMapHelper(mapHelper);

        setupLocationHelper(activity, savedInstanceState);
    }

    /**
     * Copies the config's update intervals, priority and default location onto the shared
     * LocationHelper and registers this manager's listener; setup is called last, after those
     * values and the listener are in place.
     */
    private void setupLocationHelper(final Activity activity, final Bundle savedInstanceState) {
        locationHelper.setLocationUpdateInterval(mapConfig.getLocationUpdateInterval());
        locationHelper.setFastestLocationUpdateInterval(mapConfig.getFastestLocationUpdateInterval());
        locationHelper.setLocationPriority(mapConfig.getLocationPriority());
        locationHelper.setDefaultLocation(mapConfig.getDefaultLocation());
        locationHelper.addOnLocationHelperListener(mapHelper.getLocationHelperListener());
        locationHelper.setup(activity, savedInstanceState);
    }

    /********************
     * OPTIONAL METHODS *
     ********************/
    private LogHelper logHelper = LogHelper.getInstance();

    public LogHelper getLogHelper() {
        return logHelper;
    }

    public void setLogHelper(LogHelper logHelper) {
        this.logHelper = logHelper;
    }

    /******************************
     * HELPERS AND MAP LIFECYCLES *
     ******************************/
    public void onStart() {
        locationHelper.onStart();
        isStarted = true;
    }

    public void onStop() {
        locationHelper.onStop();
    }

    public void onResume() {
        mapView.onResume();
        isResumed = true;
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onLowMemory() {
        mapView.onLowMemory();
    }

    public void onDestroy() {
        mapView.onDestroy();
        // The shared helper lets go of this manager's listener, unless a newer manager's replaced it.
        if (locationHelper.getLocationHelperListener() == mapHelper.getLocationHelperListener()) {
            locationHelper.addOnLocationHelperListener(null);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Nothing is written before the map callback has set mGoogleMap, so a state save during
        // map loading stores neither camera nor selection.
        if (mGoogleMap != null) {
            saveCameraPositionState(outState);
            saveSelectedMarkerIdState(outState);
        }
    }

    private void saveCameraPositionState(Bundle outState) {
        outState.putParcelable("CameraPositionStateKey", mGoogleMap.getCameraPosition());
    }

    /**
     * Finds the selected marker's POI by marker id in the helper's map and stores that POI's id.
     * Nothing is written if no marker is selected or the marker id has no POI entry.
     */
    private void saveSelectedMarkerIdState(Bundle outState) {
        if (mapHelper.getSelectedMarker() != null) {
            MapPoi savedSelectedMapPoi = (MapPoi) mapHelper.getMapPoiByMarkerId().get(mapHelper.getSelectedMarker().getId());

            if (savedSelectedMapPoi != null) {
                outState.putLong("SelectedMarkerIdStateKey",
                        savedSelectedMapPoi.getId());
            }
        }
    }

    /**
     * Hands the saved state given to the constructor to MapView.onCreate before requesting the
     * map.
     */
    public void setupMap() {
        MapsInitializer.initialize(mapView.getContext());
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // These checks run inside the callback, so onStart and onResume must both have
                // reached this manager before the map is delivered, or the check fails here.
                Preconditions.checkState(isStarted, "Had you done 'mapManager.onStart()' on your fragment/activity onStart() ?");
                Preconditions.checkState(isResumed, "Had you done 'mapManager.onResume()' on your fragment/activity onResume() ?");
                mGoogleMap = googleMap;
                // Order matters: the config gets the map before the helper is set up from that
                // config, and the behavior is bound last to the map and the already set up helper.
                setupMapConfig();
                setupMapHelper();
                setupMapBehavior();
            }
        });
    }

    private void setupMapConfig() {
        mapConfig.setGoogleMap(mGoogleMap);
    }

    private void setupMapHelper() {
        mapHelper.setup(mapConfig);
    }

    /**
     * The behavior object comes from the config; each POI, polyline or polygon manager is passed
     * on only when the config holds one.
     */
    private void setupMapBehavior() {
        mapBehavior = mapConfig.getMapBehavior();
        mapBehavior.setMapHelper(mapHelper);
        mapBehavior.setGoogleMap(mGoogleMap);

        if (mapConfig.getMapPoiManager() != null)
            mapBehavior.setMapPoiManager(mapConfig.getMapPoiManager());

        if (mapConfig.getMapPolylineManager() != null)
            mapBehavior.setMapPolylineManager(mapConfig.getMapPolylineManager());

        if (mapConfig.getMapPolygonManager() != null)
            mapBehavior.setMapPolygonManager(mapConfig.getMapPolygonManager());
    }

    /***********************
     * USEFUL OPTIONAL API *
     ***********************/
    public void clearMapMarkers() {
        // These clear calls all go to the MapHelper, which is set up from the config only after
        // the map callback has run.
        mapHelper.clearMapMarkers();
    }

    public void clearMapPolygons() {
        mapHelper.clearMapPolygons();
    }

    public void clearMapPolylines() {
        mapHelper.clearMapPolylines();
    }

    public void clearMap() {
        mapHelper.clearMap();
    }
}
