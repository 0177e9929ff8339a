package com.ixravia.maps.library.adapter;

import com.ixravia.maps.library.model.MapPolygon;

/**
 * Turns one app object into a polygon.
 */
public interface MapPolygonAdapter<T> {

    MapPolygon transform(T object);
}
