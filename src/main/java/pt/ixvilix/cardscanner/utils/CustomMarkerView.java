/*
 * Fills an MPAndroidChart marker with the touched entry's y value plus a currency suffix, then
 * places the marker centred above the touched point. The caller fixes the currency once, in the
 * constructor, for the marker's whole life.
 */
package pt.ixvilix.cardscanner.utils;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

import pt.ixvilix.cardscanner.R;

/**
 * Shows the touched price with its currency over the chart.
 */
public class CustomMarkerView extends MarkerView {

    private final TextView tvContent;
    private final String currency;
    private final DecimalFormat format = new DecimalFormat("0.00");

    public CustomMarkerView(Context context, int layoutResource, String currency) {
        super(context, layoutResource);
        this.currency = currency;
        this.tvContent = findViewById(R.id.tv_marker_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before the super call, so the marker's size is measured with the new
        // text; the y value always gets two decimals, so 1.2 with currency "$" shows "1.20 $".
        tvContent.setText(format.format(e.getY()) + " " + currency);
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // A marker 120 px wide and 40 px high gets offset (-60, -40), so it is centred
        // horizontally with its bottom edge on the touched point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
