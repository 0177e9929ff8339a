/*
 * Stand-in for Fotoapparat 1.x (the camera device).
 */
package io.fotoapparat.hardware;

public class CameraException extends RuntimeException {

    public CameraException(String message) {
        super(message);
    }
}
