/*
 * Stand-in for BottomNavigationViewEx: design's BottomNavigationView with its switches for
 * shifting and animation, which this plain bar keeps as set.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

public class BottomNavigationViewEx extends BottomNavigationView {

    private boolean shiftingMode;
    private boolean itemShiftingMode;
    private boolean animation;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        shiftingMode = enable;
        setLabelVisibilityMode(enable ? 0 : 1);
        return this;
    }

    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        itemShiftingMode = enable;
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    /**
     * Only the flag is stored; the real library changes the item views' animation when this is
     * called.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        animation = enable;
        return this;
    }
}
