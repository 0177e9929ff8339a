/*
 * Stand-in for Fotoapparat 1.x (the camera device): which camera API to use.
 */
package io.fotoapparat.hardware.provider;

public interface CameraProvider {
}
