package io.github.lannovex.easyrs.tools;

import android.graphics.Bitmap;
import android.support.v8.renderscript.RenderScript;

/**
 * An NV21 frame (the camera's preview format) and its size.
 */
public class Nv21Image {

    public final byte[] nv21ByteArray;
    public final int width;
    public final int height;

    public Nv21Image(byte[] nv21ByteArray, int width, int height) {
        this.nv21ByteArray = nv21ByteArray;
        this.width = width;
        this.height = height;
    }

    /**
     * Converts an NV21 frame to an ARGB_8888 bitmap.
     */
    public static Bitmap nv21ToBitmap(RenderScript rs, byte[] nv21ByteArray, int width, int height) {
        return YuvToRgb.yuvToRgb(rs, nv21ByteArray, width, height);
    }
}
