/*
 * Robolectric tests of the settings screen, which setup opens. tapRow finds a row by its exact
 * title and clicks it. A row that opens an outside page is checked through the next intent the
 * shadowed activity recorded, and a row that opens a screen is checked through the fragment in the
 * container. Market changes call SettingsFragment.changeStore and confirm the dialog, then check
 * the server's request log, the saved preferences and the navigation bar. With the server
 * unreachable, the earlier store stays in use.
 */
package pt.ixvilix.cardscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pt.ixvilix.cardscanner.camera.CameraActivity;
import pt.ixvilix.cardscanner.fragments.AboutFragment;
import pt.ixvilix.cardscanner.fragments.SettingsFragment;
import pt.ixvilix.cardscanner.fragments.TutorialFragment;
import pt.ixvilix.cardscanner.host.Host;
import pt.ixvilix.cardscanner.host.StandInServer;

/**
 * Settings: each row does what it says; about's logos open their pages; a market change
 * downloads the new store's files, and offline puts the old store back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SettingsTest {

    private CameraActivity activity;
    /**
     * The market tests read its request log and set its unreachable flag.
     */
    private StandInServer server;

    @Before
    public void open() throws Exception {
        server = StandInServer.start();
        activity = Host.openMainScreen();
        activity.findViewById(R.id.navigation_settings).performClick();
        // Setup ends on the settings screen, so every test starts there.
        assertTrue(Host.idleUntil(() -> shown() instanceof SettingsFragment, 5000));
    }

    private Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Matches each row's trimmed title text exactly and clicks the title view, then waits 200 ms
     * for the result. It throws if no laid-out row has that title.
     */
    private void tapRow(String title) {
        RecyclerView rows = shown().getView().findViewById(R.id.rv_settings);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View title1 = rows.getChildAt(i).findViewById(R.id.title);
            if (title1 != null && Host.texts(title1).trim().equals(title)) {
                title1.performClick();
                Host.idleUntil(() -> false, 200);
                return;
            }
        }
        throw new AssertionError("No row " + title);
    }

    private Intent started() {
        // Each call takes the next recorded intent off the shadow's queue and returns null when
        // none is waiting, so each tap is matched with one call.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreensAndPages() {
        tapRow("Scanner 3");
        // The scanner row opens its web page, checked through the intent's data string.
        assertEquals("https://scanners.example/3", started().getDataString());
        tapRow("Feedback");
        Intent mail = started();
        // Feedback sends a SENDTO mail intent, with the subject inside its URI.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@cardscanner.example?subject=Feedback Card Scanner Android", mail.getDataString());
        tapRow("How to scan cards");
        assertTrue(Host.idleUntil(() -> shown() instanceof TutorialFragment, 5000));
        assertTrue(Host.texts(shown().getView()).contains("Fit the card inside the frame"));
        // Back returns from the tutorial to settings before the next row is tapped.
        activity.onBackPressed();
        assertTrue(Host.idleUntil(() -> shown() instanceof SettingsFragment, 5000));
        tapRow("About");
        assertTrue(Host.idleUntil(() -> shown() instanceof AboutFragment, 5000));
        // Each logo click starts an intent with its page as data.
        shown().getView().findViewById(R.id.iv_bigar_logo).performClick();
        assertEquals("http://studio.example/", started().getDataString());
        shown().getView().findViewById(R.id.iv_app_logo).performClick();
        assertEquals("https://cardscanner.example/", started().getDataString());
    }

    private void changeMarket(String store) {
        ((SettingsFragment) shown()).changeStore(store);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.button1).performClick();
        Host.idleUntil(() -> false, 100);

    }

    @Test
    public void aMarketChangeDownloadsTheNewStoresFiles() {
        changeMarket("mtg4all");
        // The change counts as done once the new store's card archive was requested and the
        // download progress group is hidden.
        assertTrue(Host.idleUntil(() -> server.requests.contains("GET /files/mtg4all/files/cards-mtg4all-1.zip")
                && shown().getView().findViewById(R.id.downloadViewGroup).getVisibility() == View.GONE, 30000));
        // The new store is saved, and the next check shows it is also flagged as changed.
        assertEquals("mtg4all", PreferenceManager.getDefaultSharedPreferences(activity).getString("storeInUse", null));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("storeChanged", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation).getVisibility());
        // With this store the navigation bar has the sales tab.
        assertTrue(activity.findViewById(R.id.navigation_sales) != null);
    }

    @Test
    public void anOfflineMarketChangePutsTheOldStoreBack() {
        // Set before the change so that the download fails.
        server.unreachable = true;
        changeMarket("mkm");
        // The failure is shown in the latest dialog.
        assertTrue(Host.idleUntil(() -> Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.no_network_available_change_market)), 10000));
        // The store in use is still the one from before the change.
        assertEquals("tcgplayer", PreferenceManager.getDefaultSharedPreferences(activity).getString("storeInUse", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation).getVisibility());
    }
}
