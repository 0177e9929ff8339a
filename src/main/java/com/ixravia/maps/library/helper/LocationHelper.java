/*
 * Keeps one process-wide location source that wraps a Google Play services client for the fused
 * location provider, with the platform LocationManager as a fallback. Callers run setup once with
 * an activity, then call onStart and onStop from that activity's lifecycle. onStart builds the
 * client and manager if they are absent and connects. onStop removes updates, disconnects and
 * drops the client, so the next onStart builds a fresh one. On connection, updates are requested
 * with the stored priority and intervals, and each Play services callback is relayed to the single
 * registered listener. getLocation answers from the fused provider, then GPS, then network, and
 * finally the default location.
 */
package com.ixravia.maps.library.helper;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.ixravia.appbase.helper.LogHelper;
import com.ixravia.maps.library.listener.LocationHelperListener;
import com.ixravia.permissionhelper.helper.PermissionHelper;

public class LocationHelper {

    private static final String TAG = "LocationHelper";

    /**
     * Request code for the resolution activity started in attemptResolveConnectionError; its
     * outcome comes back to that activity's onActivityResult under this code.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1001;

    /* Instance Fields */

    private static LocationHelper instance;
    /**
     * Set by setup and used as the context for the client, the system service lookup, permission
     * checks and dialogs.
     */
    private Activity activity;
    /**
     * Created only in onStart, so checkInitialization stays false until the first onStart after a
     * successful setup.
     */
    private LocationManager locationManager;
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private Location defaultLocation;

    private long locationUpdateInterval = 5L;
    /**
     * Field initialisers run once, so this is 5 / 2 = 2 by integer division and does not follow
     * later changes to locationUpdateInterval; both values are passed as milliseconds to the
     * LocationRequest built in onConnected.
     */
    private long fastestLocationUpdateInterval = locationUpdateInterval / 2;
    private int locationPriority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;

    /**
     * True only after setup found Play services available; it gates onStart and
     * checkInitialization.
     */
    private boolean initialized = false;
    /**
     * Set when a resolution or error dialog is shown and cleared only in onConnected; while it is
     * set, further connection failures are ignored.
     */
    private boolean resolvingError = false;

    private LogHelper logHelper = LogHelper.getInstance();
    /**
     * Cached between calls of getLocation, so a value from an earlier call can be returned again.
     */
    private Location lastLocation = null;
    private LocationHelperListener locationHelperListener;
    private GooglePlayServicesHelper googlePlayServicesHelper = GooglePlayServicesHelper.getInstance();

    /* Constructors */

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }

        return instance;
    }

    // This is singleton
    private LocationHelper() {}

    public boolean setup(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;

        // If Play services are unavailable, nothing is built and no listener callback fires; the
        // false return is the only signal.
        initialized = googlePlayServicesHelper.servicesConnected(this.activity);
        if (initialized) {
            setupLocationClient();
            // Reaches only a listener registered before setup, because addOnLocationHelperListener
            // just stores the listener for later callbacks.
            onInitialized(savedInstanceState);
        }

        return initialized;
    }

    private void setupLocationClient() {
        this.googleApiClient = new GoogleApiClient.Builder(this.activity)
                                                        .addConnectionCallbacks(googleApiClientConnectionCallbacks)
                                                        .addApi(LocationServices.API)
                                                        .addOnConnectionFailedListener(connectionFailed)
                                                        .build();
    }

    private void setupLocationManager() {
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    private void attemptResolveConnectionError(ConnectionResult result) {
        try {
            resolvingError = true;

            // Launches the Play services resolution UI; if the intent cannot be sent, the catch
            // falls back to a plain reconnect, and resolvingError stays true either way.
            result.startResolutionForResult(activity, REQUEST_RESOLVE_ERROR);
        } catch (IntentSender.SendIntentException ex) {
            this.googleApiClient.connect();
        }
    }

    private Location getLastLocation() {
        // The fused provider answers only while the client is connected.
        if (this.googleApiClient == null || !this.googleApiClient.isConnected()) {
            return null;
        }
        return LocationServices.FusedLocationApi.getLastLocation(this.googleApiClient);
    }

    /* Activity Callbacks */

    public boolean onStart() {
        boolean connectionAttempt = false;

        if (initialized) {
            // onStop nulls the client, so a start after a stop rebuilds it here.
            if (this.googleApiClient == null) {
                setupLocationClient();
            }

            if (this.locationManager == null) {
                setupLocationManager();
            }

            // Avoids a second connect while one is pending; the return value reports whether this
            // call started one.
            if (!this.googleApiClient.isConnected() && !this.googleApiClient.isConnecting()) {
                this.googleApiClient.connect();
                connectionAttempt = true;
            }
        }

        return connectionAttempt;
    }

    public void onStop() {
        // Does nothing before the first onStart, because locationManager is still null then.
        if (checkInitialization()) {
            if (this.googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(this.googleApiClient,
                                                                        this.locationListener);
            }

            if (this.googleApiClient.isConnected() || this.googleApiClient.isConnecting()) {
                this.googleApiClient.disconnect();

                // Dropping the client and request makes the next onStart build both afresh; the
                // location manager is kept.
                this.googleApiClient = null;
                this.locationRequest = null;
            }

        }
    }

    public Location getDefaultLocation() {
        return defaultLocation;
    }

    public void setDefaultLocation(Location defaultLocation) {
        this.defaultLocation = defaultLocation;
    }

    public long getLocationUpdateInterval() {
        return locationUpdateInterval;
    }

    public void setLocationUpdateInterval(long locationUpdateInterval) {
        this.locationUpdateInterval = locationUpdateInterval;
    }

    public long getFastestLocationUpdateInterval() {
        return fastestLocationUpdateInterval;
    }

    public void setFastestLocationUpdateInterval(long fastestLocationUpdateInterval) {
        this.fastestLocationUpdateInterval = fastestLocationUpdateInterval;
    }

    public void setLogHelper(LogHelper logHelper) {
        this.logHelper = logHelper;
    }

    public int getLocationPriority() {
        return locationPriority;
    }

    public void setLocationPriority(int locationPriority) {
        this.locationPriority = locationPriority;
    }

    /* Private Functions */

    private void showErrorDialog(int errorCode) {
        GooglePlayServicesHelper.getInstance().showGooglePlayErrorDialog(this.activity, 9000);
    }

    /* Listener Declarations */

    public LocationHelperListener getLocationHelperListener() {
        return locationHelperListener;
    }

    public void addOnLocationHelperListener(LocationHelperListener locationHelperListener) {
        this.locationHelperListener = locationHelperListener;
    }

    /* Callbacks */

    private final GoogleApiClient.ConnectionCallbacks googleApiClientConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {

        @Override
        public void onConnected(Bundle bundle) {
            // Connected to Google Play services, so any earlier error is resolved
            resolvingError = false;
            // When the permission check fails, no request is made, yet the listener still receives
            // onConnected, so that callback alone does not mean updates will arrive.
            if (PermissionHelper.checkPermissions(activity, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
                // initialise location request
                locationRequest = LocationRequest.create();
                locationRequest.setPriority(locationPriority);
                locationRequest.setInterval(getLocationUpdateInterval());
                locationRequest.setFastestInterval(getFastestLocationUpdateInterval());

                // request location updates
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                                                                         locationRequest,
                                                                         locationListener);
            }

            LocationHelper.this.onConnected();
        }

        @Override
        public void onConnectionSuspended(int cause) {
            onSuspended(cause);
        }
    };

    private final GoogleApiClient.OnConnectionFailedListener connectionFailed = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            // A failure while a resolution is pending returns here, so the listener's
            // onConnectionFailed is skipped as well.
            if (resolvingError) {
                // Already attempting to resolve an error.
                return;
            } else if (connectionResult.hasResolution()) {
                attemptResolveConnectionError(connectionResult);
            } else {
                // Show the error dialog
                showErrorDialog(connectionResult.getErrorCode());
                // Marked as resolving so that repeated failures return early instead of showing
                // more dialogs, until a connection succeeds.
                resolvingError = true;
            }
            LocationHelper.this.onConnectionFailed();
        }
    };

    private final LocationListener locationListener = new LocationListener(){
        @Override
        public void onLocationChanged(Location location) {
            LocationHelper.this.onLocationChanged(location);
        }
    };

    /* Getter Functions */

    public Location getLocation() {
        // The provider chain runs only after onStart has created the manager and client: fused
        // last location first, then the GPS provider's last known fix, then the network
        // provider's.
        if (this.checkInitialization() &&
                PermissionHelper.checkPermissions(this.activity, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            this.lastLocation = this.getLastLocation();

            if ( this.lastLocation == null ) {
                this.lastLocation = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (lastLocation == null) {
                this.lastLocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }

        // A second fused attempt for when the block above was skipped; it yields null unless the
        // client exists and is connected.
        if (this.lastLocation == null && PermissionHelper.checkPermissions(this.activity, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            this.lastLocation = this.getLastLocation();
        }

        if (this.lastLocation == null) {
            // The default location is null unless setDefaultLocation was called, so getLocation
            // can still return null.
            this.lastLocation = this.getDefaultLocation();
        }

        return this.lastLocation;
    }

    /* Misc */

    private boolean checkInitialization() {
        // All three are needed: initialized comes from setup, and the client and manager exist
        // only between onStart and the next onStop, which nulls the client.
        return initialized && googleApiClient != null && locationManager != null;
    }

    /* Listener Initiators */

    private void onInitialized(Bundle bundle) {
        if (locationHelperListener != null) {
            this.locationHelperListener.onInitialized(bundle);
        }
    }

    private void onConnected() {
        if (locationHelperListener != null) {
            locationHelperListener.onConnected();
        }
    }

    private void onSuspended(int connectionResult) {
        if (locationHelperListener != null) {
            locationHelperListener.onLocationSuspended(connectionResult);
        }
    }

    private void onConnectionFailed() {
        if (locationHelperListener != null) {
            locationHelperListener.onConnectionFailed();
        }
    }

    private void onLocationChanged(Location location) {
        if (locationHelperListener != null) {
            locationHelperListener.onLocationChanged(location);
        }
    }
}
