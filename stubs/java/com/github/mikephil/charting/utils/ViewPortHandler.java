/*
 * Stand-in for MPAndroidChart (not on Maven Central): the drawing area.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
