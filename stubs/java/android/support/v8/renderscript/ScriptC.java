/*
 * Stand-in for the support RenderScript runtime: a CPU runtime whose allocations are Java arrays.
 * A script runs its Java kernel class (see Script.Kernel); there is no bitcode to load.
 */
package android.support.v8.renderscript;

import java.util.Arrays;

public class ScriptC extends Script {

    private final Kernel kernel;
    private Object[] vars = new Object[8];

    protected ScriptC(RenderScript rs, String resourceName, byte[] bitcode32, byte[] bitcode64) {
        String name = getClass().getSimpleName().replaceFirst("^ScriptC_", "");
        try {
            kernel = (Kernel) Class.forName(getClass().getPackage().getName() + "." + name + "Kernel")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RSRuntimeException("No kernel for script " + resourceName + ": " + e);
        }
    }

    private void store(int slot, Object value) {
        if (slot >= vars.length) {
            vars = Arrays.copyOf(vars, slot + 1);
        }
        vars[slot] = value;
    }

    protected void bindAllocation(Allocation allocation, int slot) {
        store(slot, allocation);
    }

    protected void setVar(int slot, Allocation allocation) {
        store(slot, allocation);
    }

    protected void setVar(int slot, int value) {
        store(slot, value);
    }

    protected KernelID createKernelID(int slot, int signature, Element in, Element out) {
        return new KernelID(slot);
    }

    protected FieldID createFieldID(int slot, Element element) {
        return new FieldID(slot);
    }

    /**
     * Params and launch options are ignored and the kernel gets the whole allocations; the real
     * runtime passes the packed fields and keeps to the options' range.
     */
    protected void forEach(int slot, Allocation ain, Allocation aout, FieldPacker params, LaunchOptions options) {
        kernel.forEach(slot, ain, aout, vars);
    }
}
