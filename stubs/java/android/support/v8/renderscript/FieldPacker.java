/*
 * Stand-in for the support RenderScript runtime: a CPU runtime whose allocations are Java arrays.
 * Nothing packs fields here; the type is only named by the bindings.
 */
package android.support.v8.renderscript;

public class FieldPacker {
}
