/*
 * Stand-in for the Google Maps Android API (a client of the Play services app): a polygon on the map, kept in memory.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final String id;
    private final List<Polygon> owner;
    private final PolygonOptions options;

    public Polygon(String id, PolygonOptions options, List<Polygon> owner) {
        this.id = id;
        this.options = options;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public void remove() {
        owner.remove(this);
    }
}
