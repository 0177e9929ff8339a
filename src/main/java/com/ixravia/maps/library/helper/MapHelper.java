/*
 * Glue between a GoogleMap and its map library: it wires the map's click and camera callbacks,
 * keeps lookup tables from map objects to their models, and drives a button that makes the camera
 * follow the user. setup must run first, since every handler reads the config, map, container and
 * listener it stores. Location events come in through the exposed LocationHelperListener; they
 * move the camera while tracking and switch each poi between active and inactive icons by its
 * activation radius. Markers, polylines and polygons are built by async tasks, and the clear
 * methods remove them from the map and the lookup tables.
 */
package com.ixravia.maps.library.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener;
import com.google.android.gms.maps.GoogleMap.OnCameraMoveListener;
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.ixravia.appbase.helper.LogHelper;
import com.ixravia.appbase.helper.ResourceHelper;
import com.ixravia.maps.library.config.MapConfig;
import com.ixravia.maps.library.listener.LocationHelperListener;
import com.ixravia.maps.library.listener.MapListener;
import com.ixravia.maps.library.model.MapPoi;
import com.ixravia.maps.library.model.MapPolygon;
import com.ixravia.maps.library.model.MapPolyline;
import com.ixravia.maps.library.task.MapPoiAsyncTask;
import com.ixravia.maps.library.task.MapPolygonAsyncTask;
import com.ixravia.maps.library.task.MapPolylineAsyncTask;
import com.ixravia.permissionhelper.helper.PermissionHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.ixvilix.maps.library.R;

@SuppressLint("UseSparseArrays")
public class MapHelper {

    private static final String TAG = "MapHelper";

    /**
     * Set only in setup; most methods dereference it, so calling them before setup throws a
     * NullPointerException.
     */
    private MapConfig mapConfig;
    private GoogleMap googleMap;

    private Context context;

    //defines if a location update is the first
    private boolean firstLocationUpdate = true;
    // Defines if the Map is tracking the user movements
    private boolean isCameraTrackingUser = false;
    /**
     * Last colour applied to the center-on-user button; it starts at 0, so a first tint request
     * with colour 0 is skipped.
     */
    private int centerOnUserStateColor;

    // Map Views
    private View mapContainer;
    // Floating Action Button used to track the user
    private FloatingActionButton fabCenterOnUser;

    /**
     * Marker whose poi is shown with its selected icon; a marker click replaces it and a map click
     * resets it to null.
     */
    private Marker selectedMarker = null;

    /**
     * Keyed by the map's string marker id, so click callbacks that only get a Marker can find its
     * poi; the reverse table below is keyed by the poi's Long id.
     */
    private Map<String, MapPoi> mapPoiByMarkerId = new HashMap<>();
    private Map<Long, Marker> markersByPoiId = new HashMap<>();

    /**
     * Same pair of lookups for polylines; clearMapPolylines walks the string-keyed table to remove
     * each drawn line.
     */
    private Map<String, MapPolyline> mapPolylineByPolylineId = new HashMap<>();
    private Map<Long, Polyline> polylineByMapPolylineId = new HashMap<>();

    /**
     * Same pair of lookups for polygons, emptied by clearMapPolygons and clearMap.
     */
    private Map<String, MapPolygon> mapPolygonByPolygonId = new HashMap<>();
    private Map<Long, Polygon> polygonByMapPolygonId = new HashMap<>();

    private MapListener mapListener;

    /**
     * Starts null and is not assigned anywhere in this class, so getMarkerList returns null unless
     * it is set by other means.
     */
    private List<Marker> markerList = null;

    private LogHelper logHelper = LogHelper.getInstance();

    private LocationHelper locationHelper = LocationHelper.getInstance();

    /**
     * Reads everything from the config, then installs listeners, UI settings and the
     * center-on-user button in that order.
     */
    public void setup(MapConfig mapConfig) {
        this.mapConfig = mapConfig;
        this.mapListener = mapConfig.getMapListener();
        this.context = mapConfig.getContext();
        this.googleMap = mapConfig.getGoogleMap();
        this.mapContainer = mapConfig.getMapContainer();
        // The container must hold a view with this id; setupCenterOnUser dereferences the result.
        this.fabCenterOnUser = mapContainer.findViewById(R.id.floatingActionButtonCenterOnUser);

        setupListeners();
        setupUiSettings();
        setupCenterOnUser();
        // If location connected before setup stored the config, onConnected returned early;
        // replaying it here centres the camera and reports the map ready.
        if (connectedBeforeSetup) {
            locationHelperListener.onConnected();
        }
    }

    /**
     * Routes every map event to this helper's handlers; any listener set on the map earlier is
     * replaced.
     */
    private void setupListeners() {
        googleMap.setOnMarkerClickListener(onMarkerClickListener);
        googleMap.setOnInfoWindowClickListener(onInfoWindowClickListener);
        googleMap.setOnMapClickListener(onMapClickListener);
        googleMap.setOnCameraMoveListener(onCameraMoveListener);
        googleMap.setOnCameraMoveStartedListener(onCameraMoveStartedListener);
        googleMap.setOnCameraIdleListener(onCameraIdle);
    }

    /**
     * The built-in my-location button, zoom controls and toolbar are turned off; only the compass
     * follows the config.
     */
    private void setupUiSettings() {
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(mapConfig.isCompassEnabled());
        googleMap.getUiSettings().setMapToolbarEnabled(false);
    }

    /**
     * The button stays hidden unless the config enables it and PermissionHelper reports both
     * location permissions; setMyLocationEnabled needs those permissions.
     */
    private void setupCenterOnUser() {
        if(mapConfig.isCenterOnUserEnabled() && PermissionHelper.checkPermissions(
                context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            googleMap.setMyLocationEnabled(true);
            fabCenterOnUser.setVisibility(View.VISIBLE);
            fabCenterOnUser.setOnClickListener(onCenterOnUserClick);
            fabCenterOnUser.setBackgroundTintList(ColorStateList.valueOf(mapConfig.getBackgroundColorAttr()));
        }
    }

    /**
     * Returns the live table, not a copy, so changes made by callers affect what the click
     * handlers find.
     */
    public Map<Long, Marker> getMarkersByPoiId() {
        return markersByPoiId;
    }

    public Map<String, MapPoi> getMapPoiByMarkerId() {
        return mapPoiByMarkerId;
    }

    public Map<String, MapPolyline> getMapPolylineByPolylineId() {
        return mapPolylineByPolylineId;
    }

    public Map<Long, Polyline> getPolylineByMapPolylineId() {
        return polylineByMapPolylineId;
    }

    public Map<String, MapPolygon> getMapPolygonByPolygonId() {
        return mapPolygonByPolygonId;
    }

    public Map<Long, Polygon> getPolygonByMapPolygonId() {
        return polygonByMapPolygonId;
    }

    public List<Marker> getMarkerList() {
        return markerList;
    }

    public Marker getSelectedMarker() {
        return selectedMarker;
    }

    public void setSelectedMarker(Marker selectedMarker) {
        this.selectedMarker = selectedMarker;
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public void setGoogleMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    public MapConfig getMapConfig() {
        return mapConfig;
    }

    /**
     * Comparing with the stored colour skips a redundant setTint when the state has not changed.
     */
    private void tintCenterOnUserFab(int color) {
        if(this.centerOnUserStateColor != color) {
            this.centerOnUserStateColor = color;
            DrawableCompat.setTint(fabCenterOnUser.getDrawable(), color);
        }
    }
    /**
    * Interface used for listening the user location
    * We move the camera if necessary
    * We also check if the map has to change the poi state if poi is in or out the activation radius
    * */
    private boolean connectedBeforeSetup;

    /**
     * Callbacks from LocationHelper; setLocationHelperListener can replace this object, and setup
     * replays onConnected on whichever listener is stored at that time.
     */
    private LocationHelperListener locationHelperListener = new LocationHelperListener() {
        @Override
        public void onConnected() {
            // The location may connect before the map is ready: setup() then replays this.
            if (mapConfig == null) {
                connectedBeforeSetup = true;
                return;
            }
            // The first fix starts the camera at the helper's location with the default zoom; a
            // later reconnect leaves the camera where it is. Then the map is reported ready.
            if (locationHelper.getLocation() != null) {
                if (firstLocationUpdate) {
                    firstLocationUpdate = false;
                    centerCameraOnLocation(locationHelper.getLocation(), mapConfig.getDefaultZoomLevel(), false);
                }
            }
            mapListener.onMapReady();
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onLocationChanged(Location location) {
            // Follows the user first, so the camera only moves when tracking was turned on by the
            // button.
            cameraTrack();
            // We check if we have to activate/deactivate the markers
            for (Map.Entry<String, MapPoi> mapPoiEntry : getMapPoiByMarkerId().entrySet()) {
                MapPoi mapPoi = mapPoiEntry.getValue();
                // Pois without an activation radius keep their current state and icon.
                if (mapPoi.getActivationRadius() == null) {
                    continue;
                }
                // Example: with a radius of 100 and a distance of 80 the poi becomes active and
                // shows its unselected icon; at 120 it becomes inactive. Icons change only when
                // the state flips.
                if (MarkerHelper.getDistance(mapPoi.getLocation(), location) <= mapPoi.getActivationRadius()) {
                    if (!mapPoi.isActive()) {
                        mapPoi.setActive(true);
                        mapPoi.getMarker().setIcon(mapPoi.getUnselectedIcon());
                    }
                } else {
                    if (mapPoi.isActive()) {
                        mapPoi.setActive(false);
                        mapPoi.getMarker().setIcon(mapPoi.getInactiveIcon());
                    }
                }
            }
        }

        @Override
        public void onInitialized(Bundle connectionHint) {
        }

        @Override
        public void onConnectionFailed() {
        }

        @Override
        public void onLocationSuspended(int reason) {

        }
    };

    public LocationHelperListener getLocationHelperListener() {
        return locationHelperListener;
    }

    /**
     * Called when a gesture starts moving the camera: it resets the button to the default colour
     * and stops tracking. It reads the last location without a null check, so a location must
     * already be known.
     */
    private void restoreCenterOnUserState() {
        if (mapConfig.isCenterOnUserEnabled()) {
            Location lastLocation = locationHelper.getLocation();
            float distanceDifference = MarkerHelper.getDistance(googleMap.getCameraPosition().target, new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            if (distanceDifference >= 0) {
                tintCenterOnUserFab(ResourceHelper.getColor(context, R.color.default_fab_color));
                isCameraTrackingUser = false;
            }
        }
    }

    public LocationHelper getLocationHelper() {
        return locationHelper;
    }

    public void setLocationHelper(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    /**
    * Function used to center the camera in user position while the camera is tracking the user
    * */
    private void cameraTrack() {
        // Keeps the zoom the user has now and animates, so following the user does not reset the
        // zoom level.
        if(isCameraTrackingUser) {
            centerCameraOnLocation(locationHelper.getLocation(), getCurrentZoomLevel(), true);
        }
    }

    /**
     * Reads the map from the config, not the googleMap field, so setGoogleMap does not change this
     * value.
     */
    public float getCurrentZoomLevel() {
        return this.mapConfig.getGoogleMap().getCameraPosition().zoom;
    }

    /**
     * Takes effect only where the field is read later; an object that was already handed out
     * through getLocationHelperListener stays as it was.
     */
    public void setLocationHelperListener(LocationHelperListener locationHelperListener) {
        this.locationHelperListener = locationHelperListener;
    }

    /**
    * Listener executed when a marker is clicked
    * We try to get a valid poi and execute the map listener
    * If returns false will also try to open an existing info window
    * */
    private final OnMarkerClickListener onMarkerClickListener = new OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            if (marker != null) {
                // Only markers registered in mapPoiByMarkerId are handled; other markers get no
                // selection change.
                final MapPoi poi = mapPoiByMarkerId.get(marker.getId());
                // If we know the marker Id we select it and show its info window or notify the listener
                if(poi != null && poi.isActive() && mapListener != null) {

                    // The old marker's icon goes back to unselected before the new one is
                    // selected; the old marker may be null on the first click.
                    setMarkerSelectionState(selectedMarker, false);
                    selectedMarker = marker;
                    setMarkerSelectionState(selectedMarker, true);

                    if (poi.containsInfoWindow()) {
                        showInfoWindow(selectedMarker, poi);
                    } else {
                        mapListener.onMapPoiClick(poi);
                    }
                }
            }

            // True prevents the info window to show, false enables it
            if((marker != null ? marker.getTitle() : null) != null) {
                // Returning false lets the map do its default handling and open the marker's info
                // window; markers without a title return true, which consumes the click.
                return false;
            }
            return true;
        }
    };

    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    /**
     * Listener executed when the map is clicked
     */
    private final OnMapClickListener onMapClickListener = new OnMapClickListener() {

        @Override
        public void onMapClick(LatLng point) {
            // Clicking anywhere on the map clears the selection, and mapListener is called without
            // a null check, unlike in the marker handlers.
            setMarkerSelectionState(selectedMarker, false);
            selectedMarker = null;
            mapListener.onMapClick();
        }
    };

    public OnMapClickListener getOnMapClickListener() {
        return onMapClickListener;
    }

    /**
    * Listener executed when an info window is clicked (not the map nor the marker,
    * but the clickable window which can contain a custom layout or just the title)
    * */
    private final OnInfoWindowClickListener onInfoWindowClickListener = new OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker) {
            // The info window click reports the same poi as a marker click on a poi without an
            // info window, so the listener sees one event type for both.
            MapPoi poi = mapPoiByMarkerId.get(marker.getId());
            if (mapListener != null && poi != null) {
                mapListener.onMapPoiClick(poi);
            }
        }
    };

    public OnInfoWindowClickListener getOnInfoWindowClickListener() {
        return onInfoWindowClickListener;
    }

    public boolean isFirstLocationUpdate() {
        return firstLocationUpdate;
    }

    public void setFirstLocationUpdate(boolean firstLocationUpdate) {
        this.firstLocationUpdate = firstLocationUpdate;
    }

    /**
    * Marks the poi of the given marker as selected or not and sets the matching icon.
    * */
    private void setMarkerSelectionState(Marker marker, boolean isSelected) {
        if(marker == null) {
            return;
        }
        MapPoi poi = mapPoiByMarkerId.get(marker.getId());
        if (poi != null) {
            poi.setSelected(isSelected);
            marker.setIcon(isSelected ? poi.getSelectedIcon() : poi.getUnselectedIcon());
        }
    }

    /**
     * Location.distanceTo gives metres. Example: radius 50, distance 60 and the poi active means
     * it is set inactive and added. Only pois whose state flipped are returned, and a poi with no
     * radius throws.
     */
    private List<MapPoi> getMapPoisWithChangedActiveState(Collection<MapPoi> poiList, Location location) {
        List<MapPoi> mapPoiList = new ArrayList<>();
        for(MapPoi poi : poiList) {
            float distance = location.distanceTo(poi.getLocation());
            if(poi.getActivationRadius() == null) {
                throw new NullPointerException("Poi activation radius cannot be null");
            }
            if(distance > poi.getActivationRadius()) {
                if(poi.isActive()) {
                    poi.setActive(false);
                    mapPoiList.add(poi);
                }
            } else if(!poi.isActive()){
                poi.setActive(true);
                mapPoiList.add(poi);
            }

        }
        return mapPoiList;
    }

    /**
     * Replaces all markers: old ones are removed, the list is sorted nearest-first in place, and
     * the async task builds the new markers. A null list changes nothing.
     */
    public void addMarkers(List<MapPoi> poiList, @Nullable Long scopeId) {
        if (poiList != null) {
            clearMapMarkers();
            applySort(poiList, locationHelper.getLocation(), SORT_BY_NEAREST_LOCATION);
            new MapPoiAsyncTask(mapConfig.getMapBehavior(), scopeId).execute(poiList.toArray(new MapPoi[poiList.size()]));
        }
    }

    /**
     * Same as addMarkers but without clearing, so existing markers stay on the map.
     */
    public void updateMarkers(List<MapPoi> poiList, @Nullable Long scopeId) {
        if (poiList != null) {
            applySort(poiList, locationHelper.getLocation(), SORT_BY_NEAREST_LOCATION);
            new MapPoiAsyncTask(mapConfig.getMapBehavior(), scopeId).execute(poiList.toArray(new MapPoi[poiList.size()]));
        }
    }

    /**
     * Old polylines are removed before the new one is built, so only one MapPolyline is drawn at a
     * time.
     */
    public void addPolylinesToMap(MapPolyline mapPolyline) {
        if (mapPolyline != null) {
            clearMapPolylines();
            new MapPolylineAsyncTask(mapConfig.getMapBehavior()).execute(mapPolyline);
        }
    }

    /**
     * Unlike polylines, existing polygons are kept; use clearMapPolygons first to replace them.
     */
    public void addPolygonToMap(MapPolygon mapPolygon) {
        if (mapPolygon != null) {
            new MapPolygonAsyncTask(mapConfig.getMapBehavior()).execute(mapPolygon);
        }
    }

    /**
     * GoogleMap.clear removes every marker, polyline and polygon at once, so the model objects are
     * not walked one by one as in the other clear methods.
     */
    public void clearMap() {
        googleMap.clear();
        markersByPoiId.clear();
        mapPoiByMarkerId.clear();
        mapPolylineByPolylineId.clear();
        polylineByMapPolylineId.clear();
        mapPolygonByPolygonId.clear();
        polygonByMapPolygonId.clear();
    }

    /**
     * Removes each poi's marker from the map, then empties both marker tables so later clicks find
     * nothing stale.
     */
    public void clearMapMarkers() {
        for(Map.Entry<String, MapPoi> entryPoi : mapPoiByMarkerId.entrySet()) {
            entryPoi.getValue().getMarker().remove();
        }
        markersByPoiId.clear();
        mapPoiByMarkerId.clear();
    }

    public void clearMapPolylines() {
        for(Map.Entry<String, MapPolyline> entryPolyline : mapPolylineByPolylineId.entrySet()) {
            entryPolyline.getValue().getPolyline().remove();
        }
        polylineByMapPolylineId.clear();
        mapPolylineByPolylineId.clear();
    }

    public void clearMapPolygons() {
        for(Map.Entry<String, MapPolygon> entryPolygon : mapPolygonByPolygonId.entrySet()) {
            entryPolygon.getValue().getPolygon().remove();
        }
        polygonByMapPolygonId.clear();
        mapPolygonByPolygonId.clear();
    }


    /**
     * Codes for applySort; any other value falls back to nearest-first.
     */
    public static final int SORT_BY_NEAREST_LOCATION = 0;
    public static final int SORT_BY_FARAWAY_LOCATION = 1;

    public void applySort(List<MapPoi> poiList, Location location, int selectedItem) {
        switch (selectedItem) {
            case SORT_BY_NEAREST_LOCATION:
                sortPoiByNearest(poiList, location);
                break;
            case SORT_BY_FARAWAY_LOCATION:
                sortPoiByFarthest(poiList, location);
                break;
            default:
                sortPoiByNearest(poiList, location);
                break;
        }
    }

    /**
     * Sorts in place, with null pois placed last. Example: pois at distances 300, null and 50 end
     * up as 50, 300, null.
     */
    public void sortPoiByNearest(List<MapPoi> poiList, final Location location) {
        Collections.sort(poiList, new Comparator<MapPoi>() {
            @Override
            public int compare(MapPoi poiOne, MapPoi poiTwo) {
                if(poiOne != null && poiTwo == null) {
                    return -1;
                } else if(poiOne == null && poiTwo == null) {
                    return 0;
                } else if(poiOne == null) {
                    return 1;
                }
                Float distanceOne = MarkerHelper.getDistance(poiOne.getLocation(), location);
                Float distanceTwo = MarkerHelper.getDistance(poiTwo.getLocation(), location);
                return distanceOne.compareTo(distanceTwo);
            }
        });
    }

    /**
     * Same null handling as sortPoiByNearest, with distances compared in reverse: 300, null and 50
     * end up as 300, 50, null.
     */
    public void sortPoiByFarthest(List<MapPoi> poiList, final Location location) {
        Collections.sort(poiList, new Comparator<MapPoi>() {
            @Override
            public int compare(MapPoi poiOne, MapPoi poiTwo) {
                if(poiOne != null && poiTwo == null) {
                    return -1;
                } else if(poiOne == null && poiTwo == null) {
                    return 0;
                } else if(poiOne == null) {
                    return 1;
                }
                Float distanceOne = MarkerHelper.getDistance(poiOne.getLocation(), location);
                Float distanceTwo = MarkerHelper.getDistance(poiTwo.getLocation(), location);
                return distanceTwo.compareTo(distanceOne);
            }
        });
    }

    /**
     * The location must not be null. Animating gives a smooth move, while moving jumps at once, as
     * done for the first fix.
     */
    public void centerCameraOnLocation(Location location, float zoom, boolean animate) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        if(animate) {
            googleMap.animateCamera(cameraUpdate);
        } else {
            googleMap.moveCamera(cameraUpdate);
        }
    }

    public boolean getIsCameraTrackingUser() {
        return isCameraTrackingUser;
    }

    /**
     * Compares the last location with the camera target in metres. With the default offset of 1, a
     * target 0.4 m away counts as centred and one 1 m away does not.
     */
    public boolean isCenteredOnUser() {
        Location lastLocation = locationHelper.getLocation();
        if(lastLocation == null) {
            return false;
        }

        if(getGoogleMap() == null) {
            return false;
        }

        if(getGoogleMap().getCameraPosition() == null) {
            return false;
        }

        // Only latitude and longitude are copied into fresh Location objects, so the distance uses
        // those two values alone.
        Location inaccurateUserLocation = new Location("inaccurateUserLocation");
        inaccurateUserLocation.setLatitude(lastLocation.getLatitude());
        inaccurateUserLocation.setLongitude(lastLocation.getLongitude());

        Location CameraLocation = new Location("CameraLocation");
        CameraLocation.setLatitude(getGoogleMap().getCameraPosition().target.latitude);
        CameraLocation.setLongitude(getGoogleMap().getCameraPosition().target.longitude);
        float distanceDifference = inaccurateUserLocation.distanceTo(CameraLocation);
        if(distanceDifference < this.accuracyOffset) {
            return true;
        } else {
            return false;
        }
    }

    public void setCameraTrackingUser(boolean cameraTrackingUser) {
        this.isCameraTrackingUser = cameraTrackingUser;
    }

    public LatLng getMapCenter() {
        return getGoogleMap().getCameraPosition().target;
    }

    /**
     * Applies a full camera position (target, zoom, tilt and bearing), for example one saved
     * earlier from the map.
     */
    public void centerCameraOnPosition(CameraPosition position, boolean animate) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(position);
        if(animate){
            googleMap.animateCamera(cameraUpdate);
        }else {
            googleMap.moveCamera(cameraUpdate);
        }
    }

    /**
    * Listener executed when user clicks on the floating button used to follow the user on the map
    * The button gets the default or the accent color depending wheter if the map is tracking the user or not
    * If clicked we toggle the user tracking
    * */
    private final View.OnClickListener onCenterOnUserClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles tracking: turning it off only restores the default colour, while turning it
            // on animates to the user at the default zoom and tints the button with the accent
            // colour.
            if(isCameraTrackingUser) {
                tintCenterOnUserFab(ResourceHelper.getColor(context, R.color.default_fab_color));
                isCameraTrackingUser = false;
            } else {
                centerCameraOnLocation(locationHelper.getLocation(), mapConfig.getDefaultZoomLevel(), true);
                tintCenterOnUserFab(mapConfig.getAccentColorAttr());
                isCameraTrackingUser = true;
            }
        }
    };

    /**
     * Names the two sources of movement; this class does not use it.
     */
    enum MovementType {
        CAMERA_MOVEMENT,
        LOCATION_MOVEMENT
    }

    /**
     * Listener executed when the camera is moving
     */
    private final OnCameraMoveListener onCameraMoveListener = new OnCameraMoveListener() {
        @Override
        public void onCameraMove() {

        }
    };

    private final OnCameraMoveStartedListener onCameraMoveStartedListener = new OnCameraMoveStartedListener() {
        @Override
        public void onCameraMoveStarted(int reason) {
            // Only user gestures stop tracking; the animations started by cameraTrack come from
            // the app, so they do not switch it off.
            if (reason == OnCameraMoveStartedListener.REASON_GESTURE) {
                restoreCenterOnUserState();
            }
        }
    };

    private final OnCameraIdleListener onCameraIdle = new OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {

        }
    };

    /**
     * Showing the window needs the poi to have one; the anchor, when given, is read as two
     * fractions with u at index 0 and v at index 1.
     */
    public void showInfoWindow(Marker marker, MapPoi poi) {
        if (poi.containsInfoWindow()) {
            marker.showInfoWindow();
        }

        if (poi.containsInfoWindow() && poi.getInfoWindowAnchor() != null) {
            marker.setInfoWindowAnchor(poi.getInfoWindowAnchor()[0], poi.getInfoWindowAnchor()[1]);
        }
    }

    public float getAccuracyOffset() {
        return accuracyOffset;
    }

    public void setAccuracyOffset(float accuracyOffset) {
        this.accuracyOffset = accuracyOffset;
    }

    /**
     * Distance in metres below which isCenteredOnUser counts the camera as on the user.
     */
    private float accuracyOffset = 1f;

    /**
     * The interval and priority settings only pass through to the LocationHelper in use, which can
     * be swapped with setLocationHelper.
     */
    public long getLocationUpdateInterval() {
        return locationHelper.getLocationUpdateInterval();
    }

    public void setLocationUpdateInterval(int locationUpdateInterval) {
        locationHelper.setLocationUpdateInterval(locationUpdateInterval);
    }

    public long getFastestLocationUpdateInterval() {
        return locationHelper.getFastestLocationUpdateInterval();
    }

    public void setFastestLocationUpdateInterval(long fastestLocationUpdateInterval) {
        locationHelper.setFastestLocationUpdateInterval(fastestLocationUpdateInterval);
    }

    public int getLocationPriority() {
        return locationHelper.getLocationPriority();
    }

    public void setLocationPriority(int locationPriority) {
        locationHelper.setLocationPriority(locationPriority);
    }
}
