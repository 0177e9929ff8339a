/*
 * Stand-in for the support RenderScript runtime: a CPU runtime whose allocations are Java arrays.
 */
package android.support.v8.renderscript;

public class Script {

    /** A script holds no native state here, so there is nothing to free. */
    public void destroy() {
    }

    /**
     * The Java body of a script's kernels, named after the script: ScriptC_x runs the class
     * x + "Kernel" of its own package. vars holds what was bound or set, by export index.
     */
    public interface Kernel {
        void forEach(int slot, Allocation ain, Allocation aout, Object[] vars);
    }

    public static final class KernelID {
        final int slot;

        KernelID(int slot) {
            this.slot = slot;
        }
    }

    public static final class FieldID {
        final int slot;

        FieldID(int slot) {
            this.slot = slot;
        }
    }

    public static final class LaunchOptions {
    }
}
