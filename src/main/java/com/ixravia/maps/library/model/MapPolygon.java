/*
 * Describes a polygon by its vertices plus stroke colour, fill colour, z-index and stroke width,
 * defaulting to opaque black for both colours, width 10 and z-index 0. getPolygonOptions builds
 * options from these values on first call and returns that same object afterwards. The Polygon
 * drawn on the map is attached from outside with setPolygon.
 */
package com.ixravia.maps.library.model;

import android.support.annotation.ColorInt;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.List;

public class MapPolygon {
    private Polygon polygon;
    private PolygonOptions polygonOptions;
    private Long id;

    private LatLng[] latLngs;
    /**
     * 0xff000000 is opaque black in ARGB; the fill default is the same, so a polygon left unstyled
     * draws as solid black.
     */
    @ColorInt private int strokeColor = 0xff000000;
    @ColorInt private int fillColor = 0xff000000;
    private float zIndex = 0f;
    private float strokeWidth = 10f;

    private boolean isActive = true;

    /**
     * Copies the list into an array once, so later changes to the list don't reach this polygon.
     */
    public MapPolygon(List<LatLng> latLngs) { this.latLngs = latLngs.toArray(new LatLng[0]); }
    public MapPolygon(LatLng... latLngs) {
        // Keeps the passed array itself rather than a copy.
        this.latLngs = latLngs;
    }

    public PolygonOptions getPolygonOptions() {
        // Built only on first call, so setters used afterwards change this object's getters but
        // not these options. Example: setFillColor after the first call leaves the earlier fill in
        // the returned options unless setPolygonOptions replaces them.
        if(polygonOptions == null  ) {
            this.polygonOptions = new PolygonOptions();
            this.polygonOptions.add(this.latLngs);
            this.polygonOptions.strokeColor(strokeColor);
            this.polygonOptions.strokeWidth(strokeWidth);
            this.polygonOptions.fillColor(fillColor);
            this.polygonOptions.zIndex(zIndex);
        }

        return polygonOptions;
    }

    public void setPolygonOptions(PolygonOptions polygonOptions) {
        this.polygonOptions = polygonOptions;
    }

    public Polygon getPolygon() {
        return polygon;
    }

    public void setPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(@ColorInt int fillColor) {
        this.fillColor = fillColor;
    }

    public float getzIndex() {
        return zIndex;
    }

    public void setzIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Only stored here; nothing in this class reads the flag.
     */
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
