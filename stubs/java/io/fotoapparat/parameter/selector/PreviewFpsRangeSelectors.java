/*
 * Stand-in for Fotoapparat 1.x (the camera device): frame-rate selectors. customFpsRange (the app's fork) takes the range with the
 * highest minimum, for steady frames.
 */
package io.fotoapparat.parameter.selector;

import io.fotoapparat.parameter.Range;

import java.util.Collection;

public class PreviewFpsRangeSelectors {

    public static SelectorFunction<Collection<Range>, Range> customFpsRange() {
        return ranges -> {
            Range best = null;
            for (Range range : ranges) {
                if (best == null || range.min > best.min || (range.min == best.min && range.max > best.max)) {
                    best = range;
                }
            }
            return best;
        };
    }
}
