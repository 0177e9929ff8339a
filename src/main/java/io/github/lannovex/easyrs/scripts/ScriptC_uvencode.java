/*
 * Wraps the compiled RenderScript script named "uvencode" for calls from Java. It exposes three
 * script globals (an output allocation and two ints) and one kernel that runs over a U8_4 input
 * allocation. Each setter writes the value into the script and keeps a Java-side copy for the
 * matching getter. The kernel is launched through forEach_root, which checks the input element
 * type first.
 */
package io.github.lannovex.easyrs.scripts;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.FieldPacker;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;

/**
 * Class used to call RenderScript functions
 */
public class ScriptC_uvencode extends ScriptC {
    private static final String __rs_resource_name = "uvencode";
    // Constructor
    public  ScriptC_uvencode(RenderScript rs) {
        // Both the 32-bit and the 64-bit bitcode are handed to ScriptC together with the resource
        // name, so the script is loaded from whichever form the runtime needs.
        super(rs,
              __rs_resource_name,
              uvencodeBitCode.getBitCode32(),
              uvencodeBitCode.getBitCode64());
        // Element handles are built once per RenderScript context; of these, only __U8_4 is read
        // in the shown code, by the input check in forEach_root.
        __ALLOCATION = Element.ALLOCATION(rs);
        __I32 = Element.I32(rs);
        __U8_4 = Element.U8_4(rs);
    }

    private Element __ALLOCATION;
    private Element __I32;
    private Element __U8_4;
    private FieldPacker __rs_fp_ALLOCATION;
    private FieldPacker __rs_fp_I32;
    /**
     * Slot numbers 0, 1 and 2 are the indices setVar and createFieldID use to address gOut, width
     * and height inside the script.
     */
    private final static int mExportVarIdx_gOut = 0;
    private Allocation mExportVar_gOut;
    /**
     * The script value is set before the cached copy, and get_gOut returns only that copy, so it
     * is null until this setter has run once.
     */
    public synchronized void set_gOut(Allocation v) {
        setVar(mExportVarIdx_gOut, v);
        mExportVar_gOut = v;
    }

    public Allocation get_gOut() {
        return mExportVar_gOut;
    }

    public Script.FieldID getFieldID_gOut() {
        return createFieldID(mExportVarIdx_gOut, null);
    }

    private final static int mExportVarIdx_width = 1;
    private int mExportVar_width;
    /**
     * The same pattern applies here: get_width returns the last value passed to this setter, or 0
     * if it was never called, without reading the script back.
     */
    public synchronized void set_width(int v) {
        setVar(mExportVarIdx_width, v);
        mExportVar_width = v;
    }

    public int get_width() {
        return mExportVar_width;
    }

    public Script.FieldID getFieldID_width() {
        return createFieldID(mExportVarIdx_width, null);
    }

    private final static int mExportVarIdx_height = 2;
    private int mExportVar_height;
    public synchronized void set_height(int v) {
        setVar(mExportVarIdx_height, v);
        mExportVar_height = v;
    }

    public int get_height() {
        return mExportVar_height;
    }

    public Script.FieldID getFieldID_height() {
        return createFieldID(mExportVarIdx_height, null);
    }

    private final static int mExportForEachIdx_root = 0;
    public Script.KernelID getKernelID_root() {
        return createKernelID(mExportForEachIdx_root, 29, null, null);
    }

    public void forEach_root(Allocation ain) {
        forEach_root(ain, null);
    }

    /**
     * A null sc launches the kernel over the whole input allocation; ain must be non-null, since
     * its type is read before any launch.
     */
    public void forEach_root(Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // No output allocation and no user data are passed, so this call hands the kernel only
        // ain.
        forEach(mExportForEachIdx_root, ain, null, null, sc);
    }

}
