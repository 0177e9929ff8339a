/*
 * Stand-in for the support RenderScript runtime: a CPU runtime whose allocations are Java arrays.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
