/*
 * The host's part of running the app under Robolectric (the phone): its network, its
 * permissions, and time passing on the main thread until the app has done something.
 */
package pt.ixvilix.cardscanner.host;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import pt.ixvilix.cardscanner.SplashActivity;
import pt.ixvilix.cardscanner.camera.CameraActivity;

public final class Host {

    /** The main screen last opened. */
    public static org.robolectric.android.controller.ActivityController<CameraActivity> mainScreen;

    /** The splash screen of the last first start. */
    public static SplashActivity splash;

    private Host() {
    }

    /** Grants what a user grants at the app's requests. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The phone's network: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE, or -1 for none. */
    public static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(type < 0
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Starts the app from its launcher on Wi-Fi, as a user's first start, and returns the intent
     * that opens the main screen once the files are in place (null if it never came).
     */
    public static Intent firstStart() {
        forgetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        grantPermissions();
        network(ConnectivityManager.TYPE_WIFI);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] main = new Intent[1];
        idleUntil(() -> {
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && CameraActivity.class.getName().equals(next.getComponent().getClassName())) {
                main[0] = next;
            }
            return main[0] != null;
        }, 60000);
        return main[0];
    }

    /** The first start, then the main screen it opens, with an empty table before the camera. */
    public static CameraActivity openMainScreen() {
        return openMainScreen(null);
    }

    /** The same, with the store in use switched first (as a market change would), or not if null. */
    public static CameraActivity openMainScreen(String store) {
        Cards.putInFrontOfCamera(Cards.scene(null, 0, 0, 0, 0));
        Intent main = firstStart();
        if (main == null) {
            throw new IllegalStateException("The main screen did not open");
        }
        if (store != null) {
            pt.ixvilix.cardscanner.helpers.AssetsLoader.getInstance().setStoreInUse(store, RuntimeEnvironment.getApplication());
        }
        mainScreen = Robolectric.buildActivity(CameraActivity.class, main).setup();
        idleUntil(() -> false, 200);
        return mainScreen.get();
    }

    /** Every text shown below the view, one a line. */
    public static String texts(android.view.View view) {
        StringBuilder texts = new StringBuilder();
        collectTexts(view, texts);
        return texts.toString();
    }

    private static void collectTexts(android.view.View view, StringBuilder texts) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * A new phone for each test: the app's singletons that hold a context, a database or a
     * stored sign-in of the previous test's app are dropped (a real phone starts a new process).
     */
    public static void forgetSingletons() {
        if (mainScreen != null) {
            // the previous test's screen closes, and with it its camera
            try {
                mainScreen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
            mainScreen = null;
        }
        io.fotoapparat.Fotoapparat.stopAll();
        String[][] singletons = {
                {"pt.ixvilix.cardscanner.helpers.database.PricesDataBaseHelper", "mInstance"},
                {"pt.ixvilix.cardscanner.helpers.database.CardDataBaseHelper", "mInstance"},
                {"pt.ixvilix.cardscanner.helpers.database.DeckDataBaseHelper", "mInstance"},
                {"pt.ixvilix.cardscanner.utils.appauth.AuthStateManager", "instance"},
                {"pt.ixvilix.cardscanner.utils.appauth.Configuration", "instance"},
                {"pt.ixvilix.cardscanner.business.manager.TournamentManager", "instance"},
                {"com.ixravia.maps.library.helper.LocationHelper", "instance"},
                {"android.support.v4.content.LocalBroadcastManager", "mInstance"},
        };
        for (String[] singleton : singletons) {
            try {
                java.lang.reflect.Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Installs a web browser on the phone, as sign-in pages need one. */
    public static void installBrowser() {
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "org.example.browser";
        info.versionName = "1.0";
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("0a0b")};
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        Shadows.shadowOf(pm).installPackage(info);
        android.content.ComponentName browser = new android.content.ComponentName(info.packageName, info.packageName + ".Browser");
        Shadows.shadowOf(pm).addActivityIfNotPresent(browser);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        Shadows.shadowOf(pm).addIntentFilterForActivity(browser, filter);
    }

    /**
     * What the browser and Android do for a sign-in the activity started: the sign-in page at
     * the URL the app opened answers with a redirect to the app, which AppAuth's activities turn
     * into the activity's result.
     */
    public static void signInThroughBrowser(android.app.Activity activity) throws java.io.IOException {
        org.robolectric.shadows.ShadowActivity.IntentForResult request =
                Shadows.shadowOf(activity).getNextStartedActivityForResult();
        org.robolectric.android.controller.ActivityController<net.openid.appauth.AuthorizationManagementActivity> management =
                Robolectric.buildActivity(net.openid.appauth.AuthorizationManagementActivity.class, request.intent).setup();
        Intent page = Shadows.shadowOf(management.get()).getNextStartedActivity();
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(page.getDataString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        String redirect = connection.getHeaderField("Location");
        connection.disconnect();
        management.pause().newIntent(net.openid.appauth.AuthorizationManagementActivity
                .createResponseHandlingIntent(activity, android.net.Uri.parse(redirect))).resume();
        org.robolectric.shadows.ShadowActivity result = Shadows.shadowOf(management.get());
        Shadows.shadowOf(activity).receiveResult(request.intent, result.getResultCode(), result.getResultIntent());
    }

    /** Lets the main thread run until the condition holds; false when the time ran out. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // the phone's clock moves on with the real one
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }
}
