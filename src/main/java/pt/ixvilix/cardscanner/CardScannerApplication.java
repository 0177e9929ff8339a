package pt.ixvilix.cardscanner;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import pt.ixvilix.cardscanner.business.manager.InAppsManager;
import pt.ixvilix.cardscanner.helpers.AnalyticsHelper;

/**
 * The main application class.
 * <p/>
 * To shut of the analytics change the below "useAnalytics" variable.
 */
public class CardScannerApplication extends Application {

    private boolean useAnalytics;

    private static Context appContext;

    // [START declare_remote_config]
    private FirebaseRemoteConfig remoteConfig;
    // [END declare_remote_config]

    @Override
    public void onCreate() {
        appContext = getApplicationContext();

        // Analytics is switched here in onCreate, not in the field declaration. The same flag
        // fills both arguments of initializeWith.
        useAnalytics = true;

        // Analytics is set up first because loadBigarLibraries reports link failures through it.
        AnalyticsHelper.getInstance().initializeWith(this, useAnalytics, useAnalytics);

        // Defaults are set before the fetch starts, so any value read before a fetch is activated
        // comes from remote_config_defaults.
        initRemoteConfig();

        InAppsManager.getInstance().setup(this);

        loadBigarLibraries();

        super.onCreate();
    }

    /**
     * This method initializes the remote config, fetches the parameters and applies them.
     */
    private void initRemoteConfig() {
        // [START get_config_instance]
        // Retrieve Instance ID token
        String token = FirebaseInstanceId.getInstance().getToken();
        // Get Remote Config instance.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // [END get_config_instance]

        // [START set_default_values]
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        // [END set_default_values]

        fetch();
    }

    /**
     * Fetches the remote config and activates it when the fetch succeeds.
     */
    private void fetch() {
        // [START fetch_config_with_callback]
        // cacheExpiration is set to 1 hour(3600 seconds)
        long cacheExpiration = 3600;

        // The fetch is asynchronous and onCreate does not wait for it. Within 3600 seconds of the
        // last fetch, cached values are served instead of new ones.
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // On failure nothing is activated, and the previously active values or the
                        // defaults stay in use.
                        if (task.isSuccessful()) {
                            // Once the config is successfully fetched it must be activated before
                            // newly fetched values are returned.
                            remoteConfig.activateFetched();
                        }
                    }
                });
        // [END fetch_config_with_callback]
    }

    /**
     * The application's context, for the managers that read their settings from resources.
     */
    public static Context getAppContext() {
        return appContext;
    }

    private static void loadBigarLibraries() {
        try {
            // A load failure is reported but not rethrown, so startup continues without the native
            // library.
            System.loadLibrary("OpencvLibs");
        } catch (UnsatisfiedLinkError e) {
            AnalyticsHelper.getInstance().unsatisfiedLinkError(e.getMessage());
        }
    }
}
