/*
 * Shows an enlarged line chart of a card's price history, built from the dated price points, card
 * type and card name passed in the launching intent's extras. onCreate looks up the toolbar and
 * chart, then init reads the extras and the stored store choice, which sets the currency symbol,
 * before configGraph and initGraph run, since both depend on that state. initGraph turns each
 * point into up to three series whose price columns depend on the store, finding each column by
 * name through getColumnIndex. It labels the x axis with day and month.
 */
package pt.ixvilix.cardscanner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ixravia.appbase.helper.PreferencesHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pt.ixvilix.cardscanner.model.GraphData;
import pt.ixvilix.cardscanner.utils.CustomMarkerView;
import pt.ixvilix.cardscanner.utils.appauth.AxisValueFormatter;

public class GraphExpandedActivity extends Activity{
    /**
     * Starts empty, so a missing extras bundle leaves nothing to plot. A bundle without the array
     * key sets it to null instead, which initGraph checks before drawing.
     */
    private ArrayList<GraphData> graphData30Day = new ArrayList<GraphData>();
    private static final String GRAPH_ARRAY = "graphArray";
    private static final String CARD_TYPE = "cardType";
    private static final String CARD_NAME = "cardName";
    private String cardType;
    private String cardName;
    private String storeInUse;
    private LineChart lineChart;
    /**
     * Parses each point's timestamp text; text not in this pattern raises ParseException, and the
     * point then gets no label and no x position.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Gives the short month name in the device's default locale for the axis labels.
     */
    private SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMM");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    /**
     * Symbol handed to the axis formatters and the marker; init sets it before configGraph reads
     * it.
     */
    private String currency;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_graph_expanded);
        // setupViews must run before init, because configToolbar and configGraph use the views it
        // looks up.
        setupViews();
        init();
    }

    private void setupViews(){
        toolbar = findViewById(R.id.toolbar);
        lineChart = this.findViewById(R.id.line_chart_expanded);
    }

    private void init(){
        try {
            // If the intent has no extras, getExtras returns null and the catch below skips all
            // three reads, leaving the list empty and the name and type null.
            graphData30Day = getIntent().getExtras().getParcelableArrayList(GRAPH_ARRAY);
            cardType = getIntent().getExtras().getString(CARD_TYPE);
            cardName = getIntent().getExtras().getString(CARD_NAME);
        } catch (NullPointerException e){}
        configToolbar();
        // The stored store key, defaulting to tcgplayer, decides both the currency and which price
        // columns initGraph plots.
        storeInUse = PreferencesHelper.getPreferences(getApplicationContext(), "storeInUse", "tcgplayer");
        // Only mkm prices are shown in euros; every other store uses dollars.
        currency = storeInUse.equals("mkm") ? "€" : "$" ;
        configGraph();
        initGraph();
    }

    private void configToolbar(){
        toolbar.setTitle(cardName);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void configGraph(){
        lineChart.getDescription().setText(cardType);
        lineChart.getDescription().setTextColor(Color.WHITE);
        lineChart.getDescription().setTextSize(10);
        lineChart.getAxisLeft().setTextColor(Color.WHITE);
        lineChart.getAxisRight().setTextColor(Color.WHITE);
        lineChart.getXAxis().setTextColor(Color.WHITE);
        lineChart.getLegend().setTextColor(Color.WHITE);
        lineChart.setNoDataTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        // Granularity 1 keeps x labels on whole steps, which the label formatter relies on, since
        // it indexes the label list by the truncated x value.
        lineChart.getXAxis().setGranularity(1f);
        // Both axes start at zero, so price lines are drawn against a zero baseline.
        lineChart.getAxisLeft().setAxisMinimum(0f);
        lineChart.getAxisRight().setAxisMinimum(0f);
        lineChart.getAxisLeft().setValueFormatter(new AxisValueFormatter(currency));
        lineChart.getAxisRight().setValueFormatter(new AxisValueFormatter(currency));

        // The marker gets the same currency symbol as the axes.
        CustomMarkerView marker = new CustomMarkerView (this, R.layout.custom_marker_view, currency);
        marker.setChartView(lineChart);
        lineChart.setMarker(marker);
    }

    private void initGraph() {
        if (graphData30Day != null) {
            List<Entry> valsComp1 = new ArrayList<>();
            List<Entry> valsComp2 = new ArrayList<>();
            List<Entry> valsComp3 = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            // counter is the x position of the next plotted day. It advances with each label, that
            // is each date that parses, even when the point's prices are missing.
            int counter = 0;
            for(int i = 0; i < graphData30Day.size(); i++){
                try {
                    // A parse failure jumps to the ParseException handler before any label is
                    // added or counter moves, so the point leaves no gap on the x axis.
                    Date date = dateFormat.parse(graphData30Day.get(i).getDate());
                    // Passing the day through Integer drops a leading zero, so day 05 of March
                    // reads "5 Mar" in an English locale.
                    labels.add(Integer.parseInt(dayFormat.format(date)) + " " + monthNameFormat.format(date));
                    boolean isNormalCard;
                    switch (storeInUse) {
                        case "tcgplayer":
                            try {
                                // getColumnIndex maps a column name to its index in this point's
                                // price list. Prices are held in hundredths, so 1234 plots as
                                // 12.34. A null price aborts the remaining adds, leaving earlier
                                // series with this x and later ones without.
                                valsComp1.add(new Entry(counter, graphData30Day.get(i).getPrices().get(getColumnIndex(graphData30Day.get(i).getColumnPrices(), Constants.LOW)) / 100f));
                                valsComp2.add(new Entry(counter, graphData30Day.get(i).getPrices().get(getColumnIndex(graphData30Day.get(i).getColumnPrices(), Constants.MID)) / 100f));
                                valsComp3.add(new Entry(counter, graphData30Day.get(i).getPrices().get(getColumnIndex(graphData30Day.get(i).getColumnPrices(), Constants.MARKET)) / 100f));
                            } catch (NullPointerException e){
                                // missing prices are skipped, the point still counts
                            }
                            counter++;
                            break;
                        case "mint":
                            try {
                                valsComp1.add(new Entry(counter, graphData30Day.get(i).getPrices().get(getColumnIndex(graphData30Day.get(i).getColumnPrices(), Constants.ENREG)) / 100f));
                                valsComp2.add(new Entry(counter, graphData30Day.get(i).getPrices().get(getColumnIndex(graphData30Day.get(i).getColumnPrices(), Constants.CHREG)) / 100f));
                            } catch (NullPointerException e){
                                // missing prices are skipped, the point still counts
                            }
                            counter++;
                            break;
                        case "mkm":
                            // Cards whose type contains "Normal" use the regular columns, all
                            // others the foil ones. A null cardType skips the prices, as a
                            // missing price does.
                            try {
                                isNormalCard = cardType.contains("Normal");
                                //Foil prices
                                if (!isNormalCard) {
                                    valsComp1.add(new Entry(counter, graphData30Day.get(i).getPrices().get(getColumnIndex(graphData30Day.get(i).getColumnPrices(), Constants.FOILLOW)) / 100f));
                                    valsComp2.add(new Entry(counter, graphData30Day.get(i).getPrices().get(getColumnIndex(graphData30Day.get(i).getColumnPrices(), Constants.FOILAVG)) / 100f));
                                    valsComp3.add(new Entry(counter, graphData30Day.get(i).getPrices().get(getColumnIndex(graphData30Day.get(i).getColumnPrices(), Constants.FOILTREND)) / 100f));
                                } else {
                                    valsComp1.add(new Entry(counter, graphData30Day.get(i).getPrices().get(getColumnIndex(graphData30Day.get(i).getColumnPrices(), Constants.LOW)) / 100f));
                                    valsComp2.add(new Entry(counter, graphData30Day.get(i).getPrices().get(getColumnIndex(graphData30Day.get(i).getColumnPrices(), Constants.AVGSELL)) / 100f));
                                    valsComp3.add(new Entry(counter, graphData30Day.get(i).getPrices().get(getColumnIndex(graphData30Day.get(i).getColumnPrices(), Constants.TREND)) / 100f));
                                }
                            } catch (NullPointerException e){
                                // missing prices are skipped, the point still counts
                            }
                            counter++;
                            break;
                        default:
                            // an unknown store has no prices to plot, the point still counts
                            counter++;
                            break;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (NullPointerException e){
                    // entries with missing data are skipped
                }
            }
            // A point's x value is its index in labels, because counter and the label list grow
            // together; x value 2.0 shows the third label.
            lineChart.getXAxis().setValueFormatter((value, axis) -> labels.get((int) value));
            // Legend names stay empty for series a store does not fill; mint fills two, so the
            // third series is empty and unnamed.
            String item1 = "";
            String item2 = "";
            String item3= "";

            switch (storeInUse) {
                case "tcgplayer":
                    item1 = Constants.LOW.toUpperCase();
                    item2 = Constants.MID.toUpperCase();
                    item3 = Constants.MARKET.toUpperCase();
                    break;
                case "mint":
                    item1 = "english".toUpperCase();
                    item2 = "chinese".toUpperCase();
                    break;
                case "mkm":
                    item1 = Constants.LOW.toUpperCase();
                    item2 = Constants.AVG.toUpperCase();
                    item3 = Constants.TREND.toUpperCase();
                    break;
            }

            // All three sets are always added, even when empty, so the colours below stay tied to
            // the first, second and third series.
            LineDataSet line1 = new LineDataSet(valsComp1, item1);
            LineDataSet line2 = new LineDataSet(valsComp2, item2);
            LineDataSet line3 = new LineDataSet(valsComp3, item3);
            line1.setDrawValues(false);
            line2.setDrawValues(false);
            line3.setDrawValues(false);
            LineData data = new LineData();
            data.addDataSet(line1);
            data.addDataSet(line2);
            data.addDataSet(line3);

            line1.setLineWidth(1.2f);
            line1.setValueTextColor(Color.GRAY);
            line1.setColor(ContextCompat.getColor(GraphExpandedActivity.this, R.color.detail_prices_green)); // line color
            line1.setCircleColor(ContextCompat.getColor(GraphExpandedActivity.this, R.color.detail_prices_green)); // circle color
            line1.setCircleColorHole(ContextCompat.getColor(GraphExpandedActivity.this, R.color.detail_prices_green)); // inner circle color

            line2.setLineWidth(1.2f);
            line2.setValueTextColor(Color.GRAY);
            line2.setColor(ContextCompat.getColor(GraphExpandedActivity.this, R.color.detail_prices_blue)); // line color
            line2.setCircleColor(ContextCompat.getColor(GraphExpandedActivity.this, R.color.detail_prices_blue)); // circle color
            line2.setCircleColorHole(ContextCompat.getColor(GraphExpandedActivity.this, R.color.detail_prices_blue)); // inner circle color

            line3.setLineWidth(1.2f);
            line3.setValueTextColor(Color.GRAY);
            line3.setColor(ContextCompat.getColor(GraphExpandedActivity.this, R.color.detail_prices_orange)); // line color
            line3.setCircleColor(ContextCompat.getColor(GraphExpandedActivity.this, R.color.detail_prices_orange)); // circle color
            line3.setCircleColorHole(ContextCompat.getColor(GraphExpandedActivity.this, R.color.detail_prices_orange)); // inner circle color

            lineChart.setData(data);
            // Draws the lines from left to right over 500 milliseconds.
            lineChart.animateX(500);
        }
    }

    /**
     * Returns the position of the first name equal to column, or -1 when no name matches; an empty
     * list gives -1. Because column.equals is called, null names in the list are simply skipped.
     */
    private int getColumnIndex(List<String> dailyPricesMapKeys, String column){
        for (int i = 0; i < dailyPricesMapKeys.size(); i ++){
            if (column.equals(dailyPricesMapKeys.get(i)))
                return i;
        }
        return -1;
    }
}
