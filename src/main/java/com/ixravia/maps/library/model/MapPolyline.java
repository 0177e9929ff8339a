/*
 * Describes a line as points plus color, width and z-index, and lazily turns them into
 * PolylineOptions. Once the map has drawn it, the resulting Polyline and an id are stored back on
 * the same object.
 */
package com.ixravia.maps.library.model;

import android.support.annotation.ColorInt;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * A line on the map through the given points.
 */
public class MapPolyline {

    private Polyline polyline;
    private PolylineOptions polylineOptions;
    private Long id;
    private LatLng[] latLngs;
    /**
     * ARGB color int; the default is opaque black.
     */
    @ColorInt private int color = 0xff000000;
    private float width = 10f;
    private float zIndex = 0f;
    private boolean isActive = true;

    public MapPolyline(List<LatLng> latLngs) {
        // Copies the list into a new array, so later changes to the list do not reach this line.
        this.latLngs = latLngs.toArray(new LatLng[0]);
    }

    public MapPolyline(LatLng... latLngs) {
        // Keeps the caller's array itself, so changing its elements before the first
        // getPolylineOptions call changes the drawn points.
        this.latLngs = latLngs;
    }

    public PolylineOptions getPolylineOptions() {
        // Built once, on the first call, from the field values at that moment. Later setColor,
        // setWidth or setzIndex calls do not touch the cached options unless
        // setPolylineOptions(null) clears it first, which makes the next call rebuild it.
        if (polylineOptions == null) {
            this.polylineOptions = new PolylineOptions();
            this.polylineOptions.add(this.latLngs);
            this.polylineOptions.color(color);
            this.polylineOptions.width(width);
            this.polylineOptions.zIndex(zIndex);
        }
        return polylineOptions;
    }

    public void setPolylineOptions(PolylineOptions polylineOptions) {
        this.polylineOptions = polylineOptions;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public void setPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    public int getColor() {
        return color;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getzIndex() {
        return zIndex;
    }

    public void setzIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
