/*
 * Stand-in for the support RenderScript runtime: a CPU runtime whose allocations are Java arrays.
 * An element is its data kind and its size in bytes.
 */
package android.support.v8.renderscript;

public class Element {

    /** What the allocation's array holds. */
    enum Kind { FLOAT, INT, BYTE, ALLOCATION }

    final Kind kind;
    final int bytes;
    private final String name;

    private Element(Kind kind, int bytes, String name) {
        this.kind = kind;
        this.bytes = bytes;
        this.name = name;
    }

    public static Element F32(RenderScript rs) {
        return new Element(Kind.FLOAT, 4, "F32");
    }

    public static Element I32(RenderScript rs) {
        return new Element(Kind.INT, 4, "I32");
    }

    public static Element U8(RenderScript rs) {
        return new Element(Kind.BYTE, 1, "U8");
    }

    public static Element U8_4(RenderScript rs) {
        return new Element(Kind.BYTE, 4, "U8_4");
    }

    public static Element RGBA_8888(RenderScript rs) {
        return new Element(Kind.BYTE, 4, "U8_4");
    }

    public static Element ALLOCATION(RenderScript rs) {
        return new Element(Kind.ALLOCATION, 0, "ALLOCATION");
    }

    public boolean isCompatible(Element other) {
        return other != null && kind == other.kind && bytes == other.bytes;
    }

    @Override
    public String toString() {
        return name;
    }
}
