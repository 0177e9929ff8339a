/*
 * Collects caller-defined items in a list and converts single items into MapPolygon objects
 * through a MapPolygonAdapter. Items can only be added, each under a lock, and are read back
 * through getObjects, which returns the live list. notifyDataSetChanged forwards to the observer,
 * which must be set first because it is called without a null check.
 */
package com.ixravia.maps.library.manager;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ixravia.maps.library.adapter.MapPolygonAdapter;
import com.ixravia.maps.library.model.MapPolygon;

import java.util.ArrayList;
import java.util.List;

public class MapPolygonManager<T> {
    private static final String TAG = "MapPolygonManager";
    // Guards modifications of mObjects
    private final Object mLock = new Object();

    protected final Context context;

    private List<T> mObjects = new ArrayList<>();

    private MapPolygonAdapter mapPolygonAdapter;
    private MapPolygonDataObserver dataObserver;

    public MapPolygonManager(Context context,
                             MapPolygonAdapter mapPolygonAdapter) {
        this.context = context;
        this.mapPolygonAdapter = mapPolygonAdapter;
    }

    public void setDataObserver(MapPolygonDataObserver dataObserver) {
        this.dataObserver = dataObserver;
    }

    /**
     * Converts only the item passed in; the stored list is not read.
     */
    public MapPolygon transform(T object) {
        return mapPolygonAdapter.transform(object);
    }

    public void add(@Nullable T item) {
        synchronized (mLock) {
            mObjects.add(item);
        }
    }

    public List<T> getObjects() {
        return mObjects;
    }

    public void notifyDataSetChanged() {
        dataObserver.dataSetChanged();
    }

    public interface MapPolygonDataObserver<T> {
        void dataSetChanged();
    }
}
