/*
 * Hosts every screen as a fragment in R.id.container and sends bottom-bar taps, card links and
 * permission results through openTab. openTab first clears the whole back stack, so each tab
 * starts fresh from the camera. The static doWork flag, which the camera reads, is set false while
 * another tab opens. It is set true again when the camera tab is shown or Back is pressed.
 * onCreate adds the camera fragment only on a fresh start. onBackPressed pops one entry and uses
 * the name of the new top entry to decide whether the bar shows.
 */
package pt.ixvilix.cardscanner.camera;

import android.Manifest;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.ixravia.appbase.helper.PreferencesHelper;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.fragments.DeckOverviewFragment;
import pt.ixvilix.cardscanner.navigation.Navigator;
import pt.ixvilix.cardscanner.utils.appauth.AuthStateManager;

/**
 * The main screen: every screen is a fragment in R.id.container, the camera first, and the
 * bottom bar opens the tabs (tournaments and sales only for the "mtg4all" store).
 */
public class CameraActivity extends AppCompatActivity {

    /**
     * Whether the camera may turn a recognised card into a screen.
     */
    public static boolean doWork = true;

    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult maps REQUEST_CAMERA
     * back to the camera tab and any other code to the tournaments tab.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_LOCATION = 2;

    private BottomNavigationViewEx navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        navigation = findViewById(R.id.navigation);
        setupNavigation();

        // Asked on every create while the permission is missing; a grant comes back through
        // onRequestPermissionsResult, which reopens the camera tab.
        if (checkSelfPermission(Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
        // The link lookup is asynchronous, so its result arrives after the camera fragment below
        // is added and reopens the camera tab itself.
        rememberCardLink(getIntent());

        // Only on a first start: after recreation the fragment manager restores the container, and
        // replacing it here would throw away the restored screen.
        if (savedInstanceState == null) {
            doWork = true;
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, FotoapparatCameraFragmentRS.newInstance("camera"))
                    .commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes the new intent the one getIntent returns from now on, instead of the one that
        // first started the activity.
        setIntent(intent);
        rememberCardLink(intent);
    }

    /**
     * A card link (".../card?id=<card id>") is kept in "dynamic_link_card"; the camera opens
     * that card the next time it starts.
     */
    private void rememberCardLink(Intent intent) {
        // Intents without data, such as a plain launcher start, carry no link and skip the
        // dynamic-link lookup.
        if (intent.getData() == null) {
            return;
        }
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(this, data -> {
            Uri link = data == null ? null : data.getLink();
            String id = link == null ? null : link.getQueryParameter("id");
            // Only all-digit ids are kept: "?id=123" stores 123 and opens the camera tab, while
            // "?id=12a" or a missing id leaves the preference unchanged.
            if (id != null && id.matches("\\d+")) {
                PreferencesHelper.setPreferences(this, "dynamic_link_card", Integer.parseInt(id));
                openTab(R.id.navigation_camera);
            }
        });
    }

    private void setupNavigation() {
        navigation.enableItemShiftingMode(false);
        navigation.enableAnimation(false);
        navigation.enableShiftingMode(false);
        // The store defaults to "tcgplayer" when none is saved. For any store other than "mtg4all"
        // the two tabs are removed, and only here at creation, so a later store change shows only
        // after the activity is created again.
        if (!PreferencesHelper.getPreferences(this, "storeInUse", "tcgplayer").equals("mtg4all")) {
            navigation.getMenu().removeItem(R.id.navigation_tournaments);
            navigation.getMenu().removeItem(R.id.navigation_sales);
        }
        navigation.setOnNavigationItemSelectedListener(this::onTabSelected);
    }

    private boolean onTabSelected(MenuItem item) {
        openTab(item.getItemId());
        // Returning true marks the tapped item as selected in the bar.
        return true;
    }

    /**
     * Each tab starts from the camera: what was opened before is closed first.
     */
    private void openTab(int tabId) {
        // Cleared first so the camera does not act on a card while the stack is torn down; only
        // the camera branch sets it back.
        doWork = false;
        // A null name with the inclusive flag pops every entry, leaving only what was added
        // without a back-stack entry, such as the camera from onCreate.
        getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (tabId == R.id.navigation_camera) {
            doWork = true;
            Navigator.navigateToCameraFragment(this, "camera");
        } else if (tabId == R.id.navigation_decks) {
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.enter_from_right, 0, 0, R.animator.exit_from_right)
                    .replace(R.id.container, DeckOverviewFragment.newInstance())
                    .addToBackStack("decks")
                    .commit();
        } else if (tabId == R.id.navigation_tournaments) {
            // the distance filter needs the device's location
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                // The tournaments list opens at once whether or not the permission is granted; a
                // later grant reopens this tab through onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            }
            Navigator.navigateToPublicTournaments(this);
        } else if (tabId == R.id.navigation_sales) {
            // Three outcomes: with no authorized state the user goes to sign-in, with the
            // connected flag to sales, and otherwise to connecting a provider.
            if (!AuthStateManager.getInstance(this).getCurrent().isAuthorized()) {
                Navigator.navigateToSalesLogin(this);
            } else if (PreferencesHelper.getPreferences(this, "mtg4allconnected", false)) {
                Navigator.navigateToSales(this);
            } else {
                Navigator.navigateToConnectWithProvider(this);
            }
        } else if (tabId == R.id.navigation_settings) {
            Navigator.navigateToSettings(this);
        }
    }

    /**
     * A permission granted at the screen's request opens the tab that asked again, so that its
     * screen starts with it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which for the location request is fine location. An
        // empty array, as when the request is interrupted, opens nothing.
        if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            openTab(requestCode == REQUEST_CAMERA ? R.id.navigation_camera : R.id.navigation_tournaments);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always re-enables card recognition, whichever screen it leaves.
        doWork = true;
        FragmentManager fragmentManager = getFragmentManager();
        // With an empty back stack only the camera is showing, so Back leaves the activity.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            finish();
            return;
        }
        fragmentManager.popBackStackImmediate();
        int entries = fragmentManager.getBackStackEntryCount();
        // The name given to addToBackStack for the entry now on top, or null when the stack is
        // empty.
        String top = entries == 0 ? null : fragmentManager.getBackStackEntryAt(entries - 1).getName();
        // the camera scanning for a deck or a sale keeps the bar hidden
        if (!"cameraDecks".equals(top) && !"cameraSale".equals(top)) {
            navigation.setVisibility(View.VISIBLE);
        }
        // Back at the camera, the bar's selection is moved to the camera item, because popping the
        // stack does not change it.
        if (entries == 0) {
            navigation.getMenu().findItem(R.id.navigation_camera).setChecked(true);
        }
    }
}
