package pt.ixvilix.cardscanner.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Chart value labels with exactly two decimal places.
 */
public class ChartValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public ChartValueFormatter() {
        // Built once and reused for every label. The pattern "0.00" keeps at least one integer
        // digit and two fraction digits, so 3.5 becomes "3.50" and 0.126 becomes "0.13". The
        // decimal separator follows the default locale.
        mFormat = new DecimalFormat("0.00");
    }

    /**
     * Called when a value (from labels inside the chart) is formatted
     * before being drawn. For performance reasons, avoid excessive calculations
     * and memory allocations inside this method.
     *
     * @param value           The value to be formatted
     * @param entry           The entry the value belongs to - in e.g. BarChart, this is of class BarEntry
     * @param dataSetIndex    The index of the DataSet the entry in focus belongs to
     * @param viewPortHandler provides information about the current chart state (scale, translation, ...)
     * @return The formatted label ready for being drawn
     */
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }

}
