/*
 * Describes one point of interest: its position held in an android Location, state flags, marker
 * anchor, info window settings and icons for each display state. The Marker is attached from
 * outside, while getMarkerOptions builds options from the current position and title on its first
 * call and reuses them after that. Each icon can be given as a resource id, a Bitmap or a ready
 * BitmapDescriptor. The icon getters prefer the descriptor, then the resource id, then the bitmap,
 * as decided in bitmapDescriptorBuilder.
 */
package com.ixravia.maps.library.model;

import android.graphics.Bitmap;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapPoi {
    private String title;
    private Marker marker;
    private MarkerOptions markerOptions;
    /**
     * getLatitude and getLongitude read through this object, so replacing it with setLocation
     * moves the point for later calls, though not in marker options already built.
     */
    private Location location;
    private double distance;
    /**
     * Stays null until a radius is set.
     */
    private Float activationRadius = null;
    private boolean isActive = true;
    private boolean isVisited;
    private boolean isSelected;
    /**
     * Unlike anchor, this has no default and stays null until set.
     */
    private float[] infoWindowAnchor;
    private float[] anchor;
    /**
     * Holds icons given as resource ids or bitmaps; the BitmapDescriptor fields below hold icons
     * given directly and take precedence over it.
     */
    private MapPoiIcon mapPoiIcon;
    private BitmapDescriptor selectedIcon;
    private BitmapDescriptor unselectedIcon;
    private BitmapDescriptor inactiveIcon;
    private BitmapDescriptor visitedIcon;
    private BitmapDescriptor unselectedVisitedIcon;
    private BitmapDescriptor selectedVisitedIcon;

    private GoogleMap.InfoWindowAdapter infoWindowAdapter;

    /**
     * Boxed, so it is null until set; MapManager saves it as the selected POI when state is saved.
     */
    private Long id;

    private boolean containsInfoWindow;

    private Object tag = null;

    /***************
     * CONSTRUCTOR *
     ***************/
    public MapPoi(double latitude, double longitude) {
        // The Location is created with an empty provider name; only the coordinates given here are
        // set.
        this.location = new Location("");
        this.location.setLatitude(latitude);
        this.location.setLongitude(longitude);
        this.mapPoiIcon = new MapPoiIcon();
    }

    public MapPoi(double latitude, double longitude, double altitude) {
        this.location = new Location("");
        this.location.setAltitude(altitude);
        this.location.setLatitude(latitude);
        this.location.setLongitude(longitude);
        this.mapPoiIcon = new MapPoiIcon();
    }

    public MapPoi(Location location) {
        // Keeps the caller's Location itself, so later changes to it by the caller show up in this
        // POI's coordinates.
        this.location = location;
        this.mapPoiIcon = new MapPoiIcon();
    }

    public MapPoi(LatLng location) {
        this.location = new Location("");
        this.location.setLatitude(location.latitude);
        this.location.setLongitude(location.longitude);
        this.mapPoiIcon = new MapPoiIcon();
    }

    public MapPoi(LatLng location, double altitude) {
        this.location = new Location("");
        this.location.setLatitude(location.latitude);
        this.location.setLongitude(location.longitude);
        this.location.setAltitude(altitude);
        this.mapPoiIcon = new MapPoiIcon();
    }

    /******************
     * OPTIONAL FIELD *
     ******************/
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /***********************
     * GETTER AND SETTERS  *
     ***********************/
    public MarkerOptions getMarkerOptions() {
        // Built once and then reused, so later setTitle or setLocation calls don't reach it.
        // Example: setTitle called after the first getMarkerOptions leaves the old title in the
        // returned options.
        if (markerOptions == null ) {
            this.markerOptions = new MarkerOptions();
            this.markerOptions.position(new LatLng(this.getLatitude(), this.getLongitude()));
            this.markerOptions.title(this.getTitle());
        }

        return markerOptions;
    }

    public float[] getAnchor() {
        // Defaults on first read to (0.5, 1.0), the horizontal centre and bottom edge of the icon
        // in MarkerOptions anchor fractions.
        if(anchor == null  ) {
            this.anchor = new float[2];
            this.anchor[0] = 0.5f;
            this.anchor[1] = 1.0f;
        }

        return anchor;
    }

    /**
     * Replaces the array rather than editing it, so an array returned earlier by getAnchor keeps
     * its old values.
     */
    public void setAnchor(float width, float height) {
        this.anchor = new float[2];
        this.anchor[0] = width;
        this.anchor[1] = height;
    }

    public Double getLatitude() {
        // Boxed from the Location's primitive value, so the result is never null while a location
        // is set.
        return this.location.getLatitude();
    }

    public Double getLongitude() {
        return this.location.getLongitude();
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * Only stored here; nothing in this class computes the distance.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Float getActivationRadius() {
        return activationRadius;
    }

    public void setActivationRadius(Float activationRadius) {
        this.activationRadius = activationRadius;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isVisited() {
        return isVisited;
    }

    public void setVisited(boolean visited) {
        isVisited = visited;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public float[] getInfoWindowAnchor() {
        return infoWindowAnchor;
    }

    public void setInfoWindowAnchor(float[] infoWindowAnchor) {
        this.infoWindowAnchor = infoWindowAnchor;
    }

    public GoogleMap.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    public void showInfoWindow() {
        // setMarker must have been called first; marker is null until then.
        this.marker.showInfoWindow();
    }

    /*************************
     * ICONS OVERRIDE OUTPUT *
     *************************/
    public BitmapDescriptor getUnselectedIcon() {
        // Example: if only setUnselectedIcon(int) was called, the descriptor field is null, so a
        // new descriptor is built from the resource id on every call.
        return bitmapDescriptorBuilder(unselectedIcon, mapPoiIcon.getUnselectedResId(), mapPoiIcon.getUnselectedBitmap());
    }

    public void setUnselectedIcon(int unselectedIcon) {
        // The int and Bitmap forms go into mapPoiIcon and don't clear a descriptor set earlier,
        // which still wins in the getter.
        this.mapPoiIcon.setUnselectedResId(unselectedIcon);
    }

    public void setUnselectedIcon(Bitmap unselectedIcon) {
        this.mapPoiIcon.setUnselectedBitmap(unselectedIcon);
    }

    public void setUnselectedIcon(BitmapDescriptor unselectedIcon) {
        this.unselectedIcon = unselectedIcon;
    }

    public BitmapDescriptor getSelectedIcon() {
        return bitmapDescriptorBuilder(selectedIcon, mapPoiIcon.getSelectedResId(), mapPoiIcon.getSelectedBitmap());
    }

    public void setSelectedIcon(int selectedIcon) {
        this.mapPoiIcon.setSelectedResId(selectedIcon);
    }

    public void setSelectedIcon(Bitmap selectedIcon) {
        this.mapPoiIcon.setSelectedBitmap(selectedIcon);
    }

    public void setSelectedIcon(BitmapDescriptor selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public BitmapDescriptor getInactiveIcon() {
        return bitmapDescriptorBuilder(inactiveIcon, mapPoiIcon.getInactiveResId(), mapPoiIcon.getInactiveBitmap());
    }

    public void setInactiveIcon(int inactiveIcon) {
        this.mapPoiIcon.setInactiveResId(inactiveIcon);
    }

    public void setInactiveIcon(Bitmap inactiveIcon) {
        this.mapPoiIcon.setInactiveBitmap(inactiveIcon);
    }

    public void setInactiveIcon(BitmapDescriptor inactiveIcon) {
        this.inactiveIcon = inactiveIcon;
    }

    public BitmapDescriptor getVisitedIcon() {
        return bitmapDescriptorBuilder(visitedIcon, mapPoiIcon.getVisitedResId(), mapPoiIcon.getVisitedBitmap());
    }

    public void setVisitedIcon(int visitedIcon) {
        this.mapPoiIcon.setVisitedResId(visitedIcon);
    }

    public void setVisitedIcon(Bitmap visitedIcon) {
        this.mapPoiIcon.setVisitedBitmap(visitedIcon);
    }

    public void setVisitedIcon(BitmapDescriptor visitedIcon) {
        this.visitedIcon = visitedIcon;
    }

    public BitmapDescriptor getSelectedVisitedIcon() {
        return bitmapDescriptorBuilder(selectedVisitedIcon, mapPoiIcon.getSelectedVisitedResId(), mapPoiIcon.getSelectedVisitedBitmap());
    }

    public void setSelectedVisitedIcon(int selectedVisitedIcon) {
        this.mapPoiIcon.setSelectedVisitedResId(selectedVisitedIcon);
    }

    public void setSelectedVisitedIcon(Bitmap selectedVisitedIcon) {
        this.mapPoiIcon.setSelectedVisitedBitmap(selectedVisitedIcon);
    }

    public void setSelectedVisitedIcon(BitmapDescriptor selectedVisitedIcon) {
        this.selectedVisitedIcon = selectedVisitedIcon;
    }

    public BitmapDescriptor getUnselectedVisitedIcon() {
        return bitmapDescriptorBuilder(unselectedVisitedIcon, mapPoiIcon.getUnselectedVisitedResId(), mapPoiIcon.getUnselectedVisitedBitmap());
    }

    public void setUnselectedVisitedIcon(int unselectedVisitedIcon) {
        this.mapPoiIcon.setUnselectedVisitedResId(unselectedVisitedIcon);
    }

    public void setUnselectedVisitedIcon(Bitmap unselectedVisitedIcon) {
        this.mapPoiIcon.setUnselectedVisitedBitmap(unselectedVisitedIcon);
    }

    public void setUnselectedVisitedIcon(BitmapDescriptor unselectedVisitedIcon) {
        this.unselectedVisitedIcon = unselectedVisitedIcon;
    }

    public boolean containsInfoWindow() {
        return containsInfoWindow;
    }

    public void setContainsInfoWindow(boolean containsInfoWindow) {
        this.containsInfoWindow = containsInfoWindow;
    }

    /**
     * Returns the given descriptor when it is non-null; otherwise builds one from resourceId if
     * present, else from bitmap, else returns null. Nothing is cached, so each call without a
     * descriptor builds a fresh one.
     */
    private BitmapDescriptor bitmapDescriptorBuilder(BitmapDescriptor bitmapDescriptor,  Integer resourceId, Bitmap bitmap) {
        if (bitmapDescriptor == null) {
            if (resourceId != null) {
                bitmapDescriptor =  BitmapDescriptorFactory.fromResource(resourceId);
            } else if (bitmap != null) {
                bitmapDescriptor =  BitmapDescriptorFactory.fromBitmap(bitmap);
            }
        }

        return bitmapDescriptor;
    }
}
