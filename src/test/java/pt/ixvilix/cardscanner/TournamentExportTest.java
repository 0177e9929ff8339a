/*
 * Tests the tournament export flow on the main screen against StandInServer. Before each test,
 * card 102 is added with quantity 3 and card 203 with quantity 2; card 203's fourth argument is 1,
 * and the first test finds it in the group named Side. Each test starts on the QR scan screen,
 * waiting until its view exists. One test scans a key through the camera, confirms, and inspects
 * the JSON the server stored under that key. The other types an unknown key and waits for the
 * error text.
 */
package pt.ixvilix.cardscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pt.ixvilix.cardscanner.camera.CameraActivity;
import pt.ixvilix.cardscanner.fragments.QrCodeScanFragment;
import pt.ixvilix.cardscanner.fragments.TournamentExportConfirmationFragment;
import pt.ixvilix.cardscanner.helpers.database.CardDataBaseHelper;
import pt.ixvilix.cardscanner.helpers.database.DeckDataBaseHelper;
import pt.ixvilix.cardscanner.host.Cards;
import pt.ixvilix.cardscanner.host.Host;
import pt.ixvilix.cardscanner.host.StandInServer;
import pt.ixvilix.cardscanner.navigation.Navigator;

/**
 * Tournament export: a player key read from a QR code (or typed) asks the tournament server for
 * the player, and the confirmation sends the deck to the tournament.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class TournamentExportTest {

    /**
     * The main screen from Host.openMainScreen, which hosts every fragment checked here.
     */
    private CameraActivity activity;
    private StandInServer server;

    @Before
    public void open() throws Exception {
        server = StandInServer.start();
        // The server is started first, so it is already running when the main screen opens.
        activity = Host.openMainScreen();
        CardDataBaseHelper cards = CardDataBaseHelper.getInstance(activity);
        DeckDataBaseHelper.getInstance(activity).addCardToDeck(cards.getSingleCard(102), 0, 3, 0, false);
        DeckDataBaseHelper.getInstance(activity).addCardToDeck(cards.getSingleCard(203), 0, 2, 1, false);
        Navigator.navigateToQRCodeScan(activity);
        // Both conditions are needed because the tests call getView().findViewById without null
        // checks.
        assertTrue(Host.idleUntil(() -> shown() instanceof QrCodeScanFragment && shown().getView() != null, 5000));
    }

    /**
     * Re-read on each call, since navigation replaces the fragment in R.id.container.
     */
    private Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void aScannedPlayerKeySendsTheDeckToTheTournament() throws Exception {
        // Cards.putInFrontOfCamera writes the scene to a temporary PNG and puts its path in the
        // fotoapparat.scene system property, before the tap below.
        Cards.putInFrontOfCamera(Cards.qrScene("PLAYER-1234"));
        shown().getView().findViewById(R.id.iv_qr_code).performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof TournamentExportConfirmationFragment, 30000));
        // The package name plus _preferences, with mode 0, is the file that PreferenceManager's
        // default preferences use.
        assertEquals("PLAYER-1234", activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0).getString("qr_code", null));

        shown().getView().findViewById(R.id.btn_qr_validate).performClick();
        // The server files each received deck under its player key.
        assertTrue(Host.idleUntil(() -> server.tournamentDecks.containsKey("PLAYER-1234"), 20000));
        // the screen hears back: the button turns into the done mark
        assertTrue(Host.idleUntil(() -> ((android.widget.TextView) shown().getView().findViewById(R.id.btn_qr_validate)).getText().length() == 0, 20000));
        // The deck arrives as groups, each with a name and a cards array.
        JSONArray groups = server.tournamentDecks.get("PLAYER-1234").getJSONArray("deckGroups");
        String sent = groups.toString();
        assertTrue(sent, sent.contains("\"cardName\":\"Thunder Knight\"") && sent.contains("\"quantity\":3"));
        assertTrue(sent, sent.contains("\"cardId\":102"));
        assertTrue(sent, sent.contains("\"cardName\":\"Storm Wyvern\"") && sent.contains("\"quantity\":2"));
        JSONObject side = null;
        // If several groups mention Storm Wyvern, the last one wins.
        for (int i = 0; i < groups.length(); i++) {
            if (groups.getJSONObject(i).toString().contains("Storm Wyvern")) {
                side = groups.getJSONObject(i);
            }
        }
        assertNotNull(side);
        assertEquals("Side", side.getString("name"));
        // The image URL is built from the server address, the store and the card id: tcgplayer and
        // 203 give /images/tcgplayer/203.jpg.
        assertEquals("http://127.0.0.1:8765/images/tcgplayer/203.jpg", side.getJSONArray("cards").getJSONObject(0).getString("imageUrl"));
    }

    @Test
    public void anUnknownKeyShowsTheError() {
        ((EditText) shown().getView().findViewById(R.id.edit_number)).setText("NOBODY");
        shown().getView().findViewById(R.id.btn_qr_validate).performClick();
        assertTrue(Host.idleUntil(() -> Host.texts(activity.getWindow().getDecorView()).contains("Unknown player key"), 20000));
    }
}
