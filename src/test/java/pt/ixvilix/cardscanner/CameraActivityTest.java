/*
 * Runs CameraActivity under Robolectric with StandInServer and a scene put in front of the camera
 * through Cards. Each test then checks which fragment sits in R.id.container and the static
 * CameraActivity.doWork flag, which the tests expect to be true on the camera and false while a
 * card detail or the decks tab is shown. Every test starts from the intent Host.firstStart
 * returns, with an empty table in view.
 */
package pt.ixvilix.cardscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import pt.ixvilix.cardscanner.camera.CameraActivity;
import pt.ixvilix.cardscanner.camera.FotoapparatCameraFragmentRS;
import pt.ixvilix.cardscanner.fragments.CardDetailPagerFragment;
import pt.ixvilix.cardscanner.fragments.CardHistoryFragment;
import pt.ixvilix.cardscanner.fragments.CardSearchFragment;
import pt.ixvilix.cardscanner.fragments.DeckOverviewFragment;
import pt.ixvilix.cardscanner.fragments.SettingsFragment;
import pt.ixvilix.cardscanner.host.Cards;
import pt.ixvilix.cardscanner.host.Host;
import pt.ixvilix.cardscanner.host.StandInServer;

/**
 * The main screen: the camera tab scans a card and opens its detail; the bottom bar and the
 * toolbar open the other screens, and Back returns to the camera with scanning on.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    private CameraActivity activity;
    private ActivityController<CameraActivity> controller;
    private Intent main;

    @Before
    public void startMainScreen() throws Exception {
        StandInServer.start();
        // An empty scene at setup means no card can be recognised before a test places its own.
        Cards.putInFrontOfCamera(Cards.scene(null, 0, 0, 0, 0));
        main = Host.firstStart();
        assertNotNull(main);
        // Robolectric's setup() drives create, start, resume and visible, so the screen is showing
        // when each test begins.
        controller = Robolectric.buildActivity(CameraActivity.class, main).setup();
        activity = controller.get();
    }

    @After
    public void letAnOpenCardFinishLoading() {
        // a card detail still loading its prices would finish them in the next test's phone
        if (shown() instanceof CardDetailPagerFragment) {
            // This waits up to 20 s for a price ending in " $"; the result is ignored, so a slow
            // detail cannot fail the teardown.
            Host.idleUntil(() -> Host.texts(shown().getView()).contains(" $"), 20000);
        }
    }

    /**
     * Every check on which screen is shown goes through the fragment in R.id.container.
     */
    private Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void scanningACardOpensItsDetailOnceTheCameraIsAllowed() {
        // a phone where the camera is not allowed yet: the main screen asks for it
        controller.pause().stop().destroy();
        // The permission is denied before the rebuild, so the new activity starts without camera
        // access and asks for it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(CameraActivity.class, main).setup();
        activity = controller.get();
        // The request is read back so that the result below answers it with the request code the
        // activity itself used.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // the user allows it in Android's dialog, which pauses the screen until the result
        controller.pause();
        // The permission is granted in the shadow app before the callback runs, so a permission
        // check inside onRequestPermissionsResult already passes; Robolectric does not deliver the
        // result by itself.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.resume();
        // The condition never holds, so only the 200 ms limit ends this wait, which gives the
        // camera fragment time to be added.
        Host.idleUntil(() -> false, 200);
        assertTrue(shown() instanceof FotoapparatCameraFragmentRS);
        // Card 203 is placed with the same geometry the other tests use; recognition can take many
        // frames, hence the 30 s limit.
        Cards.putInFrontOfCamera(Cards.scene(Cards.byId(203), 130, 150, 300, 0));
        assertTrue(Host.idleUntil(() -> shown() instanceof CardDetailPagerFragment, 30000));
        assertEquals(203, shown().getArguments().getInt("card_id"));
        // Scanning is off once the detail is showing.
        assertFalse(CameraActivity.doWork);
    }

    @Test
    public void aCardLinkOpensThatCard() {
        // A VIEW intent takes the place of the main one, and its id query parameter selects card
        // 102.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://cardscanner.example/card?id=102"));
        activity = Robolectric.buildActivity(CameraActivity.class, link).setup().get();
        assertTrue(Host.idleUntil(() -> shown() instanceof CardDetailPagerFragment, 10000));
        assertEquals(102, shown().getArguments().getInt("card_id"));
    }

    @Test
    public void anEmptyTableOpensNothing() {
        // The activity receives three seconds of frames showing the empty table; nothing is
        // recognised, so the camera stays and scanning stays on.
        Host.idleUntil(() -> false, 3000);
        assertTrue(shown() instanceof FotoapparatCameraFragmentRS);
        assertTrue(CameraActivity.doWork);
    }

    @Test
    public void toolbarOpensHistoryAndSearch() {
        View history = activity.findViewById(R.id.menu_history);
        // The history item is tested, then Back returns to the camera before the search item is
        // tried.
        history.performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof CardHistoryFragment, 5000));
        activity.onBackPressed();
        assertTrue(Host.idleUntil(() -> shown() instanceof FotoapparatCameraFragmentRS, 5000));
        activity.findViewById(R.id.menu_search_cards).performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof CardSearchFragment, 5000));
    }

    @Test
    public void bottomBarOpensTabsAndBackReturnsToScanning() {
        // The bar is looked up before navigating, so its visibility can be checked after Back.
        View bar = activity.findViewById(R.id.navigation);
        activity.findViewById(R.id.navigation_decks).performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof DeckOverviewFragment, 5000));
        // Leaving the camera for the decks tab turns scanning off.
        assertFalse(CameraActivity.doWork);
        activity.findViewById(R.id.navigation_settings).performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof SettingsFragment, 5000));
        // Back from settings goes to the camera, not to the decks tab opened before it.
        activity.onBackPressed();
        assertTrue(Host.idleUntil(() -> shown() instanceof FotoapparatCameraFragmentRS, 5000));
        assertTrue(CameraActivity.doWork);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bottom bar has no sales item.
        assertEquals(null, activity.findViewById(R.id.navigation_sales));
    }
}
