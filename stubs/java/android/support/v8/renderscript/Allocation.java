/*
 * Stand-in for the support RenderScript runtime: a CPU runtime whose allocations are Java arrays.
 * The data is a float[], an int[] or a byte[] by the element's kind (four bytes a cell for
 * U8_4 / RGBA_8888).
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    public static final int USAGE_SCRIPT = 1;

    private final Type type;
    final float[] floats;
    final int[] ints;
    final byte[] bytes;

    private Allocation(Type type) {
        this.type = type;
        int count = type.getCount();
        Element.Kind kind = type.getElement().kind;
        floats = kind == Element.Kind.FLOAT ? new float[count] : null;
        ints = kind == Element.Kind.INT ? new int[count] : null;
        bytes = kind == Element.Kind.BYTE ? new byte[count * type.getElement().bytes] : null;
    }

    public static Allocation createSized(RenderScript rs, Element element, int count) {
        if (count < 1) {
            throw new RSIllegalArgumentException("Values of less than 1 for Dimension X are not valid.");
        }
        return new Allocation(new Type.Builder(rs, element).setX(count).create());
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    /**
     * The usage flags are ignored here; the real runtime keeps them and uses them to decide which
     * operations, such as bitmap or surface I/O, the allocation allows.
     */
    public static Allocation createTyped(RenderScript rs, Type type, int usage) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    public void copyFrom(float[] data) {
        copy(data, floats, "F32");
    }

    public void copyFrom(int[] data) {
        copy(data, ints, "I32");
    }

    public void copyFrom(byte[] data) {
        copy(data, bytes, "U8");
    }

    public void copyTo(float[] data) {
        copy(floats, data, "F32");
    }

    public void copyTo(int[] data) {
        copy(ints, data, "I32");
    }

    public void copyTo(byte[] data) {
        copy(bytes, data, "U8");
    }

    /**
     * Copies an RGBA cell grid into an ARGB_8888 bitmap of the same size.
     */
    public void copyTo(Bitmap bitmap) {
        if (bytes == null || type.getElement().bytes != 4) {
            throw new RSIllegalArgumentException("Bitmap copies need a U8_4 allocation");
        }
        int width = type.getX();
        int height = Math.max(1, type.getY());
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            throw new RSIllegalArgumentException("Cannot update allocation from bitmap, sizes mismatch");
        }
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (bytes[i * 4 + 3] & 0xff) << 24 | (bytes[i * 4] & 0xff) << 16
                    | (bytes[i * 4 + 1] & 0xff) << 8 | (bytes[i * 4 + 2] & 0xff);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** The cells are Java arrays, so there is nothing more to free. */
    public void destroy() {
    }

    /**
     * For copyFrom, a source shorter than the cells fills only the first cells and a longer one
     * throws; the real runtime instead throws when the source array is too small for the
     * allocation.
     */
    private void copy(Object from, Object to, String kind) {
        if (from == null || to == null) {
            throw new RSIllegalArgumentException("Element mismatch: the allocation is not " + kind);
        }
        int length = java.lang.reflect.Array.getLength(from);
        if (length > java.lang.reflect.Array.getLength(to)) {
            throw new RSIllegalArgumentException("Array too small for allocation type.");
        }
        System.arraycopy(from, 0, to, 0, length);
    }
}
