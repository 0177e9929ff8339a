/*
 * Stand-in for Fotoapparat 1.x (the camera device): picks one value from what the camera offers.
 */
package io.fotoapparat.parameter.selector;

public interface SelectorFunction<Input, Output> {

    Output select(Input input);
}
