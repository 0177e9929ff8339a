/*
 * Stand-in for Fotoapparat 1.x (the camera device): lens selectors.
 */
package io.fotoapparat.parameter.selector;

import io.fotoapparat.parameter.LensPosition;

import java.util.Collection;

public class LensPositionSelectors {

    public static SelectorFunction<Collection<LensPosition>, LensPosition> back() {
        return Selectors.single(LensPosition.BACK);
    }
}
