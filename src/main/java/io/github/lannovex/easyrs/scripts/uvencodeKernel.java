package io.github.lannovex.easyrs.scripts;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Script;

/**
 * The "uvencode" kernel in Java: encodes each RGBA cell of the input into the NV21 buffer gOut
 * (width x height luma, then interleaved V/U at half resolution). Globals by export index:
 * gOut, width, height.
 */
public class uvencodeKernel implements Script.Kernel {

    @Override
    public void forEach(int slot, Allocation ain, Allocation aout, Object[] vars) {
        Allocation gOut = (Allocation) vars[0];
        int width = (Integer) vars[1];
        int height = (Integer) vars[2];
        byte[] rgba = new byte[width * height * 4];
        byte[] nv21 = new byte[gOut.getType().getCount()];
        ain.copyTo(rgba);
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int o = (y * width + x) * 4;
                int r = rgba[o] & 0xff;
                int g = rgba[o + 1] & 0xff;
                int b = rgba[o + 2] & 0xff;
                nv21[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int uv = frameSize + (y >> 1) * width + x;
                    nv21[uv] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uv + 1] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        gOut.copyFrom(nv21);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}
