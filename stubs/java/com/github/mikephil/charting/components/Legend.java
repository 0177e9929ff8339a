/*
 * Stand-in for MPAndroidChart (not on Maven Central): the chart's legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
