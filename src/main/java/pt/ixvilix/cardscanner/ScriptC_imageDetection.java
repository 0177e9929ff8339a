/*
 * Binds a RenderScript script named imagedetection to Java by loading its 32- and 64-bit bitcode.
 * Callers attach Allocations to its six exported variables and launch its root kernel over an
 * input and an output Allocation. Each bind_ method both keeps the Allocation, which the matching
 * get_ returns later, and binds it to the script slot given by its index field. forEach_root
 * checks that both Allocations hold 32-bit integers and have the same shape before the kernel
 * runs.
 */
package pt.ixvilix.cardscanner;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptC;
import android.support.v8.renderscript.Type;

public class ScriptC_imageDetection extends ScriptC {
    // Constructor
    public ScriptC_imageDetection(RenderScript rs) {
        // The resource name and bitcode select the compiled script; __I32 is built afterwards
        // because forEach_root compares element types against it.
        super(rs, __rs_resource_name, imageDetectionBitCode.getBitCode32(), imageDetectionBitCode.getBitCode64());
        __I32 = Element.I32(rs);
    }

    /**
     * Each index has to match the position of the variable in the script's exported list; matA is
     * slot 0 and result is slot 5.
     */
    private final static int mExportVarIdx_matA = 0;
    private Allocation mExportVar_matA;
    public void bind_matA(Allocation v) {
        mExportVar_matA = v;
        // A null Allocation unbinds the slot, and get_matA then returns null.
        if (v == null) bindAllocation(null, mExportVarIdx_matA);
        else bindAllocation(v, mExportVarIdx_matA);
    }

    public Allocation get_matA() {
        return mExportVar_matA;
    }

    private final static int mExportVarIdx_matB = 1;
    private Allocation mExportVar_matB;
    public void bind_matB(Allocation v) {
        mExportVar_matB = v;
        if (v == null) bindAllocation(null, mExportVarIdx_matB);
        else bindAllocation(v, mExportVarIdx_matB);
    }

    public Allocation get_matB() {
        return mExportVar_matB;
    }

    private final static int mExportVarIdx_outMatrix = 2;
    private Allocation mExportVar_outMatrix;
    public void bind_outMatrix(Allocation v) {
        mExportVar_outMatrix = v;
        if (v == null) bindAllocation(null, mExportVarIdx_outMatrix);
        else bindAllocation(v, mExportVarIdx_outMatrix);
    }

    public Allocation get_outMatrix() {
        return mExportVar_outMatrix;
    }

    private final static int mExportVarIdx_nSize = 3;
    private Allocation mExportVar_nSize;
    public void bind_nSize(Allocation v) {
        mExportVar_nSize = v;
        if (v == null) bindAllocation(null, mExportVarIdx_nSize);
        else bindAllocation(v, mExportVarIdx_nSize);
    }

    public Allocation get_nSize() {
        return mExportVar_nSize;
    }

    private final static int mExportVarIdx_kSize = 4;
    private Allocation mExportVar_kSize;
    public void bind_kSize(Allocation v) {
        mExportVar_kSize = v;
        if (v == null) bindAllocation(null, mExportVarIdx_kSize);
        else bindAllocation(v, mExportVarIdx_kSize);
    }

    public Allocation get_kSize() {
        return mExportVar_kSize;
    }

    private final static int mExportVarIdx_result = 5;
    private Allocation mExportVar_result;
    public void bind_result(Allocation v) {
        mExportVar_result = v;
        if (v == null) bindAllocation(null, mExportVarIdx_result);
        else bindAllocation(v, mExportVarIdx_result);
    }

    public Allocation get_result() {
        return mExportVar_result;
    }
    private static final int mExportForEachIdx_root = 0;
    public KernelID getKernelID_root() {
        // Builds a handle to the root kernel for use when assembling a ScriptGroup.
        return createKernelID(mExportForEachIdx_root, 3, null, null);
    }
    public void forEach_root(Allocation ain, Allocation aout) {
        // Launches over the whole of both Allocations, with no launch options.
        forEach_root(ain, aout, null);
    }
    public void forEach_root(Allocation ain, Allocation aout, LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        // Verify dimensions
        Type tIn = ain.getType();
        Type tOut = aout.getType();
        // Input and output must match in element count, in each of X, Y and Z, and in faces and
        // mipmaps; a 100 by 50 input needs a 100 by 50 output.
        if ((tIn.getCount() != tOut.getCount()) ||
            (tIn.getX() != tOut.getX()) ||
            (tIn.getY() != tOut.getY()) ||
            (tIn.getZ() != tOut.getZ()) ||
            (tIn.hasFaces() != tOut.hasFaces()) ||
            (tIn.hasMipmaps() != tOut.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        // The null argument passes no user data to the kernel, and sc, when given, can narrow the
        // range the kernel is launched over.
        forEach(mExportForEachIdx_root, ain, aout, null, sc);
    }

    private Element __I32;
    /**
     * Name of the script resource the constructor loads.
     */
    private final static String __rs_resource_name = "imagedetection";
}
