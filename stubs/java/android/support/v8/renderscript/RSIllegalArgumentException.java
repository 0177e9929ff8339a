/*
 * Stand-in for the support RenderScript runtime: a CPU runtime whose allocations are Java arrays.
 */
package android.support.v8.renderscript;

public class RSIllegalArgumentException extends RSRuntimeException {

    public RSIllegalArgumentException(String message) {
        super(message);
    }
}
