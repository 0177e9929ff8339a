/*
 * Stand-in for Fotoapparat 1.x (the camera device): orders sizes by area.
 */
package io.fotoapparat.util;

import io.fotoapparat.parameter.Size;

import java.util.Comparator;

public class CompareSizesByArea implements Comparator<Size> {

    @Override
    public int compare(Size lhs, Size rhs) {
        return Long.signum((long) lhs.width * lhs.height - (long) rhs.width * rhs.height);
    }
}
