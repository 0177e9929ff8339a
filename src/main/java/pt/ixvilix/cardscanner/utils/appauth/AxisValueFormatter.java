/*
 * Formats chart axis values with two decimals, then a space and a currency label; for example, 3.5
 * with "EUR" gives "3.50 EUR".
 */
package pt.ixvilix.cardscanner.utils.appauth;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class AxisValueFormatter implements IAxisValueFormatter
{
    private DecimalFormat mFormat;
    private String currency;

    public AxisValueFormatter(String currency) {
        // The pattern uses the default locale's decimal separator.
        mFormat = new DecimalFormat("0.00");
        this.currency = currency;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value) + " " + currency;
    }
}
