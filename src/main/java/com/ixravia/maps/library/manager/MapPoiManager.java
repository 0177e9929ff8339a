/*
 * Keeps a list of caller-defined items and converts items into MapPoi objects through a
 * MapPoiAdapter. The set, add, insert, remove and clear methods each change the list under one
 * lock. After changing it, callers invoke notifyDataSetChanged so the registered observer can
 * react. transform does not read the stored list; it converts whatever list it is given and drops
 * items the adapter maps to null.
 */
package com.ixravia.maps.library.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixravia.appbase.helper.LogHelper;
import com.ixravia.maps.library.adapter.MapPoiAdapter;
import com.ixravia.maps.library.model.MapPoi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MapPoiManager<T> {
    private static final String TAG = "MapPoiManager";
    // Guards modifications of mObjects
    private final Object mLock = new Object();

    protected final Context context;

    /**
     * getObjects returns this same list object, not a copy, and neither it nor isEmpty takes
     * mLock.
     */
    private List<T> mObjects = new ArrayList<>();

    private MapPoiAdapter mapPoiAdapter;
    private MapPoiDataObserver dataObserver;

    public MapPoiManager(Context context,
                         MapPoiAdapter mapPoiAdapter) {
        this.context = context;
        this.mapPoiAdapter = mapPoiAdapter;
    }

    /********************
     * OPTIONAL METHODS *
     ********************/
    private LogHelper logHelper = LogHelper.getInstance();

    public LogHelper getLogHelper() {
        return logHelper;
    }

    public void setLogHelper(LogHelper logHelper) {
        this.logHelper = logHelper;
    }


    /************************
     * LOGIC-LESS FUNCTIONS *
     ************************/
    public void setDataObserver(MapPoiDataObserver dataObserver) {
        this.dataObserver = dataObserver;
    }

    /**
     * Example: for three items where the adapter returns null for the second, the result holds two
     * MapPoi objects and one debug line is logged; an empty input gives an empty list.
     */
    public List<MapPoi> transform(List<T> objects) {
        List<MapPoi> mapPois = new ArrayList<>();

        for (T object : objects) {
            MapPoi mapPoi = mapPoiAdapter.transform(object);
            if (mapPoi != null) {
                mapPois.add(mapPoi);
            } else {
                logHelper.debug(TAG, "Trying to transform a null object");
            }
        }
        return mapPois;
    }

    /**
     * Replaces the whole list with one element; passing null leaves a list of size one holding
     * null.
     */
    public void set(@Nullable T item) {
        synchronized (mLock) {
            mObjects.clear();
            mObjects.add(item);
        }
    }

    public void setAll(@NonNull Collection<? extends T> items) {
        synchronized (mLock) {
            mObjects.clear();
            mObjects.addAll(items);
        }
    }

    public void setAll(T... items) {
        synchronized (mLock) {
            mObjects.clear();
            Collections.addAll(mObjects, items);
        }
    }

    public void add(@Nullable T item) {
        synchronized (mLock) {
            mObjects.add(item);
        }
    }

    public void addAll(@NonNull Collection<? extends T> items) {
        synchronized (mLock) {
            mObjects.addAll(items);
        }
    }

    public void addAll(T... items) {
        synchronized (mLock) {
            Collections.addAll(mObjects, items);
        }
    }


    /**
     * index must lie between 0 and the current size inclusive, as List.add(int, E) requires.
     */
    public void insert(@Nullable T object, int index) {
        synchronized (mLock) {
            mObjects.add(index, object);
        }
    }

    public void remove(@Nullable T object) {
        synchronized (mLock) {
            // Removes only the first equal element, because List.remove(Object) stops at the first
            // match.
            mObjects.remove(object);
        }
    }

    public void clear() {
        synchronized (mLock) {
            mObjects.clear();
        }
    }

    public boolean isEmpty() {
        return mObjects == null || mObjects.isEmpty();
    }

    public List<T> getObjects() {
        return mObjects;
    }

    public void notifyDataSetChanged() {
        // setDataObserver must have been called first, since the observer is used here without a
        // null check.
        dataObserver.dataSetChanged();
    }

    public interface MapPoiDataObserver<T> {
        void dataSetChanged();
    }
}
