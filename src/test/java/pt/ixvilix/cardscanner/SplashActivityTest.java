/*
 * Drives SplashActivity under Robolectric against StandInServer, and judges each start by whether
 * CameraActivity is the next activity the application was asked to open. Every test first gets a
 * reset Host, a fresh server and granted permissions from setUp. It then calls Host.network before
 * building the splash, and the offline test switches to wifi before its retry click. The tests
 * cover five cases: a first start on wifi, a repeat start, mobile data, no network, and storage
 * refused.
 */
package pt.ixvilix.cardscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import pt.ixvilix.cardscanner.camera.CameraActivity;
import pt.ixvilix.cardscanner.helpers.AssetsLoader;
import pt.ixvilix.cardscanner.host.Host;
import pt.ixvilix.cardscanner.host.StandInServer;

/**
 * Start and download: the splash screen fetches the store's files from the file host and opens
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Robolectric's application, used for shadow lookups, the save folder and the default
     * preferences.
     */
    private Application app;
    /**
     * Its requests log is read as strings and cleared by hand within a test.
     */
    private StandInServer server;
    /**
     * Set only by noNetworkDialog and the storage test, and null in the other tests.
     */
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts in every test. The second-start test gets its earlier
        // start by calling firstStart itself, not from a previous test.
        Host.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        Host.grantPermissions();
    }

    /**
     * peekNextStartedActivity does not remove the intent, so repeated polling keeps seeing the
     * same one; that is why the second-start test clears the list before building again.
     */
    private boolean cameraStarted() {
        Intent next = Shadows.shadowOf(app).peekNextStartedActivity();
        return next != null && CameraActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /**
     * setup() takes the splash through create, start and resume, then this polls for up to 30000
     * ms until the main screen is requested.
     */
    private void firstStart() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue("main screen started", Host.idleUntil(this::cameraStarted, 30000));
    }

    @Test
    public void firstStartOnWifiDownloadsTheFilesAndOpensTheMainScreen() {
        Host.network(ConnectivityManager.TYPE_WIFI);
        firstStart();
        // File names are appended with no separator, so the test relies on the returned path
        // ending in one.
        String dir = AssetsLoader.getSaveFilePath(app);
        // More than 50000 bytes tells a downloaded file apart from an empty or truncated one.
        assertTrue(new File(dir + "data.sqlite").length() > 50000);
        assertTrue(new File(dir + "bigar.bigar").length() > 50000);
        // The archive named in latest.json must be gone afterwards, while the files above remain.
        assertFalse(new File(dir + "cards-tcgplayer-1.zip").exists());
        // The default is true, so a missing key fails as well.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isFirstRun", true));
        assertEquals("tcgplayer", PreferenceManager.getDefaultSharedPreferences(app).getString("storeInUse", null));
    }

    @Test
    public void secondStartSendsTheStoredETagAndGoesStraightOn() {
        Host.network(ConnectivityManager.TYPE_WIFI);
        firstStart();
        // Without this, the CameraActivity intent from the first start is still queued and the
        // wait below would pass at once.
        Shadows.shadowOf(app).clearNextStartedActivities();
        // Emptied so that only the second start's requests are checked.
        server.requests.clear();

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Host.idleUntil(this::cameraStarted, 30000));
        // The logged line carries the stored ETag in quotes after the path, which shows that
        // latest.json was asked for conditionally.
        assertTrue(server.requests.toString(), server.requests.contains(
                "GET /files/tcgplayer/files/latest.json \"cards-tcgplayer-1.zip\""));
        // The trailing space keeps the quoted ETag in the latest.json entry, which ends in a
        // quote, from matching here; so only a separate request for the archive fails this
        // assertion.
        assertFalse(server.requests.toString().contains("cards-tcgplayer-1.zip ") || server.requests.contains("GET /files/tcgplayer/files/cards-tcgplayer-1.zip"));
    }

    @Test
    public void firstStartOnMobileDataAsksBeforeDownloading() {
        Host.network(ConnectivityManager.TYPE_MOBILE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Either dialog type satisfies the wait, but the lines below read ShadowDialog's latest
        // one.
        assertTrue(Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                || org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 20000));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // button1 is the positive button; its text is compared as the literal English word.
        Button download = dialog.findViewById(android.R.id.button1);
        assertEquals("Download", download.getText().toString());
        download.performClick();
        assertTrue(Host.idleUntil(this::cameraStarted, 60000));
    }

    /**
     * -1 is neither of the TYPE_ constants used above, and the tests calling this expect the
     * offline dialog.
     */
    private android.app.Dialog noNetworkDialog() {
        Host.network(-1);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 10000));
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartOfflineSaysThereIsNoNetworkAndTriesAgainWhenAsked() {
        android.app.Dialog dialog = noNetworkDialog();
        assertNotNull(dialog.findViewById(android.R.id.button1));
        assertEquals(app.getString(R.string.try_again), ((Button) dialog.findViewById(android.R.id.button1)).getText().toString());
        // Being offline means not even latest.json is requested.
        assertTrue(server.requests.isEmpty());
        Host.network(ConnectivityManager.TYPE_WIFI);
        dialog.findViewById(android.R.id.button1).performClick();
        assertTrue(Host.idleUntil(this::cameraStarted, 30000));
    }

    @Test
    public void cancellingTheFirstStartOfflineLeavesTheApp() {
        noNetworkDialog().findViewById(android.R.id.button2).performClick();
        // A condition that is never true makes this simply idle for 200 ms so the click's effects
        // can run; the result is ignored.
        Host.idleUntil(() -> false, 200);
        assertTrue(splash.isFinishing());
        assertFalse(cameraStarted());
    }

    @Test
    public void storageRefusedForGoodStillExplainsAndOffersTheWayOut() {
        Shadows.shadowOf(app).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The callback is invoked directly, as the system would do after the request was refused.
        splash.onRequestPermissionsResult(1987, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("Leave app"));
    }
}
