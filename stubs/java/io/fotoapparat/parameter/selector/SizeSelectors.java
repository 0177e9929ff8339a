/*
 * Stand-in for Fotoapparat 1.x (the camera device): size selectors.
 */
package io.fotoapparat.parameter.selector;

import io.fotoapparat.parameter.Size;
import io.fotoapparat.util.CompareSizesByArea;

import java.util.Collection;
import java.util.Collections;

public class SizeSelectors {

    public static SelectorFunction<Collection<Size>, Size> biggestSize() {
        return sizes -> sizes.isEmpty() ? null : Collections.max(sizes, new CompareSizesByArea());
    }
}
