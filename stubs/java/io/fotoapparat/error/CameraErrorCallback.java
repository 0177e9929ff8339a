/*
 * Stand-in for Fotoapparat 1.x (the camera device).
 */
package io.fotoapparat.error;

import io.fotoapparat.hardware.CameraException;

public interface CameraErrorCallback {

    void onError(CameraException e);
}
