package pt.ixvilix.cardscanner;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Script;

/**
 * The "imagedetection" kernel in Java. For each row index of the input, outMatrix[row * N + n]
 * is the product of row `row` of matA (K columns) with column n of matB (K x N); the output
 * element is the row index. Globals by export index: matA, matB, outMatrix, nSize, kSize.
 */
public class imageDetectionKernel implements Script.Kernel {

    @Override
    public void forEach(int slot, Allocation ain, Allocation aout, Object[] vars) {
        Allocation matA = (Allocation) vars[0];
        Allocation matB = (Allocation) vars[1];
        Allocation outMatrix = (Allocation) vars[2];
        int[] nSize = new int[1];
        int[] kSize = new int[1];
        ((Allocation) vars[3]).copyTo(nSize);
        ((Allocation) vars[4]).copyTo(kSize);
        int n = nSize[0];
        int k = kSize[0];

        float[] a = new float[matA.getType().getCount()];
        float[] b = new float[matB.getType().getCount()];
        float[] out = new float[outMatrix.getType().getCount()];
        int[] rows = new int[ain.getType().getCount()];
        matA.copyTo(a);
        matB.copyTo(b);
        outMatrix.copyTo(out);
        ain.copyTo(rows);

        for (int row : rows) {
            for (int column = 0; column < n; column++) {
                float sum = 0;
                for (int i = 0; i < k; i++) {
                    sum += a[row * k + i] * b[i * n + column];
                }
                out[row * n + column] = sum;
            }
        }
        outMatrix.copyFrom(out);
        aout.copyFrom(rows);
    }
}
