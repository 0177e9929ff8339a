/*
 * Stand-in for Fotoapparat 1.x (the camera device).
 */
package io.fotoapparat.preview;

public interface FrameProcessor {

    void processFrame(Frame frame);
}
