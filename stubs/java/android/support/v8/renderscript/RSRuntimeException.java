/*
 * Stand-in for the support RenderScript runtime: a CPU runtime whose allocations are Java arrays.
 */
package android.support.v8.renderscript;

public class RSRuntimeException extends RuntimeException {

    public RSRuntimeException(String message) {
        super(message);
    }
}
