/*
 * Stand-in for Fotoapparat 1.x (the camera device): a frames-per-second range, in thousandths.
 */
package io.fotoapparat.parameter;

public class Range {

    public final int min;
    public final int max;

    public Range(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
