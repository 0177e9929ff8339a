/*
 * Gets the price history of one card's printing type and turns it into a list of GraphData, one
 * entry per day. getGraphDataForCard does the download and JSON parse on its own thread and
 * reports to the listener from that same thread, never the main one. parse keeps each day's column
 * names aligned with its prices by index. getDummyData7Days builds placeholder data locally, with
 * no network.
 */
package pt.ixvilix.cardscanner.business.manager;

import com.ixravia.appbase.helper.HttpHelper;
import com.ixravia.appbase.helper.StreamHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.listener.GraphFinishedListener;
import pt.ixvilix.cardscanner.model.GraphData;

/**
 * Price history of a card. The store's graph URL serves, per card, "<graphURL><cardId>.json":
 * an object keyed by printing type ("Normal", "Foil", ...), each an array of days
 * {"date": "yyyy-MM-dd'T'HH:mm:ss", "columns": ["low", ...], "prices": [cents, ...]}.
 */
public class GraphManager {

    /**
     * These are the column names and per-day cent prices for the placeholder chart. Each inner
     * array lines up with DUMMY_COLUMNS, and the seven rows give seven days.
     */
    private static final String[] DUMMY_COLUMNS = {Constants.LOW, Constants.MID, Constants.MARKET};
    private static final int[][] DUMMY_PRICES = {{120, 180, 150}, {110, 175, 140}, {130, 190, 160}, {125, 185, 155},
            {140, 200, 170}, {135, 195, 165}, {150, 210, 180}};

    /**
     * Fetches the history of one printing type off the main thread; the listener is called on
     * the fetching thread.
     */
    public void getGraphDataForCard(final int cardId, final String cardType, final String graphURL, final GraphFinishedListener listener) {
        // Every request gets a fresh thread named after the card, which makes it easy to find in
        // thread dumps. Callers that touch views from the listener must post to the main thread
        // themselves.
        new Thread(() -> {
            try {
                HttpHelper.HttpResponse response = HttpHelper.getInstance().get(graphURL + cardId + ".json");
                // The body is read before the status check, so the stream is consumed even on a
                // failing response.
                String body = StreamHelper.inputStreamToString(response.stream, "UTF-8");
                // Any status except 200 ends with onError and no data.
                if (response.code != 200) {
                    listener.onError();
                    return;
                }
                JSONObject json = new JSONObject(body);
                // If the card exists but lacks this printing type (for example, no "Foil" key),
                // onError is called.
                if (!json.has(cardType)) {
                    listener.onError();
                    return;
                }
                listener.onFinished(parse(json.getJSONArray(cardType)));
            } catch (IOException | JSONException | RuntimeException e) {
                listener.onError();
            }
        }, "graph-" + cardId).start();
    }

    /**
     * Loops over the columns array rather than prices. An out-of-range or JSON-null price index
     * becomes a null entry, so columns ["low","mid"] with prices [120] gives values [120, null].
     */
    private static ArrayList<GraphData> parse(JSONArray days) throws JSONException {
        ArrayList<GraphData> graphData = new ArrayList<>();
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            JSONArray columns = day.getJSONArray("columns");
            JSONArray prices = day.getJSONArray("prices");
            List<String> columnNames = new ArrayList<>();
            List<Integer> values = new ArrayList<>();
            for (int c = 0; c < columns.length(); c++) {
                columnNames.add(columns.getString(c));
                values.add(prices.isNull(c) ? null : prices.getInt(c));
            }
            GraphData data = new GraphData();
            // The date is kept as the raw string; it is not parsed here.
            data.setDate(day.getString("date"));
            data.setColumnPrices(columnNames);
            data.setPrices(values);
            graphData.add(data);
        }
        return graphData;
    }

    /**
     * Seven made-up days ending today, drawn under the unlock button while the history is locked.
     */
    public ArrayList<GraphData> getDummyData7Days() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // Steps back length−1 days so the loop ends on today. With seven rows that is −6, so the
        // dates run from six days ago to today.
        calendar.add(Calendar.DAY_OF_YEAR, -(DUMMY_PRICES.length - 1));
        ArrayList<GraphData> graphData = new ArrayList<>();
        for (int[] prices : DUMMY_PRICES) {
            GraphData data = new GraphData();
            // Uses the same date pattern as the server JSON, so the chart code can read dummy and
            // real dates the same way.
            data.setDate(format.format(calendar.getTime()));
            data.setColumnPrices(Arrays.asList(DUMMY_COLUMNS));
            List<Integer> values = new ArrayList<>();
            for (int price : prices) {
                values.add(price);
            }
            data.setPrices(values);
            graphData.add(data);
            // Moves forward one day only after the current row is stamped, so the first row gets
            // the earliest date.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return graphData;
    }
}
