/*
 * Opens cards through Navigator on the screen from Host.openMainScreen and waits until prices
 * ending in " $" render. The tests then check each tab, the header and store-link clicks, the
 * price history unlocked through a replaced static BillingClient.playStore, the expanded chart,
 * the app bar listener, and recovery after the prices table is dropped. The server instance is
 * kept so tests can read its request log; the tall w400dp-h2000dp screen gives lists room to lay
 * out rows.
 */
package pt.ixvilix.cardscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.github.mikephil.charting.charts.LineChart;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;

import pt.ixvilix.cardscanner.camera.CameraActivity;
import pt.ixvilix.cardscanner.fragments.CardDetailFragment;
import pt.ixvilix.cardscanner.fragments.CardDetailPagerFragment;
import pt.ixvilix.cardscanner.helpers.AssetsLoader;
import pt.ixvilix.cardscanner.helpers.database.PricesDataBaseHelper;
import pt.ixvilix.cardscanner.host.Host;
import pt.ixvilix.cardscanner.host.RunningJobScheduler;
import pt.ixvilix.cardscanner.host.StandInServer;
import pt.ixvilix.cardscanner.navigation.Navigator;

/**
 * Card detail: prices per printing, description, full image, store link, the price history
 * behind its purchase, and the prices database repaired when broken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CardDetailTest {

    private CameraActivity activity;
    private StandInServer server;

    @Before
    public void open() throws Exception {
        server = StandInServer.start();
        activity = Host.openMainScreen();
    }

    @After
    public void unpaidStore() {
        // playStore is static, so a buying store set by one test would otherwise carry over into
        // the next.
        BillingClient.playStore = new PlayStore();
    }

    private Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The " $" check means prices have loaded, not just that the pager exists; the pager's view is
     * returned for further lookups.
     */
    private View openCard(int id) {
        Navigator.navigateToCardDetailPager(activity, id, true);
        assertTrue(Host.idleUntil(() -> shown() instanceof CardDetailPagerFragment
                && Host.texts(shown().getView()).contains(" $"), 20000));
        return shown().getView();
    }

    @Test
    public void pricesTabShowsEachPrintingWithItsPrices() {
        // Card 101 has two printings, each listed in the first tab with its own prices in
        // two-decimal " $" format.
        String texts = Host.texts(openCard(101));
        assertTrue(texts, texts.contains("Dragon Advent"));
        assertTrue(texts, texts.contains("Dragon Return"));
        assertTrue(texts, texts.contains("1.20 $"));
        assertTrue(texts, texts.contains("3.00 $"));
        assertTrue(texts, texts.contains("Foil"));
    }

    @Test
    public void descriptionTabShowsTheCardsFields() {
        View view = openCard(102);
        ((ViewPager) view.findViewById(R.id.card_detail_viewpager)).setCurrentItem(1);
        // Page 1 of the pager is the description; its text loads after the switch, so the wait
        // reads the live view.
        assertTrue(Host.idleUntil(() -> Host.texts(shown().getView()).contains("Power 5000"), 10000));
        assertTrue(Host.texts(view).contains("S-BT01/002"));
    }

    @Test
    public void headerOpensTheFullImage() {
        // Clicking the header image replaces the pager with CardDetailFragment.
        openCard(102).findViewById(R.id.place_image).performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof CardDetailFragment, 5000));
    }

    @Test
    public void storeLinkOpensInACustomTab() {
        View view = openCard(102);
        view.findViewById(R.id.rl_parent).performClick();
        // A custom tab launches as an ordinary started activity, so the shadow records its intent;
        // the session extra marks it as a custom tab, and the URL carries the partner parameter.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("https://store.example/product/5102?partner=PARTNER_ID", intent.getDataString());
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void historyIsLockedUntilBoughtThenShowsTheServersPrices() {
        View view = openCard(102);
        ((RecyclerView) view.findViewById(R.id.rv_prices_and_graphs)).scrollToPosition(1);
        // Scrolling to row 1 binds the history row, so its unlock overlay exists to be checked.
        Host.idleUntil(() -> view.findViewById(R.id.fl_unlock_inapp) != null, 5000);
        assertEquals(View.VISIBLE, view.findViewById(R.id.fl_unlock_inapp).getVisibility());
        // With the default PlayStore the click buys nothing, so the unlock preference stays false.
        view.findViewById(R.id.btn_inapp).performClick();
        Host.idleUntil(() -> false, 500);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("price_history_chart", false));

        // The replacement store's buy returns a purchase whose productId is the requested sku;
        // JSONException is wrapped because buy declares none.
        BillingClient.playStore = new PlayStore() {
            @Override
            public Purchase buy(String sku, String type) {
                try {
                    return new Purchase("{\"productId\":\"" + sku + "\"}", "signed");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        view.findViewById(R.id.btn_inapp).performClick();
        // A successful purchase is recorded in the default preference price_history_chart.
        assertTrue(Host.idleUntil(() -> PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("price_history_chart", false), 5000));
        // the store's purchase screen covered the app; it comes back
        Host.mainScreen.pause().resume();
        // The chart counts as ready when its first data set has entries and the overlay is gone;
        // 20 s leaves time for the history request.
        assertTrue(Host.idleUntil(() -> {
            View chart = shown().getView().findViewById(R.id.line_chart);
            return chart != null && ((LineChart) chart).getData() != null
                    && ((LineChart) chart).getData().getDataSets().get(0).getEntryCount() > 0
                    && shown().getView().findViewById(R.id.fl_unlock_inapp).getVisibility() == View.GONE;
        }, 20000));
        // The chart's data came from the server's history file for card 102.
        assertTrue(server.requests.toString().contains("GET /graphs/tcgplayer/102.json"));
        shown().getView().findViewById(R.id.graph_layout_main).performClick();
        // Clicking the chart starts GraphExpandedActivity with the points in graphArray; building
        // it from that same intent shows the expanded chart renders them.
        Intent expanded = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GraphExpandedActivity.class.getName(), expanded.getComponent().getClassName());
        assertNotNull(expanded.getParcelableArrayListExtra("graphArray"));
        GraphExpandedActivity graph = org.robolectric.Robolectric.buildActivity(GraphExpandedActivity.class, expanded).setup().get();
        LineChart expandedChart = graph.findViewById(R.id.line_chart_expanded);
        assertTrue(expandedChart.getData().getDataSets().get(0).getEntryCount() > 0);
    }

    @Test
    public void theExpandedGraphKeepsEachDayOnItsDateWhenAPriceIsMissing() {
        // The store preference is committed before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("storeInUse", "mint").commit();
        java.util.ArrayList<pt.ixvilix.cardscanner.model.GraphData> days = new java.util.ArrayList<>();
        for (int day = 1; day <= 2; day++) {
            pt.ixvilix.cardscanner.model.GraphData data = new pt.ixvilix.cardscanner.model.GraphData();
            data.setDate("2026-03-0" + day + "T00:00:00");
            data.setColumnPrices(java.util.Arrays.asList("enreg", "chreg"));
            // Day 1's first price is null and day 2's is 150, so the first column's points start
            // at day 2.
            data.setPrices(java.util.Arrays.asList(day == 1 ? null : 150, 200));
            days.add(data);
        }
        Intent expanded = new Intent(activity, GraphExpandedActivity.class).putExtra("graphArray", days)
                .putExtra("cardType", "Normal").putExtra("cardName", "Thunder Knight");
        GraphExpandedActivity graph = org.robolectric.Robolectric.buildActivity(GraphExpandedActivity.class, expanded).setup().get();
        LineChart chart = graph.findViewById(R.id.line_chart_expanded);
        float x = chart.getData().getDataSets().get(0).getValues().get(0).getX();
        // The first entry's x must format to day 2's label; a day with no price must not move a
        // price onto another day's date.
        assertEquals("2 Mar", chart.getXAxis().getFormattedLabel(x));
    }

    @Test
    public void anAppBarWithNothingToScrollCountsAsExpanded() {
        java.util.List<Object> seen = new java.util.ArrayList<>();
        // The listener is called directly with offset 0 on a fresh AppBarLayout, which has nothing
        // to scroll.
        new pt.ixvilix.cardscanner.listener.AppBarStateChangeListener() {
            @Override
            public void onStateChanged(android.support.design.widget.AppBarLayout appBarLayout, State state, int percentage) {
                seen.add(state);
            }

            @Override
            public void onVerticalScroll(int percentage) {
                seen.add(percentage);
            }
        }.onOffsetChanged(new android.support.design.widget.AppBarLayout(activity), 0);
        // The expected order is onVerticalScroll with 0 first, then onStateChanged with EXPANDED.
        assertEquals(java.util.Arrays.asList(0, pt.ixvilix.cardscanner.listener.AppBarStateChangeListener.State.EXPANDED), seen);
    }

    @Test
    public void aBrokenPricesDatabaseIsFetchedAgain() throws Exception {
        // the first start's prices download has finished
        assertTrue(Host.idleUntil(() -> server.requests.contains("GET /files/tcgplayer/prices/prices-tcgplayer-1.zip"), 20000));
        // Jobs must finish writing the prices database, so the drop lands on a complete database
        // rather than one still being written.
        RunningJobScheduler.awaitJobs(20000);
        PricesDataBaseHelper.getInstance(activity).getWritableDatabase().execSQL("DROP TABLE CARDPRICE");
        // The log is cleared so the check below can only pass on a new download.
        server.requests.clear();
        Navigator.navigateToCardDetailPager(activity, 104, true);
        // The repair message appears in the window first, then the prices load.
        assertTrue(Host.idleUntil(() -> Host.texts(activity.getWindow().getDecorView()).contains("We fixed it for you."), 20000));
        assertTrue(Host.idleUntil(() -> Host.texts(shown().getView()).contains(" $"), 20000));
        assertTrue(server.requests.toString(), server.requests.contains("GET /files/tcgplayer/prices/prices-tcgplayer-1.zip"));
        // The rebuilt prices.sqlite must exceed 50000 bytes, so an empty or cut-short file fails.
        assertTrue(new File(AssetsLoader.getSaveFilePath(activity) + "prices.sqlite").length() > 50000);
    }
}
