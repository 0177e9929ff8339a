/*
 * Stand-in for the support RenderScript runtime: a CPU runtime whose allocations are Java arrays.
 */
package android.support.v8.renderscript;

public class Type {

    private final Element element;
    private final int x;
    private final int y;

    private Type(Element element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = y;
    }

    public Element getElement() {
        return element;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Z, faces and mipmaps are fixed here, as this Builder cannot set them; the real Type reports
     * what its builder was given.
     */
    public int getZ() {
        return 0;
    }

    public boolean hasFaces() {
        return false;
    }

    public boolean hasMipmaps() {
        return false;
    }

    public int getCount() {
        return x * Math.max(1, y);
    }

    public static class Builder {
        private final Element element;
        private int x = 1;
        private int y;

        public Builder(RenderScript rs, Element element) {
            this.element = element;
        }

        public Builder setX(int x) {
            if (x < 1) {
                throw new RSIllegalArgumentException("Values of less than 1 for Dimension X are not valid.");
            }
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            if (y < 1) {
                throw new RSIllegalArgumentException("Values of less than 1 for Dimension Y are not valid.");
            }
            this.y = y;
            return this;
        }

        public Type create() {
            return new Type(element, x, y);
        }
    }
}
