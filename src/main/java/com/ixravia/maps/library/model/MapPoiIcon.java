/*
 * Holds an optional resource id and an optional bitmap for each of six POI states: unselected,
 * selected, inactive, visited, selected-visited and unselected-visited. The two values in a pair
 * are independent. The class never chooses between a pair's resource id and its bitmap, and never
 * checks that either is set, so that choice falls to whoever reads it.
 */
package com.ixravia.maps.library.model;

import android.graphics.Bitmap;

/**
 * The icons of a point of interest in each of its states, as resource ids or bitmaps; unset
 * ones are null.
 */
public class MapPoiIcon {

    /**
     * Resource ids are boxed so that null can mean unset. The setters take a primitive int, so
     * once an id is stored no setter can return it to null.
     */
    private Integer unselectedResId;
    private Bitmap unselectedBitmap;
    private Integer selectedResId;
    private Bitmap selectedBitmap;
    private Integer inactiveResId;
    private Bitmap inactiveBitmap;
    private Integer visitedResId;
    private Bitmap visitedBitmap;
    private Integer selectedVisitedResId;
    private Bitmap selectedVisitedBitmap;
    private Integer unselectedVisitedResId;
    private Bitmap unselectedVisitedBitmap;

    /**
     * Returns null when no id was set. Unboxing that straight into an int throws
     * NullPointerException, and the same holds for every ResId getter here.
     */
    public Integer getUnselectedResId() {
        return unselectedResId;
    }

    public void setUnselectedResId(int resId) {
        this.unselectedResId = resId;
    }

    public Bitmap getUnselectedBitmap() {
        return unselectedBitmap;
    }

    /**
     * Stores the reference as given, so passing null clears the bitmap, which the resource-id
     * setters cannot do.
     */
    public void setUnselectedBitmap(Bitmap bitmap) {
        this.unselectedBitmap = bitmap;
    }

    public Integer getSelectedResId() {
        return selectedResId;
    }

    public void setSelectedResId(int resId) {
        this.selectedResId = resId;
    }

    public Bitmap getSelectedBitmap() {
        return selectedBitmap;
    }

    public void setSelectedBitmap(Bitmap bitmap) {
        this.selectedBitmap = bitmap;
    }

    public Integer getInactiveResId() {
        return inactiveResId;
    }

    public void setInactiveResId(int resId) {
        this.inactiveResId = resId;
    }

    public Bitmap getInactiveBitmap() {
        return inactiveBitmap;
    }

    public void setInactiveBitmap(Bitmap bitmap) {
        this.inactiveBitmap = bitmap;
    }

    public Integer getVisitedResId() {
        return visitedResId;
    }

    public void setVisitedResId(int resId) {
        this.visitedResId = resId;
    }

    public Bitmap getVisitedBitmap() {
        return visitedBitmap;
    }

    public void setVisitedBitmap(Bitmap bitmap) {
        this.visitedBitmap = bitmap;
    }

    public Integer getSelectedVisitedResId() {
        return selectedVisitedResId;
    }

    public void setSelectedVisitedResId(int resId) {
        this.selectedVisitedResId = resId;
    }

    public Bitmap getSelectedVisitedBitmap() {
        return selectedVisitedBitmap;
    }

    public void setSelectedVisitedBitmap(Bitmap bitmap) {
        this.selectedVisitedBitmap = bitmap;
    }

    public Integer getUnselectedVisitedResId() {
        return unselectedVisitedResId;
    }

    public void setUnselectedVisitedResId(int resId) {
        this.unselectedVisitedResId = resId;
    }

    public Bitmap getUnselectedVisitedBitmap() {
        return unselectedVisitedBitmap;
    }

    public void setUnselectedVisitedBitmap(Bitmap bitmap) {
        this.unselectedVisitedBitmap = bitmap;
    }
}
