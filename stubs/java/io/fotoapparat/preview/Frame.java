/*
 * Stand-in for Fotoapparat 1.x (the camera device): one preview frame, NV21.
 */
package io.fotoapparat.preview;

import io.fotoapparat.parameter.Size;

public class Frame {

    public final Size size;
    public final byte[] image;
    public final int rotation;

    public Frame(Size size, byte[] image, int rotation) {
        this.size = size;
        this.image = image;
        this.rotation = rotation;
    }
}
