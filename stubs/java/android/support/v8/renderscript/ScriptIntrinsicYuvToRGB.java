/*
 * Stand-in for the support RenderScript runtime: a CPU runtime whose allocations are Java arrays.
 * Converts an NV21 buffer (the camera's preview format) to RGBA cells.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicYuvToRGB extends Script {

    private Allocation input;

    private ScriptIntrinsicYuvToRGB() {
    }

    public static ScriptIntrinsicYuvToRGB create(RenderScript rs, Element element) {
        if (!element.isCompatible(Element.U8_4(rs))) {
            throw new RSIllegalArgumentException("Unsupported element type.");
        }
        return new ScriptIntrinsicYuvToRGB();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /**
     * Runs the conversion at once on the calling thread and returns only when it is done, whereas
     * a RenderScript kernel launch is queued and runs asynchronously.
     */
    public void forEach(Allocation out) {
        int width = out.getType().getX();
        int height = Math.max(1, out.getType().getY());
        byte[] yuv = input.bytes;
        if (yuv == null || yuv.length < width * height * 3 / 2) {
            throw new RSIllegalArgumentException("Input is not an NV21 frame of " + width + "x" + height);
        }
        byte[] rgba = out.bytes;
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            int uvRow = frameSize + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = (yuv[j * width + i] & 0xff) - 16;
                int v = (yuv[uvRow + (i & ~1)] & 0xff) - 128;
                int u = (yuv[uvRow + (i & ~1) + 1] & 0xff) - 128;
                float c = 1.164f * Math.max(0, y);
                int r = clamp(c + 1.596f * v);
                int g = clamp(c - 0.813f * v - 0.391f * u);
                int b = clamp(c + 2.018f * u);
                int o = (j * width + i) * 4;
                rgba[o] = (byte) r;
                rgba[o + 1] = (byte) g;
                rgba[o + 2] = (byte) b;
                rgba[o + 3] = (byte) 0xff;
            }
        }
    }

    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : Math.round(value);
    }
}
