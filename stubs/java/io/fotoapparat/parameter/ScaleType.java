/*
 * Stand-in for Fotoapparat 1.x (the camera device).
 */
package io.fotoapparat.parameter;

public enum ScaleType {
    CENTER_CROP,
    CENTER_INSIDE
}
