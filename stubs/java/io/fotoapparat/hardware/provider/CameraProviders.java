/*
 * Stand-in for Fotoapparat 1.x (the camera device).
 */
package io.fotoapparat.hardware.provider;

public class CameraProviders {

    public static CameraProvider v1() {
        return new CameraProvider() {
        };
    }
}
