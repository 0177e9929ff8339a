/*
 * Runs a live camera preview, tries to recognise a card in it, and then opens the screen that
 * matches the fragment's camera action. Each preview frame is stored in latestFrame. While
 * CameraActivity.doWork is set, each frame starts a rectangle-based task and an image-based task,
 * each only if no task of its kind is already running. Both tasks turn the NV21 frame into an
 * OpenCV Mat through RenderScript, run a native detector, hand its output to MatrixAndAllocHelper,
 * and accept an id only when two results in a row agree. The first confirmed id navigates and
 * clears doWork, and the menu items clear it too. Lifecycle order matters: onViewCreated runs
 * init, which builds the camera that onStart and onStop drive, and onDestroyView releases the
 * RenderScript context that init made.
 */
package pt.ixvilix.cardscanner.camera;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.support.v8.renderscript.RSIllegalArgumentException;
import android.support.v8.renderscript.RenderScript;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.glidebitmappool.GlideBitmapPool;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.ixravia.appbase.helper.PreferencesHelper;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.error.CameraErrorCallback;
import io.fotoapparat.hardware.orientation.OrientationUtils;
import io.fotoapparat.hardware.provider.CameraProviders;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.parameter.selector.FocusModeSelectors;
import io.fotoapparat.parameter.selector.LensPositionSelectors;
import io.fotoapparat.parameter.selector.PreviewFpsRangeSelectors;
import io.fotoapparat.parameter.selector.Selectors;
import io.fotoapparat.parameter.selector.SensorSensitivitySelectors;
import io.fotoapparat.parameter.update.UpdateRequest;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.view.CameraView;
import io.github.lannovex.easyrs.tools.Nv21Image;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

import pt.ixvilix.cardscanner.OpencvNativeClass;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.helpers.AnalyticsHelper;
import pt.ixvilix.cardscanner.helpers.AssetsLoader;
import pt.ixvilix.cardscanner.helpers.OptimalPreviewSize;
import pt.ixvilix.cardscanner.navigation.Navigator;
import pt.ixvilix.cardscanner.utils.MatrixAndAllocHelper;

/**
 * The fragment is its own toolbar menu listener: configToolbar registers it and onMenuItemClick
 * handles the two items.
 */
public class FotoapparatCameraFragmentRS extends Fragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Passed on every card-detail navigation, both from a dynamic link and from a confirmed scan.
     */
    private static final boolean ADD_TO_HISTORY = true;

    /* Result constants */
    private static final int NO_CARD_FOUND = 0;

    /**
     * Argument keys shared by the newInstance overloads and onViewCreated; the three int keys are
     * read back only for the "decks" action.
     */
    private static final String DECK_ID = "deck_id";
    private static final String CAMERA_ACTION = "camera_action";
    private static final String DECK_TYPE = "deck_type";
    private static final String MAX_QUANTITY = "max_quantity";

    /**
     * Routes a confirmed scan. "camera" opens card details, "decks" opens card confirmation and
     * "sale" opens sale creation; any other value navigates nowhere but still stops detection.
     */
    private String cameraAction;
    /**
     * Deck context forwarded to confirmation and search navigation; it is never assigned for
     * "camera", so it stays at zero there.
     */
    private int deckId;
    private int deckType;
    private int maxQuantity;
    private Toolbar toolbar;
    private CameraView cameraView;
    private ImageView frame;
    /**
     * Built only by setupCamera, so it stays null when init takes the dynamic-link branch, and
     * onStart and onStop then skip it.
     */
    private Fotoapparat fotoapparat;
    /**
     * Needed by both tasks for the NV21 conversion; the frame processor starts no task while it is
     * null.
     */
    private RenderScript mRs;
    /**
     * Overwritten on every preview callback and read by whichever task converts next.
     */
    private Frame latestFrame;
    /**
     * True when no CardDetectionAsync is in flight. It is cleared in onPreExecute and set in
     * onPostExecute, so at most one task of each kind exists; frames arriving meanwhile only
     * replace latestFrame.
     */
    private boolean rectangleThreadEnded = true;
    /**
     * Plays the same role as rectangleThreadEnded, for ImageDetectionAsync.
     */
    private boolean manualThreadEnded = true;
    /**
     * Confirmation slots for rectangle detection: [0] holds the first id seen, [1] the one after
     * it, and 0 marks an empty slot. They live on the fragment rather than the task, which is what
     * lets results from two consecutive tasks be compared.
     */
    private int[] rectangleIdCompare= { 0 , 0};
    /**
     * Kept separate from rectangleIdCompare, so one detector's result can never confirm the
     * other's.
     */
    private int[] manualIdCompare= { 0 , 0};
    private BottomNavigationViewEx bottomNavigationViewEx;

    /**
     * Only reports camera failures to analytics by message; nothing here reacts to them otherwise.
     */
    private final CameraErrorCallback cameraErrorCallback =
            e -> AnalyticsHelper.getInstance().cameraError(e.getMessage());

    /**
     * Tap handler for the scan frame. It switches to auto focus to run one focus pass, then
     * returns to continuous focus. If any step throws, the exception is caught and the remaining
     * steps do not run.
     */
    private final View.OnClickListener cameraFocus = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                fotoapparat.updateParameters(UpdateRequest.builder()
                        .focusMode(FocusModeSelectors.autoFocus())   // (optional) use auto focus
                        .build()
                );
                fotoapparat.autoFocus();
                fotoapparat.updateParameters(UpdateRequest.builder()
                        .focusMode(FocusModeSelectors.continuousFocus())   // (optional) use continuous focus
                        .build()
                );
            } catch (Exception e) {
            }
        }
    };

    /**
     * With this overload and the "decks" action, onViewCreated would read the absent deck ints
     * through Bundle.getInt as 0.
     */
    public static FotoapparatCameraFragmentRS newInstance(String cameraAction) {

        Bundle arguments = new Bundle();
        arguments.putString(CAMERA_ACTION, cameraAction);

        FotoapparatCameraFragmentRS fragment = new FotoapparatCameraFragmentRS();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Carries the deck context that onViewCreated reads back when the action is "decks".
     */
    public static FotoapparatCameraFragmentRS newInstance(String cameraAction, int deckId, int deckType, int maxQuantity) {

        Bundle arguments = new Bundle();
        arguments.putString(CAMERA_ACTION, cameraAction);
        arguments.putInt(DECK_ID, deckId);
        arguments.putInt(DECK_TYPE, deckType);
        arguments.putInt(MAX_QUANTITY, maxQuantity);

        FotoapparatCameraFragmentRS fragment = new FotoapparatCameraFragmentRS();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fotoapparat_camera_layout, container, false);

        setupViews(view);

        return view;
    }

    private void setupViews(View v) {
        toolbar = v.findViewById(R.id.include_toolbar);
        cameraView = v.findViewById(R.id.camera_view);
        frame = v.findViewById(R.id.card_scan_frame);
        // The bottom navigation belongs to the host activity's layout, not this fragment's, so it
        // is looked up there.
        bottomNavigationViewEx = getActivity().findViewById(R.id.navigation);
    }

    /**
     * Either follows a pending dynamic link or prepares detection and the camera. On the second
     * path it creates RenderScript, gives the helper its context and populates it, passing true
     * only on the first run after storeChanged was set, and then clears that flag. If RenderScript
     * rejects an argument, assets are set up again and init is retried from the start.
     */
    private void init() {
        //Verify if this activity is called by a clicked url,
        // if it is, navigate directly to card
        if (PreferencesHelper.getPreferences(getActivity(), "dynamic_link_card", 0) != 0) {
            Navigator.navigateToCardDetailPager(getActivity(), PreferencesHelper.getPreferences
                    (getActivity(), "dynamic_link_card", 0), ADD_TO_HISTORY);
            // Reset to 0 so the link is followed once and the next visit shows the camera; no
            // camera is built on this branch.
            PreferencesHelper.setPreferences(getActivity(), "dynamic_link_card", 0);

        } else {
            showSnackBarAlign();
            try {
                // Created before setupCamera so the frame processor's mRs check can pass once
                // frames arrive.
                mRs = RenderScript.create(getActivity().getApplicationContext());
                MatrixAndAllocHelper.getInstance().setContext(getActivity().getApplicationContext());

                if (PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "storeChanged", true)) {
                    MatrixAndAllocHelper.getInstance().populate(true);
                    PreferencesHelper.setPreferences(getActivity().getApplicationContext(),
                            "storeChanged", false);
                } else {
                    MatrixAndAllocHelper.getInstance().populate(false);
                }
                setupCamera();
            } catch (RSIllegalArgumentException e) {
                AssetsLoader.getInstance().setup(getActivity().getApplicationContext());
                init();
            }
        }
    }

    /**
     * Configures the back camera, preview and focus, then wires every preview frame to the two
     * detectors. Focus uses the first mode the device supports, in the order continuous, auto,
     * fixed.
     */
    private void setupCamera() {
        fotoapparat = Fotoapparat
                .with(getActivity())
                .previewFpsRange(PreviewFpsRangeSelectors.customFpsRange())
                .cameraProvider(CameraProviders.v1())
                .previewSize(OptimalPreviewSize.optimalSize())
                .sensorSensitivity(SensorSensitivitySelectors.manualSensorSensitivity(400))
                .into(cameraView)
                .previewScaleType(ScaleType.CENTER_CROP)
                .lensPosition(LensPositionSelectors.back())
                .focusMode(Selectors.firstAvailable(
                        FocusModeSelectors.continuousFocus(),
                        FocusModeSelectors.autoFocus(),
                        FocusModeSelectors.fixed()
                ))
                .cameraErrorCallback(cameraErrorCallback)
                .frameProcessor(frame -> {
                    // Always keep the newest frame. A running task reads latestFrame when it starts
                    // converting, so it may use a later frame than the one that started it.
                    this.latestFrame = frame;

                    // Each detector starts only if its previous task has finished, detection is
                    // still wanted and RenderScript exists. onPreExecute runs inside execute, so
                    // the flag is already cleared when the next frame tests it. Under the default
                    // AsyncTask executor, both tasks queue on one serial background thread.
                    if (rectangleThreadEnded && CameraActivity.doWork && mRs != null) {
                        new CardDetectionAsync().execute("");
                    }
                    if(manualThreadEnded && CameraActivity.doWork && mRs != null){
                        new ImageDetectionAsync().execute("");
                    }
                })
                .build();

        // Taps on the scan frame overlay run the focus pass in cameraFocus.
        frame.setOnClickListener(cameraFocus);
    }

    /**
     * Rectangle-based detection for one frame: converts latestFrame, runs the native rectangle
     * detector, and keeps imageId only when it confirms the previous result.
     */
    private class CardDetectionAsync extends AsyncTask<String, Void, String> {

        /**
         * Handed from doInBackground to onPostExecute. A value of -1 means nothing to show, and it
         * stays -1 if a step throws before createScriptImage returns.
         */
        private int imageId = -1;
        @Override
        protected String doInBackground(String... params) {
            try {
                //Get image
                Mat matImage = new Mat();
                // Utils.bitmapToMat copies the pixels into the Mat, so the bitmap can return to
                // the pool right after.
                Bitmap bitmap = Nv21Image.nv21ToBitmap(mRs, latestFrame.image, latestFrame.size.width, latestFrame.size.height);
                Utils.bitmapToMat(bitmap, matImage);
                GlideBitmapPool.putBitmap(bitmap);

                //Initialize the return array
                float[] returnCards = new float[MatrixAndAllocHelper.getInstance().getA_k()];

                //Call the detection
                OpencvNativeClass.rectangleDetectionToRs(matImage.getNativeObjAddr(),
                        OrientationUtils.returnFlipImage(), returnCards);
                // Frees the Mat's native buffer now instead of waiting for the object to be
                // collected.
                matImage.release();

                //Set the arrays
                MatrixAndAllocHelper.getInstance().setMatB(returnCards);

                //Create the image
                imageId = MatrixAndAllocHelper.getInstance()
                        .createScriptImage(1.8);

                // Worked trace from slots [0,0]: id 42 fills slot 0 and is withheld as -1. If the
                // next task also yields 42, slot 1 becomes 42, the slots match, and imageId stays
                // 42 for navigation. If it yields 17, or no id so slot 1 keeps 0, the slots differ
                // and both reset with nothing shown.
                if (rectangleIdCompare[0] == 0 && imageId >= 0) {
                    rectangleIdCompare[0] = imageId;
                    imageId = -1;
                } else {
                    if (imageId >= 0) {
                        rectangleIdCompare[1] = imageId;
                    }
                    if (rectangleIdCompare[0] != rectangleIdCompare[1]) {
                        imageId = -1;
                        rectangleIdCompare[0] = 0;
                        rectangleIdCompare[1] = 0;
                    }
                }

            } catch (Exception e) {
                // Failures are only reported; the task still completes, so onPostExecute still
                // sets rectangleThreadEnded back to true.
                AnalyticsHelper.getInstance().imageProcessingError(e.getMessage());

            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            rectangleThreadEnded = false;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {

        }

        @Override
        protected void onPostExecute(String result) {
            // doWork is checked again because the other detector or a menu item may have cleared
            // it while this task ran. The first task to navigate clears it, so only one screen
            // opens.
            if (imageId >= 0 && CameraActivity.doWork) {
                try {
                    if (cameraAction != null) {
                        //Load the right screen depending on the state of the application
                        switch (cameraAction) {
                            case "camera":
                                Navigator.navigateToCardDetailPager(getActivity(), imageId, ADD_TO_HISTORY);
                                break;
                            case "decks":
                                Navigator.navigateToCardConfirmation(getActivity(), imageId, deckId, deckType, maxQuantity);
                                break;
                            case "sale":
                                Navigator.navigateToCreateSale(getActivity(), imageId);
                                break;
                        }
                    }

                    // Halts detection after a confirmed id; within this fragment it becomes true
                    // again only in onViewCreated.
                    CameraActivity.doWork = false;
                } catch (Exception e) {}
                // Recorded for every confirmed id, whether or not the navigation above succeeded.
                AnalyticsHelper.getInstance().detectionType("Rectangle Detection");
            }
            // Set last and unconditionally, so the next frame may start another rectangle task.
            rectangleThreadEnded = true;
        }
    }

    /**
     * Same flow as CardDetectionAsync, with the native image detector, argument 1.5 and its own
     * slots manualIdCompare.
     */
    private class ImageDetectionAsync extends AsyncTask<String, Void, String>{
        /**
         * Uses the same -1 convention as CardDetectionAsync.imageId.
         */
        private int imageId = -1;

        @Override
        protected void onPreExecute() {
            manualThreadEnded = false;
        }

        @Override
        protected String doInBackground(String... params) {
            try{
                //Get image
                Mat matImage = new Mat();
                Bitmap bitmap = Nv21Image.nv21ToBitmap(mRs, latestFrame.image, latestFrame.size.width, latestFrame.size.height);
                Utils.bitmapToMat(bitmap, matImage);
                GlideBitmapPool.putBitmap(bitmap);

                //Initialize the return array
                float[] returnCards = new float[MatrixAndAllocHelper.getInstance().getA_k()];

                //Call the detection
                OpencvNativeClass.imageDetectionToRs(matImage.getNativeObjAddr(),
                        OrientationUtils.returnFlipImage(), returnCards);
                matImage.release();

                //Set the arrays
                MatrixAndAllocHelper.getInstance().setMatB(returnCards);

                //Create the image
                imageId = MatrixAndAllocHelper.getInstance()
                        .createScriptImage(1.5);

                // Same two-result confirmation as CardDetectionAsync, applied to manualIdCompare.
                if (manualIdCompare[0] == 0 && imageId >= 0) {
                    manualIdCompare[0] = imageId;
                    imageId = -1;
                } else {
                    if (imageId >= 0) {
                        manualIdCompare[1] = imageId;
                    }
                    // A matching second id keeps imageId. A different or missing id clears both
                    // slots, as in the rectangle trace.
                    if (manualIdCompare[0] != manualIdCompare[1]) {
                        imageId = -1;
                        manualIdCompare[0] = 0;
                        manualIdCompare[1] = 0;
                    }
                }
            } catch (Exception e) {
                AnalyticsHelper.getInstance().imageProcessingError(e.getMessage());

            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Repeats the rectangle task's second doWork check, so whichever detector posts first
            // wins.
            if (imageId >= 0 && CameraActivity.doWork) {
                try {
                    if (cameraAction != null) {
                        //Load the right screen depending on the state of the application
                        switch (cameraAction) {
                            case "camera":
                                Navigator.navigateToCardDetailPager(getActivity(), imageId, ADD_TO_HISTORY);
                                break;
                            case "decks":
                                Navigator.navigateToCardConfirmation(getActivity(), imageId, deckId, deckType, maxQuantity);
                                break;
                            case "sale":
                                Navigator.navigateToCreateSale(getActivity(), imageId);
                                break;
                        }
                    }

                    CameraActivity.doWork = false;
                } catch (Exception e) {
                }
                AnalyticsHelper.getInstance().detectionType("Manual Detection");
            }
            // Set unconditionally so a later frame can start another image task.
            manualThreadEnded = true;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {

        }

    }

    /**
     * Re-enables detection and reads the arguments before init starts frames, because
     * configToolbar, the menu and both tasks depend on cameraAction and the deck fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //Set flag, camera can do work
        CameraActivity.doWork = true;
        cameraAction = getArguments().getString(CAMERA_ACTION);

        // The deck and sale flows hide the host's bottom navigation; any other action marks the
        // camera tab as checked instead.
        if (cameraAction.equals("decks")) {
            bottomNavigationViewEx.setVisibility(View.GONE);
            deckId = getArguments().getInt(DECK_ID);
            deckType = getArguments().getInt(DECK_TYPE);
            maxQuantity = getArguments().getInt(MAX_QUANTITY);

        } else if (cameraAction.equals("sale")) {
            bottomNavigationViewEx.setVisibility(View.GONE);
            // The sale flow carries no deck context, so search navigation receives zeros.
            deckId = 0;
            deckType = 0;
            maxQuantity = 0;
        } else {
            bottomNavigationViewEx.getMenu().findItem(R.id.navigation_camera).setChecked(true);
        }

        configToolbar();
        showPricesUpdated();
        init();
    }

    /**
     * The pricesUpdated flag is cleared before the snackbar shows, so each time the flag is set
     * the notice appears only once.
     */
    private void showPricesUpdated() {
        boolean pricesUpdated = PreferencesHelper.getPreferences(getActivity().getApplicationContext(),
                "pricesUpdated", false);
        if (pricesUpdated) {
            PreferencesHelper.setPreferences(getActivity().getApplicationContext(),
                    "pricesUpdated", false);
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.container), R.string.prices_updated, Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(Color.parseColor("#1a1a1a"));
            snackbar.show();
        }
    }

    /**
     * Both items leave the camera, so doWork is cleared first to stop a running task from
     * navigating as well. Search receives the current action and deck context; other items return
     * false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_history:
                CameraActivity.doWork = false;
                Navigator.navigateToCardHistory(getActivity());
                return true;
            case R.id.menu_search_cards:
                CameraActivity.doWork = false;
                Navigator.navigateToSearchCards(getActivity(), cameraAction, deckId, deckType, maxQuantity);
                return true;
        }

        return false;
    }

    /**
     * The camera is null after the dynamic-link path, so there is nothing to start then.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (fotoapparat != null) {
            fotoapparat.start();
        }
    }

    /**
     * Stops the preview whenever the fragment stops, mirroring onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (fotoapparat != null) {
            fotoapparat.stop();
        }
    }

    /**
     * Decks and sale get the menu variant without history; every other action, including null,
     * gets the full menu.
     */
    private void configToolbar() {
        toolbar.setOnMenuItemClickListener(this);
        if (cameraAction != null && (cameraAction.equals("decks") || cameraAction.equals(
                "sale"))) {
            toolbar.inflateMenu(R.menu.toolbar_menu_whitout_history);
        } else {
            toolbar.inflateMenu(R.menu.toolbar_menu);
        }
        toolbar.setTitle(R.string.card_scan);
    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel: 58 dp becomes 116 px at
     * density 2.0 and 87 px at density 1.5.
     */
    private int dpToPx(int dp) {
        float density = getActivity().getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Shows the alignment hint on every init until the user dismisses it once; the indefinite
     * snackbar stays up until then.
     */
    private void showSnackBarAlign() {
        if (getActivity() != null) {
            boolean dismissHint = PreferencesHelper.getPreferences(getActivity().getApplicationContext(),
                    "dismissHint", false);
            if (!dismissHint) {
                final Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.container), R.string.align_screen, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(Color.parseColor("#1a1a1a"));
                snackbar.setAction(R.string.dismiss, view -> saveStateAndDismissSnack(snackbar));

                View snackView = snackbar.getView();
                // The cast requires the snackbar's parent to be a CoordinatorLayout; the bottom
                // margin grows by 58 dp on top of its current value.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackView.getLayoutParams();
                params.setMargins(params.leftMargin,
                        params.topMargin,
                        params.rightMargin,
                        params.bottomMargin + dpToPx(58));
                snackView.setLayoutParams(params);

                // Lets a longer hint wrap onto up to three lines.
                TextView tv = snackView.findViewById(R.id.snackbar_text);
                tv.setMaxLines(3);
                snackbar.show();
            }
        }
    }

    /**
     * Persisting dismissHint makes later showSnackBarAlign calls skip the hint. If getActivity()
     * returns null, the exception is caught after dismiss, so the snackbar closes but the choice
     * is not saved.
     */
    private void saveStateAndDismissSnack(Snackbar snackbar) {
        try {
            snackbar.dismiss();
            PreferencesHelper.setPreferences(getActivity().getApplicationContext(), "dismissHint", true);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // init() makes a new RenderScript context with each view.
        if (mRs != null) {
            mRs.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
