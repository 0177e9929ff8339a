package com.ixravia.maps.library.adapter;

import com.ixravia.maps.library.model.MapPolyline;

/**
 * Turns one app object into a polyline.
 */
public interface MapPolylineAdapter<T> {

    MapPolyline transform(T object);
}
