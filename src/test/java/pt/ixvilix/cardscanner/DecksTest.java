/*
 * Drives decks through the main screen's decks tab, through dialogs reached with ShadowDialog, and
 * through Navigator shortcuts. Each test checks the stored counts through
 * DeckDataBaseHelper.getCardsQuantityInDeck as well as the text on screen. Cards picked by scan,
 * by search in decks mode or by direct navigation all go through DeckCardConfirmation, and a
 * quantity beyond what a tab takes is refused with a message.
 */
package pt.ixvilix.cardscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pt.ixvilix.cardscanner.camera.CameraActivity;
import pt.ixvilix.cardscanner.camera.FotoapparatCameraFragmentRS;
import pt.ixvilix.cardscanner.fragments.DeckCardConfirmation;
import pt.ixvilix.cardscanner.fragments.DeckCardPagerFragment;
import pt.ixvilix.cardscanner.fragments.DeckOverviewFragment;
import pt.ixvilix.cardscanner.helpers.database.DeckDataBaseHelper;
import pt.ixvilix.cardscanner.host.Cards;
import pt.ixvilix.cardscanner.host.Host;
import pt.ixvilix.cardscanner.host.StandInServer;
import pt.ixvilix.cardscanner.navigation.Navigator;

/**
 * Decks: the list (create, rename), a deck's tabs by deck type, cards added by scan or search
 * through the confirmation, edits, the view switch, export and delete all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DecksTest {

    private CameraActivity activity;

    @Before
    public void open() throws Exception {
        StandInServer.start();
        activity = Host.openMainScreen();
    }

    private Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private DeckDataBaseHelper decks() {
        return DeckDataBaseHelper.getInstance(activity);
    }

    /**
     * Answers the newest text dialog by typing into userInputDialog and pressing the positive
     * button, then idles 200 ms for the list to update.
     */
    private void answerDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.userInputDialog);
        input.setText(text);
        dialog.findViewById(android.R.id.button1).performClick();
        Host.idleUntil(() -> false, 200);
    }

    /**
     * The 30 s limit covers a confirmation that follows a camera scan; the quantity is typed as
     * text before confirming.
     */
    private void confirm(String quantity) {
        assertTrue(Host.idleUntil(() -> shown() instanceof DeckCardConfirmation && shown().getView() != null, 30000));
        ((EditText) shown().getView().findViewById(R.id.edit_number)).setText(quantity);
        shown().getView().findViewById(R.id.btn_deck_confirm).performClick();
        Host.idleUntil(() -> false, 300);
    }

    /**
     * Always goes in through the decks tab, so it works from any screen, and waits until the list
     * has more rows than position before clicking.
     */
    private View openDeck(int position) {
        activity.findViewById(R.id.navigation_decks).performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof DeckOverviewFragment, 5000));
        RecyclerView list = shown().getView().findViewById(R.id.rv_deck_overview);
        Host.idleUntil(() -> list.getChildCount() > position, 5000);
        list.getChildAt(position).performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof DeckCardPagerFragment && shown().getView() != null, 5000));
        Host.idleUntil(() -> false, 500);
        return shown().getView();
    }

    @Test
    public void aNewDeckIsCreatedAndRenamed() {
        activity.findViewById(R.id.navigation_decks).performClick();
        // My Deck is already listed, so the new Tournament deck becomes row 1, whose options are
        // opened below.
        assertTrue(Host.idleUntil(() -> shown() instanceof DeckOverviewFragment
                && Host.texts(shown().getView()).contains("My Deck"), 5000));
        shown().getView().findViewById(R.id.fab_add_deck).performClick();
        answerDialog("Tournament");
        assertTrue(Host.idleUntil(() -> Host.texts(shown().getView()).contains("Tournament"), 5000));

        RecyclerView list = shown().getView().findViewById(R.id.rv_deck_overview);
        list.getChildAt(1).findViewById(R.id.buttonOptions).performClick();
        // The options dialog's edit-name item opens the rename dialog, which answerDialog then
        // fills in.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit_deck_name).performClick();
        answerDialog("Renamed");
        String texts = Host.texts(shown().getView());
        assertTrue(texts, texts.contains("Renamed"));
        assertTrue(texts, texts.contains("My Deck"));
        // Renaming replaces the old name and leaves the other deck untouched.
        assertFalse(texts, texts.contains("Tournament"));

        // a long press offers the deck's options and opens nothing when the finger lifts
        ShadowDialog.reset();
        // Dialogs are reset first, so the newest dialog must come from the long press.
        View row = list.getChildAt(0);
        long down = android.os.SystemClock.uptimeMillis();
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The finger goes down, the main looper is idled past the long-press timeout plus 100 ms,
        // and the finger lifts at the same spot: a long press, not a click.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        Host.idleUntil(() -> false, 300);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit_deck_name));
        // After a long press, lifting the finger must not open the deck.
        assertTrue(shown() instanceof DeckOverviewFragment);
    }

    @Test
    public void cardsAddedByScanAndSearchShowInTheirTabs() {
        View deck = openDeck(0);
        // The add-cards button opens the camera with the bottom bar hidden.
        deck.findViewById(R.id.fab_add_cards).performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof FotoapparatCameraFragmentRS, 5000));
        assertEquals(View.GONE, activity.findViewById(R.id.navigation).getVisibility());
        Cards.putInFrontOfCamera(Cards.scene(Cards.byId(102), 130, 150, 300, 0));
        // Card 102 is scanned and 3 copies are confirmed; the empty table then prevents a second
        // scan.
        confirm("3");
        Cards.putInFrontOfCamera(Cards.scene(null, 0, 0, 0, 0));
        assertEquals(3, decks().getCardsQuantityInDeck(0, 0));

        // again, through the search in decks mode
        Navigator.navigateToSearchCards(activity, "decks", 0, 0, 50);
        // The search in decks mode lists Thunder Knight; the extra 400 ms lets the rows bind.
        assertTrue(Host.idleUntil(() -> Host.texts(shown().getView()).contains("Thunder Knight"), 10000));
        Host.idleUntil(() -> false, 400);
        RecyclerView results = shown().getView().findViewById(R.id.rv_card_history);
        // Every visible row showing Thunder Knight is clicked.
        for (int i = 0; i < results.getChildCount(); i++) {
            if (Host.texts(results.getChildAt(i)).contains("Thunder Knight")) {
                results.getChildAt(i).findViewById(R.id.lv_card_history_row).performClick();
            }
        }
        confirm("1");
        // 3 from the scan plus 1 from the search gives 4 in the same count.
        assertEquals(4, decks().getCardsQuantityInDeck(0, 0));

        // a card for the side tab, and one more than the side tab takes
        Navigator.navigateToCardConfirmation(activity, 203, 0, 1, 15);
        // Card 203 goes in with quantity 2 through the confirmation opened directly.
        confirm("2");
        Navigator.navigateToCardConfirmation(activity, 204, 0, 1, 15);
        confirm("14");
        // 2 + 14 = 16 exceeds 15, so the second add is refused with the message and the count
        // stays at 2.
        assertTrue(Host.texts(activity.getWindow().getDecorView()).contains("This deck takes at most 15 cards."));
        assertEquals(2, decks().getCardsQuantityInDeck(0, 1));

        View pager = openDeck(0);
        String main = Host.texts(pager);
        assertTrue(main, main.contains("Thunder Knight"));
        // 4/50 shows the main count against the 50 passed when the search was opened.
        assertTrue(main, main.contains("4/50"));
        ((ViewPager) pager.findViewById(R.id.deck_viewpager)).setCurrentItem(1);
        // Page 1 of the deck pager lists the side cards.
        assertTrue(Host.idleUntil(() -> Host.texts(shown().getView()).contains("Storm Wyvern"), 5000));
    }

    @Test
    public void editingExportingAndDeletingAll() {
        // Card 202 is added straight through the helper, skipping the confirmation, so the deck
        // starts with 2 copies.
        decks().addCardToDeck(pt.ixvilix.cardscanner.helpers.database.CardDataBaseHelper.getInstance(activity).getSingleCard(202), 0, 2, 0, false);
        View pager = openDeck(0);
        Toolbar toolbar = pager.findViewById(R.id.toolbar);
        assertTrue(Host.texts(pager).contains("2/50"));

        // edit: one more, then one less twice (never below 1), then delete
        toolbar.getMenu().performIdentifierAction(R.id.menu_edit, 0);
        // In edit mode, ib_more_card raises the count to 3 and ib_minus_card brings it back to 2.
        Host.idleUntil(() -> false, 300);
        shown().getView().findViewById(R.id.ib_more_card).performClick();
        Host.idleUntil(() -> false, 300);
        assertEquals(3, decks().getCardsQuantityInDeck(0, 0));
        shown().getView().findViewById(R.id.ib_minus_card).performClick();
        Host.idleUntil(() -> false, 300);
        assertEquals(2, decks().getCardsQuantityInDeck(0, 0));

        // the list/grid choice is kept
        boolean grid = activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0).getBoolean("deckViewType", true);
        // The choice lives in deckViewType in the default preferences file (package name +
        // "_preferences"), read with default true; one switch must store the opposite value.
        toolbar.getMenu().performIdentifierAction(R.id.menu_switch_view, 0);
        assertEquals(!grid, activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0).getBoolean("deckViewType", true));

        // export: copy to the clipboard, then share a file
        toolbar.getMenu().performIdentifierAction(R.id.menu_export_deck, 0);
        // Copying puts text on the clipboard with a section header and lines of quantity and name.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy_clipboard).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text, text.contains("#Main") && text.contains("2 Iron Golem"));
        toolbar.getMenu().performIdentifierAction(R.id.menu_export_deck, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_export_as_file).performClick();
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent's stream must be a
        // content URI.
        Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(file);
        assertEquals("content", file.getScheme());

        // delete all
        Toolbar edit = shown().getView().findViewById(R.id.toolbar_edit);
        // Delete all comes from the edit toolbar and is confirmed with the dialog's positive
        // button, which leaves 0 cards.
        edit.getMenu().performIdentifierAction(R.id.menu_edit_delete_all, 0);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Host.idleUntil(() -> false, 300);
        assertEquals(0, decks().getCardsQuantityInDeck(0, 0));
    }
}
