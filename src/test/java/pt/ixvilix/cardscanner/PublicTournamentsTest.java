/*
 * Robolectric tests of the public tournaments tab, with the "mtg4all" store and the server started
 * before each test. Each test sets the device position through the shadowed LocationManager before
 * it opens the tab. It then works the filter button, the distance sheet and the clear control, and
 * reads the result back as the joined texts of the tournament list. The helpers look up whatever
 * fragment sits in the container at that moment. Every check polls with Host.idleUntil, because
 * fragment switches and list loads finish later.
 */
package pt.ixvilix.cardscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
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
import pt.ixvilix.cardscanner.fragments.PublicTournamentDetail;
import pt.ixvilix.cardscanner.fragments.PublicTournamentsFragment;
import pt.ixvilix.cardscanner.host.Host;
import pt.ixvilix.cardscanner.host.StandInServer;

/**
 * Public tournaments (the "mtg4all" store): the list, the distance filter around the device's
 * location, and a tournament's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PublicTournamentsTest {

    /**
     * A fresh activity is opened for each test and shared by the helpers below.
     */
    private CameraActivity activity;

    @Before
    public void open() throws Exception {
        // Started before the main screen opens, so the server is up when the tab loads
        // tournaments.
        StandInServer.start();
        activity = Host.openMainScreen("mtg4all");
    }

    private Fragment shown() {
        // The fragment in the container changes as the tests navigate, so callers ask again each
        // time and never keep the result.
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private String list() {
        // Joins the texts of the laid-out tournament rows into one string, so tests check names
        // with contains.
        return Host.texts(shown().getView().findViewById(R.id.rv_public_tournaments));
    }

    private void openTab() {
        activity.findViewById(R.id.navigation_tournaments).performClick();
        // Waits for the fragment switch and for a known tournament to appear, so later steps act
        // on a loaded list.
        assertTrue(Host.idleUntil(() -> shown() instanceof PublicTournamentsFragment && list().contains("Porto Championship"), 10000));
    }

    /**
     * Feeds one GPS fix to the shadowed LocationManager; call it before openTab so a position is
     * there when the tab asks.
     */
    private void deviceAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
    }

    @Test
    public void theDistanceFilterKeepsTheNearTournamentsAndClearingBringsAllBack() {
        // The position that the near tournaments are measured from.
        deviceAt(38.7223, -9.1393);
        openTab();
        assertTrue(list().contains("Lisbon Weekly"));
        // The filter button is clicked only once it is shown.
        assertTrue(Host.idleUntil(() -> shown().getView().findViewById(R.id.fab_filter).isShown(), 5000));

        shown().getView().findViewById(R.id.fab_filter).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView distances = sheet.findViewById(R.id.rv_sale_bottomsheet);
        // The sheet fills its rows later; six rows must exist before one is picked by index, but
        // this wait's result is not asserted.
        Host.idleUntil(() -> distances.getChildCount() == 6, 2000);
        distances.getChildAt(2).performClick(); // 10 km
        // Filtering is taken as done once the far tournament drops out of the list.
        assertTrue(Host.idleUntil(() -> !list().contains("Porto Championship"), 10000));
        String near = list();
        assertTrue(near, near.contains("Lisbon Weekly") && near.contains("Almada Open"));
        // This tournament is listed before filtering but lies outside the chosen distance.
        assertFalse(near, near.contains("Sintra Cup"));

        // Tapping the filter text clears the filter, and the far tournament coming back shows it.
        shown().getView().findViewById(R.id.tv_filter).performClick();
        assertTrue(Host.idleUntil(() -> list().contains("Porto Championship"), 10000));

        RecyclerView rows = shown().getView().findViewById(R.id.rv_public_tournaments);
        // The first row opens the detail screen, which is then checked for the expected address.
        rows.getChildAt(0).findViewById(R.id.ll_public_tournament).performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof PublicTournamentDetail, 5000));
        assertTrue(Host.texts(shown().getView()).contains("Rua Augusta 10, Lisboa"));
    }

    @Test
    public void aFilterThatFindsNothingSaysSoUntilItIsCleared() {
        // A position with no tournament near it, so the filter leaves the list empty.
        deviceAt(30.0, -30.0);
        openTab();
        assertTrue(Host.idleUntil(() -> shown().getView().findViewById(R.id.fab_filter).isShown(), 5000));
        shown().getView().findViewById(R.id.fab_filter).performClick();
        RecyclerView distances = ShadowDialog.getLatestDialog().findViewById(R.id.rv_sale_bottomsheet);
        Host.idleUntil(() -> distances.getChildCount() == 6, 2000);
        // Picks the first distance row; from this position it matches nothing.
        distances.getChildAt(0).performClick();
        // Fetched once and checked again after clearing, so the last check assumes the fragment
        // keeps this same view.
        View noEvents = shown().getView().findViewById(R.id.ll_sales_error);
        assertTrue(Host.idleUntil(() -> noEvents.getVisibility() == View.VISIBLE, 10000));

        shown().getView().findViewById(R.id.tv_filter).performClick();
        assertTrue(Host.idleUntil(() -> list().contains("Porto Championship"), 10000));
        // Once the list is full again, the empty-state view is hidden.
        assertEquals(View.GONE, noEvents.getVisibility());
    }

    @Test
    public void withoutALocationTheScreenSaysSo() {
        // No position is simulated, so the tab gets no location.
        openTab();
        // Searches the whole window rather than only the list, so the message is found wherever it
        // is shown.
        assertTrue(Host.idleUntil(() -> Host.texts(activity.getWindow().getDecorView())
                .contains(activity.getString(R.string.error_obtaining_position)), 5000));
    }
}
