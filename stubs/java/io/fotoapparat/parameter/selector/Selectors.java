/*
 * Stand-in for Fotoapparat 1.x (the camera device): combines selectors.
 */
package io.fotoapparat.parameter.selector;

import java.util.Collection;

public class Selectors {

    /** The first selector that finds a value among those offered. */
    @SafeVarargs
    public static <T> SelectorFunction<Collection<T>, T> firstAvailable(SelectorFunction<Collection<T>, T>... functions) {
        return input -> {
            for (SelectorFunction<Collection<T>, T> function : functions) {
                T value = function.select(input);
                if (value != null) {
                    return value;
                }
            }
            return null;
        };
    }

    static <T> SelectorFunction<Collection<T>, T> single(T value) {
        return input -> input.contains(value) ? value : null;
    }
}
