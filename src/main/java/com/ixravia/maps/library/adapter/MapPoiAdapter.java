package com.ixravia.maps.library.adapter;

import com.ixravia.maps.library.model.MapPoi;

/**
 * Turns one app object into a point of interest; null skips it.
 */
public interface MapPoiAdapter<T> {

    MapPoi transform(T object);
}
