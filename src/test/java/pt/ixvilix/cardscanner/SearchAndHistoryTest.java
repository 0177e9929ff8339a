/*
 * Robolectric tests of the card search and history screens, which both show the rv_card_history
 * list. Search is opened through Navigator in a given mode and narrowed by setting the SearchView
 * query. A tap on the first row opens the card pager in camera mode and a deck confirmation in
 * decks mode. The history test first opens a card's pager so history has entries, then filters
 * that history, deletes it and checks the stored preferences are empty.
 */
package pt.ixvilix.cardscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pt.ixvilix.cardscanner.camera.CameraActivity;
import pt.ixvilix.cardscanner.fragments.CardDetailPagerFragment;
import pt.ixvilix.cardscanner.fragments.CardHistoryFragment;
import pt.ixvilix.cardscanner.fragments.CardSearchFragment;
import pt.ixvilix.cardscanner.fragments.DeckCardConfirmation;
import pt.ixvilix.cardscanner.host.Host;
import pt.ixvilix.cardscanner.host.StandInServer;
import pt.ixvilix.cardscanner.navigation.Navigator;

/**
 * Search filters the card list by name as one types; a tap follows the camera mode. History
 * lists the cards seen, filters them and can be emptied.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchAndHistoryTest {

    private CameraActivity activity;

    @Before
    public void open() throws Exception {
        StandInServer.start();
        activity = Host.openMainScreen();
    }

    private Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private String list() {
        // The texts of the card list, which serves both screens.
        return Host.texts(shown().getView().findViewById(R.id.rv_card_history));
    }

    private void type(String query) {
        ((SearchView) shown().getView().findViewById(R.id.search_all)).setQuery(query, false);
    }

    private void tapFirstRow() {
        // a tap that follows the list's update too closely is ignored, as the list asks
        Host.idleUntil(() -> false, 400);
        RecyclerView list = shown().getView().findViewById(R.id.rv_card_history);
        // Clicks the inner row view of the first laid-out child, which is the first card matching
        // the query.
        list.getChildAt(0).findViewById(R.id.lv_card_history_row).performClick();
    }

    private void openSearch(String mode) {
        // Opens search in the given mode; the list counts as ready once a known card appears.
        Navigator.navigateToSearchCards(activity, mode, 0, 0, 50);
        assertTrue(Host.idleUntil(() -> shown() instanceof CardSearchFragment && list().contains("Iron Golem"), 10000));
    }

    @Test
    public void searchListsTheMatchingCardsAndOpensOne() {
        openSearch("camera");
        type("Dra");
        // "Dra" drops Iron Golem while keeping Blazing Dragon, and the next queries check that the
        // list widens again and then narrows the other way.
        assertTrue(Host.idleUntil(() -> !list().contains("Iron Golem"), 5000));
        assertTrue(list().contains("Blazing Dragon"));
        type("W");
        assertTrue(Host.idleUntil(() -> list().contains("Iron Golem"), 5000));
        type("Golem");
        assertTrue(Host.idleUntil(() -> !list().contains("Blazing Dragon"), 5000));
        tapFirstRow();
        assertTrue(Host.idleUntil(() -> shown() instanceof CardDetailPagerFragment, 5000));
        // The pager opens for the tapped card, whose id is passed as an argument.
        assertEquals(202, shown().getArguments().getInt("card_id"));
    }

    @Test
    public void searchInDecksModeAsksToConfirm() {
        openSearch("decks");
        type("Golem");
        assertTrue(Host.idleUntil(() -> !list().contains("Blazing Dragon"), 5000));
        tapFirstRow();
        assertTrue(Host.idleUntil(() -> shown() instanceof DeckCardConfirmation, 5000));
    }

    @Test
    public void historyListsTheCardsSeenAndCanBeEmptied() {
        // Opening card 202's pager puts it in history; the price sign in its text shows the detail
        // has loaded.
        Navigator.navigateToCardDetailPager(activity, 202, true);
        assertTrue(Host.idleUntil(() -> shown() instanceof CardDetailPagerFragment
                && Host.texts(shown().getView()).contains(" $"), 20000));
        activity.onBackPressed();
        activity.findViewById(R.id.menu_history).performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof CardHistoryFragment && list().contains("Iron Golem"), 10000));
        assertTrue(list().contains("Dragon Return"));

        // The query is typed into the search field of whatever fragment is shown now; "zzz"
        // matches nothing, so the no-cards view appears.
        activity.findViewById(R.id.menu_search_cards).performClick();
        type("zzz");
        assertTrue(Host.idleUntil(() -> shown().getView().findViewById(R.id.tv_no_cards).getVisibility() == View.VISIBLE, 5000));
        // Clears the query so the full list is back before the delete.
        type("");

        ((android.support.v7.widget.Toolbar) shown().getView().findViewById(R.id.toolbar_history)).getMenu()
                .performIdentifierAction(R.id.menu_delete_history, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms the delete through the dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        // A fixed 300 ms wait, since this condition never holds, giving the delete time to apply.
        Host.idleUntil(() -> false, 300);
        assertFalse(list().contains("Iron Golem"));
        // Deleting empties the "history" preferences file as well as the list.
        assertTrue(activity.getSharedPreferences("history", 0).getAll().isEmpty());
    }
}
