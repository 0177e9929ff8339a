/*
 * Stand-in for Fotoapparat 1.x (the camera device): ISO selectors. manualSensorSensitivity (the app's fork) takes the offered ISO
 * nearest the given one.
 */
package io.fotoapparat.parameter.selector;

import java.util.Collection;

public class SensorSensitivitySelectors {

    public static SelectorFunction<Collection<Integer>, Integer> manualSensorSensitivity(int iso) {
        return values -> {
            Integer best = null;
            for (Integer value : values) {
                if (best == null || Math.abs(value - iso) < Math.abs(best - iso)) {
                    best = value;
                }
            }
            return best;
        };
    }
}
