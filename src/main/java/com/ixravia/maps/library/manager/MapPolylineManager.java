/*
 * Holds one caller-defined item and converts items into MapPolyline objects through a
 * MapPolylineAdapter. add stores the item under a lock and getObject reads it back without one.
 * notifyDataSetChanged forwards to the observer, which must be set beforehand since it is called
 * without a null check.
 */
package com.ixravia.maps.library.manager;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ixravia.maps.library.adapter.MapPolylineAdapter;
import com.ixravia.maps.library.model.MapPolyline;

public class MapPolylineManager<T> {
    private static final String TAG = "MapPolylineManager";

    // Guards modifications of mObject
    private final Object mLock = new Object();

    protected final Context context;

    private T mObject;

    private MapPolylineAdapter mapPolylineAdapter;
    private MapPolylineDataObserver dataObserver;

    public MapPolylineManager(Context context,
                              MapPolylineAdapter mapPolylineAdapter) {
        this.context = context;
        this.mapPolylineAdapter = mapPolylineAdapter;
    }

    public void setDataObserver(MapPolylineDataObserver dataObserver) {
        this.dataObserver = dataObserver;
    }

    public MapPolyline transform(T object) {
        return mapPolylineAdapter.transform(object);
    }

    /**
     * Each call replaces the stored item: add(a) then add(b) leaves only b, and add(null) clears
     * it.
     */
    public void add(@Nullable T item) {
        synchronized (mLock) {
            mObject = item;
        }
    }

    public T getObject() {
        return mObject;
    }

    public void notifyDataSetChanged() {
        dataObserver.dataSetChanged();
    }

    public interface MapPolylineDataObserver<T> {
        void dataSetChanged();
    }
}
