/*
 * Keeps one shared set of RenderScript buffers that pair a rowCount×colCount matrix read from
 * OpencvNativeClass with a colCount-long vector and produce a rowCount-long result. populate loads
 * the matrix and calls startAllocations to build and bind the allocations and script.
 * createScriptImage copies the current matB in, runs the kernel over every row index and passes
 * the results to native code. Call setContext, then populate, then setMatB, then
 * createScriptImage.
 */
package pt.ixvilix.cardscanner.utils;

import android.content.Context;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSIllegalArgumentException;
import android.support.v8.renderscript.RenderScript;

import pt.ixvilix.cardscanner.OpencvNativeClass;
import pt.ixvilix.cardscanner.ScriptC_imageDetection;

public class MatrixAndAllocHelper {
    private static final int ONE = 1;
    private static MatrixAndAllocHelper instance;

    //Matrix A && B
    private float[] matA;
    private float[] matB;

    //Result
    private float[] outMatrix;

    //ReduceVector pos
    private int []pos_row;

    private int rowCount, colCount;

    private RenderScript mRs;
    /**
     * Must be set before the first populate, since startAllocations builds the RenderScript
     * context from it.
     */
    private Context context = null;

    private Allocation allocationA;
    private Allocation allocationB;
    private Allocation allocationC;
    private Allocation allocationNSize;
    private Allocation allocationKSize;
    private Allocation allocationPosRow;
    private int[] kSize;
    private int[] nSize;

    private ScriptC_imageDetection mImageScript;

    private MatrixAndAllocHelper(){

    }

    /**
     * Creates the instance on the first call and returns the same one afterwards, so the matrices
     * and allocations persist between callers.
     */
    public static MatrixAndAllocHelper getInstance() {
        if(instance == null){
            instance = new MatrixAndAllocHelper();
        }

        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Reloads only when matA is still empty or force is true. For example, 3 rows of 4 values give
     * a 12-float matA, a 3-float outMatrix and row indices {0,1,2}.
     */
    public void populate(boolean force) throws RSIllegalArgumentException {
        if((matA == null || matA.length == 0) || force){
            rowCount = OpencvNativeClass.getTotal();
            colCount = OpencvNativeClass.getHogs();

            matA = new float[(rowCount * colCount)];
            OpencvNativeClass.getValues(matA);

            outMatrix = init_matrix(rowCount,1);
            pos_row = generate_row_idx(rowCount);

            kSize = new int[ONE];
            nSize = new int[ONE];

            // The script receives the column count through kSize and the value 1 through nSize,
            // each in a one-element int allocation.
            kSize[0] = colCount;
            nSize[0] = ONE;

            startAllocations();
        }
    }

    private void startAllocations() throws RSIllegalArgumentException {
        // The RenderScript context is created once and reused across forced rebuilds.
        if(mRs == null){
            mRs = RenderScript.create(context.getApplicationContext());
        }

        // A forced rebuild lets go of the previous script and allocations first.
        if (mImageScript != null) {
            mImageScript.destroy();
            for (Allocation allocation : new Allocation[]{allocationA, allocationB, allocationC, allocationNSize, allocationKSize, allocationPosRow}) {
                allocation.destroy();
            }
        }

        // With 3 rows and 4 columns these come to 12, 4 and 3 elements, so matB is expected to
        // hold colCount floats.
        int sizeOfMatrixA = rowCount * colCount;
        int sizeOfMatrixB = colCount * ONE;
        int sizeOfMatrixC = rowCount * ONE;

        allocationA = Allocation.createSized(mRs, Element.F32(mRs), sizeOfMatrixA);
        allocationB = Allocation.createSized(mRs, Element.F32(mRs), sizeOfMatrixB);
        allocationC = Allocation.createSized(mRs, Element.F32(mRs), sizeOfMatrixC);

        allocationNSize = Allocation.createSized(mRs, Element.I32(mRs), ONE);
        allocationKSize = Allocation.createSized(mRs, Element.I32(mRs), ONE);
        allocationPosRow = Allocation.createSized(mRs, Element.I32(mRs), rowCount);

        // Populate Matrix A
        allocationA.copyFrom(matA);
        allocationPosRow.copyFrom(pos_row);
        allocationNSize.copyFrom(nSize);
        allocationKSize.copyFrom(kSize);

        mImageScript = new ScriptC_imageDetection(mRs);

        mImageScript.bind_matA(allocationA);
        mImageScript.bind_outMatrix(allocationC);

        mImageScript.bind_kSize(allocationKSize);
        mImageScript.bind_nSize(allocationNSize);
    }

    /**
     * populate and setMatB must have run first. matB is copied and rebound on every call, so each
     * call can run a new vector against the same matrix.
     */
    public int createScriptImage(double threshold){
        // Populate Matrix B
        allocationB.copyFrom(matB);
        mImageScript.bind_matB(allocationB);

        // Call Script
        mImageScript.forEach_root(allocationPosRow, allocationPosRow);

        // Populate Result Matrix
        allocationC.copyTo(outMatrix);

        //Send results to OpenCV
        return OpencvNativeClass.getMinReturnID(outMatrix, threshold);
    }

    public float[] init_matrix(int row, int col) {
        return new float[(row * col)];
    }

    /**
     * Returns the values 0 to total-1 in order; a total of 0 gives an empty array.
     */
    public int[] generate_row_idx(int total) {
        int[] pos = new int[total];

        for (int i = 0; i < total; i++)
            pos[i] = i;

        return pos;
    }

    /**
     * This is the column count, which is the length matB needs.
     */
    public int getA_k() {
        return colCount;
    }

    public void setMatB(float[] matB) {
        this.matB = matB;
    }
}
