/*
 * Startup screen that gets storage permission, lets the user pick a market on first run, and
 * checks a remote manifest for new card data before opening CameraActivity. Control runs from
 * onCreate through the permission request to onPermissionGranted, then to checkIfDownloadNeeded
 * and startDownload. startDownload sends a conditional GET keyed by a stored ETag, parses the
 * manifest into fileName and fileSize, and queues DownloadService. Progress and completion come
 * back as local broadcasts to broadcastReceiver, whose START_APP branch leads to checkFileAndStart
 * and startApp. setBaseUrl must fill the two base URL fields before any check reads them.
 * Preferences hold state across launches: isFirstRun, one ETag per action key, and
 * CHANGING_MARKET.
 */
package pt.ixvilix.cardscanner;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.ixravia.appbase.helper.HttpHelper;
import com.ixravia.appbase.helper.PreferencesHelper;
import com.ixravia.appbase.helper.StreamHelper;
import com.ixravia.permissionhelper.action.OnDenyAction;
import com.ixravia.permissionhelper.action.OnGrantAction;
import com.ixravia.permissionhelper.action.OnRationaleDismissedAction;
import com.ixravia.permissionhelper.helper.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.adapter.SettingsAdapter;
import pt.ixvilix.cardscanner.camera.CameraActivity;
import pt.ixvilix.cardscanner.download.Download;
import pt.ixvilix.cardscanner.download.DownloadService;
import pt.ixvilix.cardscanner.helpers.AnalyticsHelper;
import pt.ixvilix.cardscanner.helpers.AssetsLoader;
import pt.ixvilix.cardscanner.model.Settings;
import pt.ixvilix.cardscanner.utils.BuildUtils;
import pt.ixvilix.cardscanner.utils.Network;

/**
 * Implements SettingsAdapter.CallbackAction so the first-run market list can hand the chosen
 * market back through changeStore.
 */
public class SplashActivity extends Activity implements SettingsAdapter.CallbackAction {

    /**
     * Both URLs stay null until setBaseUrl runs; every path that passes them to
     * checkIfDownloadNeeded comes after a setBaseUrl call.
     */
    private String FILES_BASE_URL;
    private String PRICES_BASE_URL;
    /**
     * Written by downloadLatestJson from the manifest and read right after by the four-argument
     * startDownload. If the JSON cannot be parsed, they keep their earlier values, which are null
     * and 0 on the first pass.
     */
    private String fileName;
    private long fileSize;
    /**
     * Request code given to PermissionHelper; the system result comes back through
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 1987;
    private Button btnDone;
    private RecyclerView rvSettings;
    private SettingsAdapter mAdapter;
    private PermissionHelper.PermissionBuilder permissionRequest;
    /**
     * Filled by changeStore from the adapter; the Done button ignores taps while it is still null.
     */
    private String selectedStore;
    private RelativeLayout mDownloadViewGroup, relLayout;
    private ProgressBar downloadProgressBar;
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private TextView tvProgressText;
    /**
     * Null until registerReceiver runs, so every unregister call checks it first.
     */
    private LocalBroadcastManager bManager = null;
    private List<Settings> settingsList = new ArrayList<>();
    private HttpHelper httpHelper = HttpHelper.getInstance();
    /**
     * Set when the user cancels the offline dialog on first run; startApp then finishes without
     * opening the camera or clearing isFirstRun.
     */
    private boolean startFirstTimeError = false;
    /**
     * appHasStarted makes the START_APP broadcast run checkFileAndStart once per download;
     * startApp sets it back to false when asset setup fails so a later broadcast can try again.
     */
    private boolean appHasStarted = false, pricesHaveStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The dynamic link is read from the launch intent. The permission request starts the whole
        // startup chain, since all further work begins in onPermissionGranted.
        handleDynamicLinks();
        requestPermissions();

        super.onCreate(savedInstanceState);
    }

    /**
     * Back does nothing, so the user can leave only through the dialogs that call finish.
     */
    @Override
    public void onBackPressed() {

        // Do Nothing
    }

    /**
     * Handles the three local broadcast actions that registerReceiver subscribes to.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Constants.MESSAGE_PROGRESS)) {
                Download download = intent.getParcelableExtra("download");

                // Below 85 the bar shows the real percentage and the MB counts; from 85 up it
                // jumps to 100 with "Processing...". For example, progress 84 shows 84, and 85
                // shows 100.
                if (download.getProgress() < 85) {

                    downloadProgressBar.setProgress(download.getProgress());
                    tvProgressText.setText(String.format("Downloading files: %d of %d MB", download.getCurrentFileSize(), download.getTotalFileSize()));
                }
                else {

                    downloadProgressBar.setProgress(100);
                    tvProgressText.setText("Processing...");
                }
            } else if (intent.getAction().equals(Constants.START_APP)) {
                // A second START_APP for the same download is ignored, so the file check and
                // camera start are not run twice.
                if (!appHasStarted) {
                    appHasStarted = true;
                    checkFileAndStart();
                }
            }
            else if(intent.getAction().equals("pricesFinished")){
                if(!pricesHaveStarted)
                    pricesHaveStarted = true;
            }
        }
    };

    /**
     * Posted to the UI thread because it is also called from OkHttp callback threads.
     * setContentView replaces the whole layout, including any market picker shown by
     * checkIfFirstStart.
     */
    private void initDownloadUI() {

        runOnUiThread(() -> {

            setContentView(R.layout.activity_splashscreen);
            mDownloadViewGroup = findViewById(R.id.downloadViewGroup);
            tvProgressText = findViewById(R.id.tv_downloadProgress);
            downloadProgressBar = findViewById(R.id.downloadProgressBar);
            mDownloadViewGroup.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Sends a conditional GET for the manifest at base_url plus LATEST_FILE_INFO, with the ETag
     * stored under the action key (FILES_ETAG or PRICES_ETAG) as If-None-Match.
     */
    private void startDownload(String base_url, String action, boolean startApp) {

        String url = base_url + Constants.LATEST_FILE_INFO;

        String etag;
        // The stored tag is not sent when the files check comes from settings, or when
        // CHANGING_MARKET is true (its default). This makes the manifest be fetched again after a
        // market change or on first use.
        if((getIntent().hasExtra("fromSettings") && action.equals(Constants.FILES_ETAG)) ||
                PreferencesHelper.getPreferences(this, Constants.CHANGING_MARKET, true))
            etag = "";
        else
            etag = PreferencesHelper.getPreferences(getApplicationContext(), action, "");

        // A new client is built for each call and also handed to the HttpHelper singleton.
        OkHttpClient client = new OkHttpClient();
        httpHelper.setOkHttpClient(client);
        Request request = new Request.Builder()
                .url(url)
                .header("If-None-Match", etag)
                .build();

        // enqueue runs the callbacks on a background thread, which is why the UI work below goes
        // through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {


                // Falls back to whatever files are already on disk: the camera opens only if
                // AssetsLoader.setup succeeds; otherwise the splash stays on screen.
                if (bManager != null && broadcastReceiver != null) {
                    bManager.unregisterReceiver(broadcastReceiver);
                }

                if(AssetsLoader.getInstance().setup(getApplicationContext()))
                {
                    Intent intent = new Intent(SplashActivity.this, CameraActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // An error status such as 404 or 500 brings no manifest: it counts as no response.
                if (!response.isSuccessful() && response.code() != Constants.NOT_MODIFIED) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                if (response.code() != Constants.NOT_MODIFIED) {
                    // The new ETag is saved first. The manifest must be parsed before the
                    // four-argument startDownload because that call reads fileName and fileSize.
                    // The receiver is registered before the service is queued so its first
                    // progress broadcasts are caught.
                    PreferencesHelper.setPreferences(getApplicationContext(), action, response.headers().get("ETag"));
                    initDownloadUI();
                    downloadLatestJson(response.body().byteStream());
                    registerReceiver();
                    startDownload(base_url, fileName, fileSize, action);

                } else {

                    // A 304 means nothing is new. The files check (startApp true) still checks the
                    // local files through checkFileAndStart, while the prices check (startApp
                    // false) stops here.
                    if (startApp) {
                        checkFileAndStart();
                    }
                }
            }
        });
    }

    /**
     * Online files check: on WIFI it downloads directly, and on other networks it asks first.
     * Online prices check: it always calls startDownload. Offline: a first run shows a retry
     * dialog; later runs open the camera if the existing assets load.
     */
    private void checkIfDownloadNeeded(String base_url, String action, boolean startApp) {

        if (Network.isConnected(this)) {

            if (action.equals(Constants.FILES_ETAG)) {

                // Compares the string returned by Network.getNetwork with "WIFI"; any other value
                // takes the mobile-data branch.
                if (Network.getNetwork(this).equals("WIFI")) {

                    startDownload(base_url, action, startApp);
                }
                else {

                    // On mobile data the manifest is checked with the stored ETag only, so the
                    // user is asked only when the server reports something new. This body is not
                    // read; the Download button in askForDownload3G fetches the manifest again
                    // through startDownload.
                    String url = base_url + Constants.LATEST_FILE_INFO;
                    String etag = PreferencesHelper.getPreferences(getApplicationContext(), action, "");
                    OkHttpClient client = new OkHttpClient();
                    httpHelper.setOkHttpClient(client);
                    Request request = new Request.Builder()
                            .url(url)
                            .header("If-None-Match", etag)
                            .build();

                    client.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {

                            if (bManager != null && broadcastReceiver != null) {
                                bManager.unregisterReceiver(broadcastReceiver);
                            }

                            if(AssetsLoader.getInstance().setup(getApplicationContext()))
                            {
                                Intent intent = new Intent(SplashActivity.this, CameraActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            // An error status brings no news of new cards: it counts as no response.
                            if (!response.isSuccessful() && response.code() != Constants.NOT_MODIFIED) {
                                onFailure(call, new IOException("HTTP " + response.code()));
                                return;
                            }

                            if (response.code() != Constants.NOT_MODIFIED) {

                                // A RuntimeException thrown by runOnUiThread itself is reported
                                // through AnalyticsHelper, and the download then starts without
                                // asking.
                                try {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            askForDownload3G(base_url, action, startApp);
                                        }
                                    });
                                }
                                catch (RuntimeException e) {
                                    AnalyticsHelper.getInstance().askFor3gError();
                                    startDownload(base_url, action, startApp);
                                }
                            }
                            else {

                                if (startApp) {
                                    checkFileAndStart();
                                }
                            }
                        }
                    });
                }
            } else {

                startDownload(base_url, action, startApp);
            }
        }
        else {

            //você está offline
            String isFirstRunKey = "isFirstRun";
            if(PreferencesHelper.getPreferences(getApplicationContext(), isFirstRunKey, true)){

                // On first run there are no local files yet, so the user can only retry or cancel.
                showAlertDialog(base_url, action, startApp, getResources().getString(R.string.no_network_available_title),getResources().getString(R.string.no_network_available), R.string.try_again, R.string.cancel);
            }
            else{

                // On later runs AssetsLoader.setup decides whether the files already saved are
                // usable offline.
                if(AssetsLoader.getInstance().setup(getApplicationContext())) {

                    Intent intent = new Intent(this, CameraActivity.class);
                    startActivity(intent);
                    finish();

                }else {

                    showAlertDialog(base_url, action, startApp, getResources().getString(R.string.no_network_available_title),getResources().getString(R.string.no_network_available), R.string.try_again, R.string.cancel);
                }
            }
        }
    }

    /**
     * Posted to the UI thread because callers include OkHttp callbacks. yes and no are string
     * resource ids for the button labels, while title and reason are already resolved text.
     */
    private void showAlertDialog(String base_url, String action, boolean startApp, String title, String reason, int yes, int no) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                builder.setTitle(title);
                builder.setMessage(reason);
                builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // On first run, "try again" checks the connection again, and asks again
                        // while offline. On later runs it restarts the download.
                        if (PreferencesHelper.getPreferences(getApplicationContext(), "isFirstRun", true)) {
                            dialog.dismiss();
                            checkIfDownloadNeeded(base_url, action, startApp);
                        } else {
                            // On later runs the retry skips the connection check and goes straight
                            // to the conditional GET.
                            startDownload(base_url, action, startApp);
                        }
                    }
                });
                builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A first-run cancel sets startFirstTimeError and finishes the activity
                        // without opening the camera: there are no files to start with yet.
                        if (PreferencesHelper.getPreferences(getApplicationContext(), "isFirstRun", true)) {
                            startFirstTimeError = true;
                            finish();
                            return;
                        }
                        // On later runs a cancel falls back to checkFileAndStart, which opens the
                        // app if the files on disk are large enough and starts a fresh download
                        // otherwise.
                        checkFileAndStart();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Reads the whole stream into a string and takes the uploaded file name and its length from
     * the manifest JSON.
     */
    private void downloadLatestJson(InputStream is) {
        try {
            JSONObject jsObj = new JSONObject(StreamHelper.inputStreamToString(is));
            fileName = jsObj.get(Constants.LATEST_FILE_UPLOADED).toString();
            fileSize = Long.parseLong(jsObj.get(Constants.LATEST_UPLOADED_FILE_LENGTH).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both data.sqlite and bigar.bigar under the save path must be larger than 50000 bytes.
     * File.length returns 0 for a missing file, so a missing file counts as too small. For
     * example, a 40000-byte data file leads to a new download.
     */
    private void checkFileAndStart() {

        String dataPath = AssetsLoader.getInstance().getSaveFilePath(getApplicationContext()) + "data.sqlite";
        String bigarPath = AssetsLoader.getInstance().getSaveFilePath(getApplicationContext()) + "bigar.bigar";

        File dataFile = new File(dataPath), bigarFile = new File(bigarPath);

        if (dataFile != null && bigarFile != null && bigarFile.length() > 50000 && dataFile.length() > 50000) {

            startApp();
        }
        else {

            initDownloadUI();
            registerReceiver();
            // Clearing the stored files ETag keeps the next conditional GET from getting a 304
            // while the local files are missing or too small.
            PreferencesHelper.setPreferences(getApplicationContext(), Constants.FILES_ETAG, "");
            checkIfDownloadNeeded(FILES_BASE_URL, Constants.FILES_ETAG, true);
        }
    }

    /**
     * Passes the manifest data to DownloadService through enqueueWork; its progress and completion
     * come back as local broadcasts.
     */
    private void startDownload(String base_url, String fileName, long fileSize, String action) {

        Intent mServiceIntent = new Intent(this, DownloadService.class);
        mServiceIntent.putExtra("base_url", base_url);
        mServiceIntent.putExtra("fileName", fileName);
        mServiceIntent.putExtra("fileSize", fileSize);
        mServiceIntent.putExtra("action", action);

        DownloadService.enqueueWork(this, mServiceIntent);
    }

    /**
     * Subscribes broadcastReceiver through LocalBroadcastManager, so only broadcasts sent inside
     * this app process arrive.
     */
    private void registerReceiver(){

        bManager = LocalBroadcastManager.getInstance(getApplicationContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.MESSAGE_PROGRESS);
        intentFilter.addAction(Constants.START_APP);
        intentFilter.addAction("pricesFinished");
        bManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * When setup succeeds and no first-run cancel happened, this clears the first-run flag and
     * starts the prices check. That check runs asynchronously with startApp false, so its
     * callbacks may arrive after this activity finishes. It then opens the camera and clears
     * CHANGING_MARKET so later launches send the stored ETag again.
     */
    private void startApp() {

        if (AssetsLoader.getInstance().setup(getApplicationContext())) {

            if (!startFirstTimeError) {
                //These 2 lines are for the first run of the app
                PreferencesHelper.setPreferences(getApplicationContext(), "isFirstRun", false);
                checkIfDownloadNeeded(PRICES_BASE_URL, Constants.PRICES_ETAG, false);

                if (bManager != null) {
                    bManager.unregisterReceiver(broadcastReceiver);
                }

                Intent intent = new Intent(this, CameraActivity.class);
                startActivity(intent);

                PreferencesHelper.setPreferences(this, Constants.CHANGING_MARKET, false);
            }

            finish();
        }
        else {

            // Setup failed even though the files passed the size check: the guard is reset so a
            // new START_APP is accepted, and checkFileAndStart runs again, which may start another
            // download.
            appHasStarted = false;

            if (bManager != null) {

                bManager.unregisterReceiver(broadcastReceiver);
            }

            checkFileAndStart();
        }
    }

    /**
     * Shows the markets from settingsList; the adapter reports each pick through changeStore, and
     * Done goes on only once a market has been picked.
     */
    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSettings.setLayoutManager(linearLayoutManager);
        mAdapter = new SettingsAdapter(this, settingsList, this, "");
        rvSettings.setAdapter(mAdapter);

        btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedStore != null) {

                    relLayout.setVisibility(View.GONE);
                    prepareForFirstRun(selectedStore);
                }
            }
        });
    }

    /**
     * Sets the market on AssetsLoader and AnalyticsHelper before setBaseUrl, then starts the files
     * check with startApp true.
     */
    private void prepareForFirstRun(String store) {

        AssetsLoader.getInstance().setStoreInUse(store);
        AnalyticsHelper.getInstance().setStoreInUse(store);
        setBaseUrl();
        checkIfDownloadNeeded(FILES_BASE_URL, Constants.FILES_ETAG, true);
    }

    @Override
    public void clickText(Settings settings) {

    }

    @Override
    public void changeStore(String selectedStore) {

        this.selectedStore = selectedStore;
    }

    /**
     * Picks the pair of URL resources by the storeInUse preference. A missing preference takes the
     * first branch's default key, and any key that matches none of the named branches takes the
     * last pair.
     */
    private void setBaseUrl() {
        String storeInUse = PreferencesHelper.getPreferences(getApplicationContext(), "storeInUse", "tcgplayer");

        if (storeInUse.equals("tcgplayer")) {
            FILES_BASE_URL = getString(R.string.azure_tcgplayer_files_base_url);
            PRICES_BASE_URL = getString(R.string.azure_tcgplayer_prices_base_url);
        } else if (storeInUse.equals("mkm")) {
            FILES_BASE_URL = getString(R.string.azure_mkm_files_base_url);
            PRICES_BASE_URL = getString(R.string.azure_mkm_prices_base_url);
        } else if (storeInUse.equals("mtg4all")) {
            FILES_BASE_URL = getString(R.string.azure_mtg4all_files_base_url);
            PRICES_BASE_URL = getString(R.string.azure_mtg4all_prices_base_url);
        } else {//mint
            FILES_BASE_URL = getString(R.string.azure_mint_files_base_url);
            PRICES_BASE_URL = getString(R.string.azure_mint_prices_base_url);
        }
    }



    /**
     * On first run it shows the market picker when more than one market exists, and otherwise
     * prepares the only entry directly. It returns the isFirstRun value read at entry, so the
     * caller runs its own check only on later launches.
     */
    private boolean checkIfFirstStart() {

        boolean isFirstRun = PreferencesHelper.getPreferences(getApplicationContext(), "isFirstRun", true);
        if (isFirstRun) {

            settingsList = BuildUtils.getFlavorMarkets(getApplicationContext());

            AssetsLoader.getInstance().setContext(getApplicationContext());

            setContentView(R.layout.activity_splashscreen);

            if(settingsList.size() > 1) {

                btnDone = findViewById(R.id.button_done);
                rvSettings = findViewById(R.id.rv_settings);
                relLayout = findViewById(R.id.firstStart_layout);
                relLayout.setVisibility(View.VISIBLE);

                initRecyclerView();
            }
            else{
                prepareForFirstRun(settingsList.get(0).getAction());
            }
        }

        return isFirstRun;
    }

    // Runtime Permission Setup
    private void requestPermissions() {

        // Rebuilt on every call, including the retry from the permission dialog, so
        // permissionRequest always holds the latest request.
        permissionRequest = PermissionHelper.with(this)
                .build(permissions)
                .onPermissionsGranted(onPermissionGranted)
                .onPermissionsDenied(onPermissionDeny)
                .onRationaleDismissed(onRationaleDismissed)
                .request(REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Forwards the result to the helper, which calls onPermissionsGranted, onPermissionsDenied
        // or onRationaleDismissed.
        permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private final OnDenyAction onPermissionDeny = new OnDenyAction() {
        @Override
        public void call(int requestCode, boolean showRationale) {

            // The dialog appears also when Android will not ask again, so the user can still
            // leave the app.
            dismissOrDenyPermission();
        }
    };

    private final OnGrantAction onPermissionGranted = new OnGrantAction() {
        @Override
        public void call(int requestCode) {

            // Startup goes on only here: first run goes through the market picker, and later runs
            // load the URLs from the saved market and check for new files.
            boolean isFirstStart = checkIfFirstStart();
            if (!isFirstStart) {
                setBaseUrl();
                checkIfDownloadNeeded(FILES_BASE_URL, Constants.FILES_ETAG, true);
            }
        }
    };

    private final OnRationaleDismissedAction onRationaleDismissed = new OnRationaleDismissedAction() {
        @Override
        public void call() {

            dismissOrDenyPermission();
        }
    };

    /**
     * Ok requests the permission again, and "Leave app" finishes the activity; no other way
     * forward exists without the permission.
     */
    private void dismissOrDenyPermission() {

        PermissionHelper.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Permissions needed!");
        alertDialogBuilder.setMessage("File access is needed for this app to work");
        alertDialogBuilder.setPositiveButton("Ok", (dialog, which) -> {

            requestPermissions();
        });
        alertDialogBuilder.setNegativeButton("Leave app", (dialog, which) -> this.finish());
        alertDialogBuilder.show();
    }

    /**
     * "Download" runs the full conditional GET and download. Skipping follows the same steps as
     * the offline branch of checkIfDownloadNeeded: a retry dialog on first run, and the existing
     * files on later runs.
     */
    private void askForDownload3G(String base_url, String action, boolean startApp) throws RuntimeException {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("New Cards available!");
        alertDialogBuilder.setMessage("New file is available for download. \nIt seems that you are connected via mobile data. We recommend Wifi connection due to the file size.");
        alertDialogBuilder.setPositiveButton("Download", (dialog, which) -> startDownload(base_url, action, startApp));
        alertDialogBuilder.setNegativeButton("Skip download for now", (dialog, which) -> {

            String isFirstRunKey = "isFirstRun";
            if(PreferencesHelper.getPreferences(getApplicationContext(), isFirstRunKey, true)){

                showAlertDialog(base_url, action, startApp, getResources().getString(R.string.no_network_available_title),
                        getResources().getString(R.string.no_network_available), R.string.try_again, R.string.cancel);
            }
            else{

                if(AssetsLoader.getInstance().setup(getApplicationContext())) {

                    Intent intent = new Intent(this, CameraActivity.class);
                    startActivity(intent);
                    finish();

                }else {

                    showAlertDialog(base_url, action, startApp, getResources().getString(R.string.no_network_available_title),
                            getResources().getString(R.string.no_network_available), R.string.try_again, R.string.cancel);
                }
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * When the launch intent carries a dynamic link whose text contains a certain market key, a
     * provider flag is saved in preferences. An IllegalStateException from getting the instance is
     * ignored, so startup goes on.
     */
    private void handleDynamicLinks(){

        try {

            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, pendingDynamicLinkData -> {

                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();

                            if (deepLink.toString().contains("mtg4all")) {
                                PreferencesHelper.setPreferences(this, "mtg4all_provider", true);
                            }
                        }
                    })
                    .addOnFailureListener(this, e -> Log.w("teste", "getDynamicLink:onFailure", e));
        }
        catch (IllegalStateException e) {

        }
    }
}
