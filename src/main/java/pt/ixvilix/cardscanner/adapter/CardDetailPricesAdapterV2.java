/*
 * Fills a two-kind list for one card's detail screen. Row 0 shows the card's thumbnail, expansion,
 * rarity and up to two price sets, and each later row draws a price-history line chart for one
 * price entry. The caller hands in the card and its entries through updateDataSet, and chart row p
 * reads entry p - 1. Charts depend on the boolean preference "price_history_chart": when it is
 * false, a purchase overlay covers dummy seven-day data; otherwise history is loaded through
 * GraphManager, cached in savedGraphData and drawn by showGraph and configLineDataSet. The store
 * key and the base addresses are read from preferences once and decide which price columns are
 * charted and which page a tap opens.
 */
package pt.ixvilix.cardscanner.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrivex.chromestickytabs.service.ChromeStickyTabs;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixravia.appbase.helper.PreferencesHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pt.ixvilix.cardscanner.BuildConfig;
import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.GraphExpandedActivity;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.business.manager.GraphManager;
import pt.ixvilix.cardscanner.business.manager.InAppsManager;
import pt.ixvilix.cardscanner.listener.GraphFinishedListener;
import pt.ixvilix.cardscanner.model.DatabaseCard;
import pt.ixvilix.cardscanner.model.DatabaseCardPrice;
import pt.ixvilix.cardscanner.model.GraphData;
import pt.ixvilix.cardscanner.navigation.Navigator;
import pt.ixvilix.cardscanner.utils.ChartValueFormatter;

public class CardDetailPricesAdapterV2 extends RecyclerView.Adapter {

    /**
     * View types from getItemViewType: position 0 is the price summary and every later position is
     * a chart.
     */
    private final int PRICES = 0;
    private final int GRAPH = 1;
    private static final int CARD_NORMAL = 0;
    private static final int CARD_FOIL = 1;
    /**
     * Intent extra keys set when a chart row is tapped and the expanded chart screen is started.
     */
    private static final String CARD_TYPE = "cardType";
    private static final String CARD_NAME = "cardName";
    private static final String GRAPH_ARRAY = "graphArray";
    /**
     * Marker for no selection; onBindViewHolder compares a chart row's price index against it.
     */
    private static final int UNSELECTED = -1;
    private Context context;
    private DatabaseCard card = new DatabaseCard();
    private ArrayList<DatabaseCardPrice> cardPrice = new ArrayList<>();
    /**
     * Base address for card thumbnails; onBindViewHolder appends the card id and ".jpg" to it.
     */
    private String TSCG_BLOB;
    /**
     * Store key from preferences, "tcgplayer" when unset; it picks the row titles in populate, the
     * charted price columns in showGraph and the page opened in goToMarket.
     */
    private String storeInUse;
    private int selectedItem = UNSELECTED;
    private boolean firstRun = true;
    private ChromeStickyTabs chromeStickyTabs;
    /**
     * Parses the date text of each GraphData point; the pattern has no zone field, so parsing uses
     * the device's default time zone. The three formats are used only by showGraph and
     * showGraphDummy, which run on the main thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Together with dayFormat builds x-axis labels from the day number and the first letter of the
     * month name in the default locale; in an English locale 7 March gives "7 M".
     */
    private SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMM");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    private GraphManager graphManager = new GraphManager();
    /**
     * Loaded history keyed by card id joined to the price type, so id 42 with type "Foil" gives
     * "42Foil". Nothing in this class removes entries, so rebinding the same row skips the load.
     */
    private HashMap<String, ArrayList<GraphData>> savedGraphData = new HashMap<>();
    private String graphURL;

    /**
     * Preferences are read only here, so a store or address change made elsewhere reaches only an
     * adapter created afterwards.
     */
    public CardDetailPricesAdapterV2(Context context, ChromeStickyTabs chromeStickyTabs) {
        this.context = context;
        this.chromeStickyTabs = chromeStickyTabs;
        this.TSCG_BLOB = PreferencesHelper.getPreferences(context, "tscgBLOB", "");
        this.storeInUse = PreferencesHelper.getPreferences(context, "storeInUse", "tcgplayer");
        this.graphURL = PreferencesHelper.getPreferences(context, "graphBLOB", "");
    }

    /**
     * Keeps the given references and redraws every row; a null list makes getItemCount return 0,
     * and an empty list leaves only the summary row.
     */
    public void updateDataSet(DatabaseCard card, ArrayList<DatabaseCardPrice> cardPrice) {
        this.card = card;
        this.cardPrice = cardPrice;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case PRICES:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_detail_row, parent, false);
                return new PricesHolder(view);
            case GRAPH:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphs_row, parent, false);
                return new GraphHolder(view);
        }
        return null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With recycle-on-detach, child views go back to the shared pool when the RecyclerView is
        // detached, so inflated rows with their configured charts can be reused.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).setRecycleChildrenOnDetach(true);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case PRICES:
                final PricesHolder pricesHolder = (PricesHolder) holder;
                // A failure while filling the summary is only printed, so the thumbnail load below
                // still runs.
                try {
                    populate(this.card, this.cardPrice, pricesHolder);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Loads the thumbnail asynchronously at 47 x 71 dp converted to pixels with no
                // fade; both callbacks hide the spinner, and a failed load shows the no-image
                // drawable instead.
                Picasso.with(context)
                        .load(TSCG_BLOB + card.id + ".jpg")
                        .resize(dpToPx(47), dpToPx(71))
                        .noFade()
                        .into(pricesHolder.ivMiniCard, new Callback() {
                            @Override
                            public void onSuccess() {
                                pricesHolder.circleProgress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                pricesHolder.circleProgress.setVisibility(View.GONE);
                                pricesHolder.ivMiniCard.setImageResource(R.drawable.ic_no_img);
                            }
                        });
                break;
            case GRAPH:
                GraphHolder graphHolder = (GraphHolder) holder;
                graphHolder.tvCardExpansion.setText(card.expansion);
                // Chart row p shows price entry p - 1, so with two entries rows 1 and 2 chart
                // entries 0 and 1.
                final String cardType = this.cardPrice.get(position - 1).getType();
                graphHolder.tvType.setText(cardType);
                // Drawn only when the feature is unlocked and the entry has a type, because the
                // type is part of the cache key and of the load request. When the feature is
                // unlocked but the type is empty, neither branch runs and the row keeps what the
                // reused holder showed before.
                if (PreferencesHelper.getPreferences(context, "price_history_chart", false) && !TextUtils.isEmpty(cardType)) {
                    // Chart rows start at position 1, so this index is at least 0 and never equals
                    // UNSELECTED.
                    if (position - 1 != UNSELECTED) {
                        populateGraph(graphHolder, cardType);
                        graphHolder.flUnlockInapp.setVisibility(View.GONE);
                    }
                } else {
                    // Locked state: the purchase overlay is shown over a chart drawn from dummy
                    // seven-day data.
                    if (!PreferencesHelper.getPreferences(context, "price_history_chart", false)) {
                        graphHolder.flUnlockInapp.setVisibility(View.VISIBLE);
                        showGraphDummy(graphHolder, graphManager.getDummyData7Days());
                    }
                }
                break;
        }
    }

    /**
     * Builds up to three lines from the points dated within the last six days and passes them to
     * configLineDataSet. Each kept point gets one label and one x slot, even when its prices are
     * missing, so labels and x values stay in step for the stores handled below.
     */
    private void showGraph(GraphHolder graphHolder, ArrayList<GraphData> graphPrices, String cardType) {
        // The cutoff is now minus six days, keeping the current time of day, and only dates
        // strictly after it pass. At noon on the 10th the cutoff is noon on the 4th, so a point at
        // midnight on the 5th is kept and one at midnight on the 4th is dropped.
        Calendar calendarMax = Calendar.getInstance();
        calendarMax.setTime(new Date());
        calendarMax.add(Calendar.DAY_OF_YEAR, -6);
        Date maxDate = calendarMax.getTime();
        List<Entry> line1Entries = new ArrayList<>();
        List<Entry> line2Entries = new ArrayList<>();
        List<Entry> line3Entries = new ArrayList<>();
        final ArrayList<String> values = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < graphPrices.size(); i++) {
            try {
                Date date = dateFormat.parse(graphPrices.get(i).getDate());
                if (date.after(maxDate)) {
                    // The day comes from the two-digit day text, so "07" becomes 7 in the label.
                    int day = Integer.parseInt(dayFormat.format(date));
                    if (day == 0) {
                        day = 1;
                    }
                    values.add(day + " " + monthNameFormat.format(date).charAt(0));
                    // Column choice per store: the default store charts low, mid and market; the
                    // second charts low, average sell and trend, or their foil columns; the third
                    // charts two columns into line2 and line3 for normal cards and into line1 and
                    // line2 for foil. Any other store key adds labels but no entries and does not
                    // advance count.
                    switch (storeInUse) {
                        case "tcgplayer":
                            try {
                                // Prices are stored in hundredths and divided by 100, so 1250
                                // plots as 12.5. A null price throws NullPointerException at the
                                // division and stops the remaining adds for that day: if only the
                                // mid price is null, the low entry is kept and the mid and market
                                // entries are skipped.
                                line1Entries.add(new Entry(count, (graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.LOW))) / 100F));
                                line2Entries.add(new Entry(count, graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.MID)) / 100F));
                                line3Entries.add(new Entry(count, graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.MARKET)) / 100F));
                            } catch (NullPointerException e) {
                                System.out.println("");
                            }
                            // count advances even when the adds above failed, so a missing day
                            // leaves a gap in the lines under its label.
                            count++;
                            break;
                        case "mkm":
                            // Any type text containing "Normal" counts as non-foil; every other
                            // type uses the foil columns.
                            if (cardType.contains("Normal")) {
                                try {
                                    line1Entries.add(new Entry(count, graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.LOW)) / 100F));
                                    line2Entries.add(new Entry(count, graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.AVGSELL)) / 100F));
                                    line3Entries.add(new Entry(count, graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.TREND)) / 100F));
                                } catch (NullPointerException e) {
                                    // missing price for this day
                                }
                            } else {
                                try {
                                    line1Entries.add(new Entry(count, graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.FOILLOW)) / 100F));
                                    line2Entries.add(new Entry(count, graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.FOILAVG)) / 100F));
                                    line3Entries.add(new Entry(count, graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.FOILTREND)) / 100F));
                                } catch (NullPointerException e) {
                                    System.out.println("teste");
                                }
                            }
                            count++;
                            break;
                        case "mint":
                            // Here normal cards fill line2 and line3 and foil cards fill line1 and
                            // line2, so line3 is empty for foil and configLineDataSet leaves it
                            // out.
                            if (cardType.contains("Normal")) {
                                try {
                                    line2Entries.add(new Entry(count, graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.ENREG)) / 100F));
                                    line3Entries.add(new Entry(count, graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.CHREG)) / 100F));
                                } catch (NullPointerException e) {
                                    // missing price for this day
                                }
                            } else {
                                try {
                                    line1Entries.add(new Entry(count, graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.ENFOIL)) / 100F));
                                    line2Entries.add(new Entry(count, graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.CHFOIL)) / 100F));
                                } catch (NullPointerException e) {
                                    // missing price for this day
                                }
                            }
                            count++;
                            break;

                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Each entry's x value is its label index, so the formatter maps the axis position back
        // into values. Fractional positions are truncated to an index, and positions outside the
        // list show as empty text.
        graphHolder.lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return values.get((int) value);
                } catch (IndexOutOfBoundsException ex) {
                    return "";
                }
            }
        });
        configLineDataSet(graphHolder, line1Entries, line2Entries, line3Entries);
    }

    /**
     * Draws the locked preview from dummy data with the default store's low, mid and market
     * columns and no date cutoff. Here count advances for every point, including one whose date
     * failed to parse, and the formatter indexes values directly.
     */
    private void showGraphDummy(GraphHolder graphHolder, ArrayList<GraphData> graphPrices) {
        List<Entry> line1Entries = new ArrayList<>();
        List<Entry> line2Entries = new ArrayList<>();
        List<Entry> line3Entries = new ArrayList<>();
        final ArrayList<String> values = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < graphPrices.size(); i++) {
            try {
                Date date = dateFormat.parse(graphPrices.get(i).getDate());
                int day = Integer.parseInt(dayFormat.format(date));
                if (day == 0) {
                    day = 1;
                }
                values.add(day + " " + monthNameFormat.format(date).charAt(0));
                line1Entries.add(new Entry(count, (graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.LOW))) / 100F));
                line2Entries.add(new Entry(count, graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.MID)) / 100F));
                line3Entries.add(new Entry(count, graphPrices.get(i).getPrices().get(getColumnIndex(graphPrices.get(i).getColumnPrices(), Constants.MARKET)) / 100F));
            } catch (NullPointerException e) {
                // missing dummy price, skip
            } catch (ParseException e) {
                e.printStackTrace();
            }
            count++;
        }
        graphHolder.lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return values.get((int) value);
            }
        });
        configLineDataSet(graphHolder, line1Entries, line2Entries, line3Entries);
    }

    /**
     * Only non-empty entry lists become data sets, so a store that fills two columns draws two
     * lines. Styling runs after the sets are added and still applies, because data holds the same
     * objects. Line1 is green, line2 blue and line3 orange, each with gray value text of size 9
     * formatted by ChartValueFormatter.
     */
    private void configLineDataSet(GraphHolder graphHolder, List<Entry> line1Entries, List<Entry> line2Entries, List<Entry> line3Entries) {
        LineDataSet line1 = new LineDataSet(line1Entries, "");
        LineDataSet line2 = new LineDataSet(line2Entries, "");
        LineDataSet line3 = new LineDataSet(line3Entries, "");
        LineData data = new LineData();
        if (!line1Entries.isEmpty()) {
            data.addDataSet(line1);
        }
        if (!line2Entries.isEmpty()) {
            data.addDataSet(line2);
        }
        if (!line3Entries.isEmpty()) {
            data.addDataSet(line3);
        }
        data.setValueFormatter(new ChartValueFormatter());
        line1.setLineWidth(1.2f);
        line1.setValueTextColor(Color.GRAY);
        line1.setValueTextSize(9f);
        line1.setColor(ContextCompat.getColor(context, R.color.detail_prices_green));
        line1.setCircleColor(ContextCompat.getColor(context, R.color.detail_prices_green));
        line1.setCircleColorHole(ContextCompat.getColor(context, R.color.detail_prices_green));
        line2.setLineWidth(1.2f);
        line2.setValueTextColor(Color.GRAY);
        line2.setValueTextSize(9f);
        line2.setColor(ContextCompat.getColor(context, R.color.detail_prices_blue));
        line2.setCircleColor(ContextCompat.getColor(context, R.color.detail_prices_blue));
        line2.setCircleColorHole(ContextCompat.getColor(context, R.color.detail_prices_blue));
        line3.setLineWidth(1.2f);
        line3.setValueTextColor(Color.GRAY);
        line3.setValueTextSize(9f);
        line3.setColor(ContextCompat.getColor(context, R.color.detail_prices_orange));
        line3.setCircleColor(ContextCompat.getColor(context, R.color.detail_prices_orange));
        line3.setCircleColorHole(ContextCompat.getColor(context, R.color.detail_prices_orange));
        // Showing the chart and hiding the spinner here ends the loading state for both real and
        // dummy data.
        graphHolder.lineChart.setData(data);
        graphHolder.lineChart.invalidate();
        graphHolder.lineChart.setVisibility(View.VISIBLE);
        graphHolder.progressBar.setVisibility(View.GONE);
    }

    /**
     * Draws from the cache when the key is present. Otherwise it requests the history and, on the
     * main thread, stores it under the key captured before the request and draws it; on failure
     * the chart shows the could-not-load text and the spinner is hidden. Both callbacks cast
     * context to Activity, so the adapter must be built with an Activity context.
     */
    private void populateGraph(final GraphHolder graphHolder, final String cardType) {
        if (savedGraphData.containsKey(card.id + cardType)) {
            showGraph(graphHolder, savedGraphData.get(card.id + cardType), cardType);
        } else {
            // The key is taken now: the adapter may show another card by the time the load ends.
            final String graphKey = card.id + cardType;
            graphManager.getGraphDataForCard(card.id, cardType, graphURL, new GraphFinishedListener() {
                @Override
                public void onFinished(final ArrayList<GraphData> graphData) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            savedGraphData.put(graphKey, graphData);
                            showGraph(graphHolder, graphData, cardType);
                        }
                    });
                }

                @Override
                public void onError() {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            graphHolder.lineChart.setVisibility(View.VISIBLE);
                            graphHolder.lineChart.setNoDataText(context.getString(R.string.could_not_load_chart));
                            graphHolder.progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
    }

    /**
     * Linear search for the first column name equal to key; returns -1 when there is none, for
     * example columns [low, mid] with key market.
     */
    private int getColumnIndex(List<String> columnPrices, String key) {
        for (int i = 0; i < columnPrices.size(); i++) {
            if (key.equals(columnPrices.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the summary and all later rows are charts, matching the price-entry offset of
        // one used when binding.
        if (position > 0) {
            return GRAPH;
        }
        return PRICES;
    }

    @Override
    public int getItemCount() {
        if (cardPrice == null) {
            return 0;
        }
        // One summary row plus one chart row per price entry: two entries give 3 rows, and none
        // gives 1.
        return !cardPrice.isEmpty() ? 1 + cardPrice.size() : 1;
    }

    private void goToCardImage(int cardId) {
        // The cast requires the adapter's context to be an Activity.
        Navigator.navigateToCardDetailFragment((Activity) context, cardId);
    }

    /**
     * Opens the card's store page in a custom tab. The second store appends card.website to a base
     * address from resources, the default store adds the partner query to card.website, and any
     * other store opens card.website unchanged.
     */
    private void goToMarket(int position) {
        if (storeInUse.equals("mkm")) {
            chromeStickyTabs.launchUrl(context.getString(R.string.mkm_site_url) + card.website);
        } else if (storeInUse.equals("tcgplayer")) {
            // For the dbz flavor, an address without the inserted prefix is rewritten: the text
            // before the first "z-tcg/" is kept, the prefix is inserted after that segment, and
            // the part up to any second occurrence follows. The address must contain the segment,
            // since otherwise parts[1] does not exist.
            if (BuildConfig.FLAVOR.equals("dbz") && !card.website.contains("panini")) {
                String[] parts = card.website.split("z-tcg/");
                String fixedWebsite = parts[0] + "z-tcg/panini-" + parts[1];


                chromeStickyTabs.launchUrl(fixedWebsite + "?partner=PARTNER_ID");
            } else {
                chromeStickyTabs.launchUrl(card.website + "?partner=PARTNER_ID");
            }
        } else {
            chromeStickyTabs.launchUrl(card.website);
        }
    }

    /**
     * Sets the store-specific titles first, then fills the first price set from entry 0 and the
     * second from entry 1. The second set is made visible again on every bind, because holders are
     * reused, and is hidden again when there is only one entry.
     */
    private void populate(DatabaseCard card, ArrayList<DatabaseCardPrice> cardPrice, PricesHolder holder) {

        holder.tvCardExpansion.setText(card.expansion);

        // The yugioh card number is shown only when none of the three named stores is in use.
        if (storeInUse.equals("mkm")) {
            holder.tvCardRarity.setVisibility(View.INVISIBLE);
            holder.titlePrice2.setText(Constants.AVG);
            holder.titlePrice3.setText(Constants.TREND);
        } else if (storeInUse.equals("mint")) {
            holder.tvCardRarity.setVisibility(View.INVISIBLE);
            holder.llPrice3.setVisibility(View.INVISIBLE);
            holder.titlePrice1.setText("english");
            holder.titlePrice2.setText("chinese");
        } else if (storeInUse.equals("mtg4all")) {
            holder.tvCardRarity.setVisibility(View.INVISIBLE);
            holder.titlePrice2.setText(Constants.AVG);
            holder.titlePrice3.setText(Constants.HIGH);
        } else if (BuildConfig.FLAVOR.equals("yugioh")) {
            holder.tvCardNumber.setVisibility(View.VISIBLE);
            holder.tvCardNumber.setText(card.number);
        }

        //show both price containers
        holder.priceFoil1.setVisibility(View.VISIBLE);
        holder.priceFoil2.setVisibility(View.VISIBLE);
        holder.priceFoil3.setVisibility(View.VISIBLE);
        holder.titleType2.setVisibility(View.VISIBLE);

        if (cardPrice.size() > 0) {
            if (storeInUse.equals("tcgplayer")) {
                holder.tvCardRarity.setText(cardPrice.get(0).getRarity());
            }
            // An empty rarity hides the rarity text for any store.
            if (TextUtils.isEmpty(cardPrice.get(0).getRarity())) {
                holder.tvCardRarity.setVisibility(View.INVISIBLE);
            }
            holder.titleType1.setText(cardPrice.get(0).getType());
            holder.price1.setText(cardPrice.get(0).getPrice1());
            holder.price2.setText(cardPrice.get(0).getPrice2());
            holder.price3.setText(cardPrice.get(0).getPrice3());

            // With a single entry, the second set of price columns and its type title are hidden.
            // A null second entry leaves them showing what the reused holder held before.
            if (cardPrice.size() <= 1) {
                holder.priceFoil1.setVisibility(View.INVISIBLE);
                holder.priceFoil2.setVisibility(View.INVISIBLE);
                holder.priceFoil3.setVisibility(View.INVISIBLE);
                holder.titleType2.setVisibility(View.INVISIBLE);
            } else if (cardPrice.get(1) != null) {
                holder.titleType2.setText(cardPrice.get(1).getType());
                holder.priceFoil1.setText(cardPrice.get(1).getPrice1());
                holder.priceFoil2.setText(cardPrice.get(1).getPrice2());
                holder.priceFoil3.setText(cardPrice.get(1).getPrice3());
            }
        }

    }

    /**
     * Scales by display density and rounds: 47 dp at density 2.0 gives 94 px, and at 1.5 gives 71
     * (70.5 rounded up).
     */
    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Holds the summary row's views. Tapping the thumbnail opens the card detail screen, and
     * tapping elsewhere on the outer layout opens the store page.
     */
    public class PricesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivMiniCard;
        private TextView tvCardExpansion, tvCardRarity, titlePrice1, titlePrice2, titlePrice3,
                price1, price2, price3, titleType1, titleType2, priceFoil1, priceFoil2, priceFoil3,
                tvCardNumber;
        private RelativeLayout llExpand;
        private LinearLayout llPrices, llPrice3;
        private int position;
        private MaterialProgressBar circleProgress;

        public PricesHolder(View itemView) {
            super(itemView);

            llExpand = itemView.findViewById(R.id.rl_parent);
            ivMiniCard = itemView.findViewById(R.id.iv_mini_card);
            circleProgress = itemView.findViewById(R.id.card_detail_progress_bar);
            tvCardExpansion = itemView.findViewById(R.id.card_expansion);
            tvCardNumber = itemView.findViewById(R.id.card_number);
            tvCardRarity = itemView.findViewById(R.id.card_rarity);
            llPrices = itemView.findViewById(R.id.linear_layout_prices);
            price1 = itemView.findViewById(R.id.price1);
            price2 = itemView.findViewById(R.id.price2);
            price3 = itemView.findViewById(R.id.price3);
            priceFoil1 = itemView.findViewById(R.id.price_foil_1);
            priceFoil2 = itemView.findViewById(R.id.price_foil_2);
            priceFoil3 = itemView.findViewById(R.id.price_foil_3);
            titlePrice1 = itemView.findViewById(R.id.price1_title);
            titlePrice2 = itemView.findViewById(R.id.price2_title);
            titlePrice3 = itemView.findViewById(R.id.price3_title);
            titleType1 = itemView.findViewById(R.id.type_1);
            titleType2 = itemView.findViewById(R.id.type_2);
            llPrice3 = itemView.findViewById(R.id.linearLayout_price_3);

            // Only the outer layout and the thumbnail receive clicks, and both go to onClick
            // below, which tells them apart by view id.
            llExpand.setOnClickListener(this);
            ivMiniCard.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == ivMiniCard.getId()) {
                goToCardImage(card.id);
            } else {
                goToMarket(position);
            }
        }
    }

    /**
     * Sets up the chart once per holder: no legend, description, grid, axis lines or touch; y
     * labels hidden; exactly six white x labels at the bottom. Data is set later by
     * configLineDataSet.
     */
    public class GraphHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvCardExpansion, tvType;
        private LineChart lineChart;
        private MaterialProgressBar progressBar;
        private FrameLayout flUnlockInapp;
        private Button btnInApp;
        private RelativeLayout rlGraph;

        public GraphHolder(View itemView) {
            super(itemView);

            flUnlockInapp = itemView.findViewById(R.id.fl_unlock_inapp);
            tvCardExpansion = itemView.findViewById(R.id.graph_card_expansion);
            tvType = itemView.findViewById(R.id.graph_card_type);
            progressBar = itemView.findViewById(R.id.graph_progress_bar);
            btnInApp = itemView.findViewById(R.id.btn_inapp);
            lineChart = itemView.findViewById(R.id.line_chart);
            lineChart.getLegend().setEnabled(false);
            lineChart.getDescription().setEnabled(false);
            lineChart.setDrawGridBackground(false);
            lineChart.getXAxis().setDrawGridLines(false);
            lineChart.getXAxis().setDrawAxisLine(false);
            lineChart.getAxisLeft().setDrawGridLines(false);
            lineChart.getAxisLeft().setDrawAxisLine(false);
            lineChart.getAxisRight().setDrawGridLines(false);
            lineChart.getAxisRight().setDrawAxisLine(false);
            lineChart.setTouchEnabled(false);
            lineChart.getAxisLeft().setDrawLabels(false);
            lineChart.getAxisRight().setDrawLabels(false);
            lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            lineChart.getXAxis().setTextColor(Color.WHITE);
            lineChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            // Forcing six labels spreads them evenly over the axis, so positions can fall between
            // entries; the formatters truncate them to an index.
            lineChart.getXAxis().setLabelCount(6, true);

            rlGraph = itemView.findViewById(R.id.graph_layout_main);
            rlGraph.setOnClickListener(this);
            btnInApp.setOnClickListener(this);
        }

        /**
         * A tap on the chart area opens the expanded chart with the cached history when the
         * feature is unlocked; the lookup gives null if that history has not been cached yet. A
         * tap on the purchase button starts the purchase for the chart feature.
         */
        @Override
        public void onClick(View v) {
            try {
                if (v.getId() != R.id.btn_inapp) {
                    if (PreferencesHelper.getPreferences(context, "price_history_chart", false)) {
                        // getAdapterPosition gives -1 for a row being removed, which makes the
                        // index -2; the catch below ignores such taps.
                        String cardType = cardPrice.get(getAdapterPosition() - 1).getType();
                        Intent intent = new Intent(context, GraphExpandedActivity.class);
                        intent.putExtra(GRAPH_ARRAY, savedGraphData.get(card.id + cardType));
                        intent.putExtra(CARD_TYPE, cardType);
                        intent.putExtra(CARD_NAME, card.name);
                        context.startActivity(intent);
                    }
                } else {
                    InAppsManager inAppsManager = InAppsManager.getInstance();
                    inAppsManager.performInApp("price_history_chart", (Activity) context);
                }
            } catch (IndexOutOfBoundsException ex) {
                // item no longer in the list
            }
        }
    }

}
