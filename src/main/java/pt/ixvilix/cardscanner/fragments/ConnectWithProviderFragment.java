/*
 * Links the user's account with a provider using a code that is either typed in or read from a QR
 * code by the camera. Tapping the QR image starts the preview; each preview frame is converted
 * from NV21 to a bitmap and run through a QR-only barcode detector, and the first hit fills the
 * code field, stops the camera and clicks the validate button. Validation gets fresh OAuth tokens
 * from the AppAuth state and sends the access token with the code to ApiOauthManager, which
 * answers through the TournamentListener callbacks onError and onFinished. The isProcessing flag
 * is shared by the frame callback and the QR image's click handler.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.support.v8.renderscript.RenderScript;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.glidebitmappool.GlideBitmapPool;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.ixravia.appbase.helper.PreferencesHelper;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.error.CameraErrorCallback;
import io.fotoapparat.hardware.CameraException;
import io.fotoapparat.hardware.provider.CameraProviders;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.parameter.selector.FocusModeSelectors;
import io.fotoapparat.parameter.selector.LensPositionSelectors;
import io.fotoapparat.parameter.selector.PreviewFpsRangeSelectors;
import io.fotoapparat.parameter.selector.Selectors;
import io.fotoapparat.parameter.selector.SensorSensitivitySelectors;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.view.CameraView;
import io.github.lannovex.easyrs.tools.Nv21Image;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientSecretPost;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.api.model.UserProviderLinkDataModel;
import pt.ixvilix.cardscanner.business.manager.ApiOauthManager;
import pt.ixvilix.cardscanner.helpers.AnalyticsHelper;
import pt.ixvilix.cardscanner.helpers.OptimalPreviewSize;
import pt.ixvilix.cardscanner.listener.TournamentListener;
import pt.ixvilix.cardscanner.navigation.Navigator;
import pt.ixvilix.cardscanner.utils.AnimUtils;
import pt.ixvilix.cardscanner.utils.appauth.AuthStateManager;
import pt.ixvilix.cardscanner.utils.appauth.Configuration;

public class ConnectWithProviderFragment extends Fragment implements TournamentListener {
    private CameraView cameraView;
    private Fotoapparat fotoapparat;
    private BarcodeDetector barcodeDetector;
    private RenderScript renderScript;
    /**
     * Set when a QR code is found and cleared only when the QR image is tapped again, so frames
     * that arrive after a detection neither refill the field nor click validate a second time.
     */
    private boolean isProcessing = false;
    private BottomNavigationViewEx bottomNavigationViewEx;
    private Toolbar toolbar;
    private CircularProgressButton btnQrValidate;
    private EditText etCode;
    private TextView tvInfo1;
    private TextView tvInfo2;
    /**
     * Created with the fragment and given this fragment as its listener on each request, so its
     * results come back to onError or onFinished.
     */
    private ApiOauthManager apiOauthManager = new ApiOauthManager();
    private ImageView ivQrCode;

    /**
     * Built in init and disposed in onDestroyView; authenticate uses it to refresh tokens before
     * each request.
     */
    private AuthorizationService mAuthService;
    private AuthStateManager mStateManager;

    public static ConnectWithProviderFragment newInstance() {
        return new ConnectWithProviderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.connect_with_provider_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
        // setupViews must run first, because configToolbar and setupCamera in init use the toolbar
        // and cameraView that it looks up.
        init();
    }

    private void setupViews() {
        cameraView = getView().findViewById(R.id.cameraView);
        // Used only by frameProcessor to turn NV21 preview frames into bitmaps; destroyed in
        // onDestroyView.
        renderScript = RenderScript.create(getActivity().getApplicationContext());
        toolbar = getView().findViewById(R.id.toolbar);
        btnQrValidate = getView().findViewById(R.id.btn_qr_validate);
        etCode = getView().findViewById(R.id.edit_number);
        tvInfo1 = getView().findViewById(R.id.tv_info_1);
        tvInfo2 = getView().findViewById(R.id.tv_info_2);
        ivQrCode = getView().findViewById(R.id.iv_qr_code);

        ivQrCode.setOnClickListener(qrCodeListener);
        btnQrValidate.setOnClickListener(confirmListener);
    }

    private void init() {
        Configuration mConfiguration = Configuration.getInstance(getActivity());

        AppAuthConfiguration appAuthConfig = new AppAuthConfiguration.Builder()
                .setConnectionBuilder(mConfiguration.getConnectionBuilder())
                .build();

        mAuthService = new AuthorizationService(getActivity(), appAuthConfig);
        mStateManager = AuthStateManager.getInstance(getActivity());

        // Hide bottom navigation bar
        bottomNavigationViewEx =  getActivity().findViewById(R.id.navigation);
        bottomNavigationViewEx.setVisibility(View.GONE);

        configToolbar();
        // The camera is only built here; the preview starts when the QR image is tapped.
        setupCamera();
        setupBarcode();
    }

    private void configToolbar() {
        toolbar.setTitle(R.string.connect_with_provider);
        toolbar.setNavigationOnClickListener(toolbarListener);
    }

    private void setupBarcode() {
        // Limiting the formats to QR_CODE keeps the detector from reporting other barcode types
        // that appear in a frame.
        barcodeDetector = new BarcodeDetector.Builder(getActivity().getApplicationContext())
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();
    }

    private void setupCamera() {
        // The focus mode is the first of continuous, auto and fixed that the device supports.
        // frameProcessor and cameraErrorCallback are field initialisers, so they are already set
        // when this builder runs.
        fotoapparat = Fotoapparat
                .with(getActivity())
                .previewFpsRange(PreviewFpsRangeSelectors.customFpsRange())
                .cameraProvider(CameraProviders.v1())
                .previewSize(OptimalPreviewSize.optimalSize())
                .sensorSensitivity(SensorSensitivitySelectors.manualSensorSensitivity(400))
                .into(cameraView)
                .previewScaleType(ScaleType.CENTER_CROP)
                .lensPosition(LensPositionSelectors.back())
                .focusMode(Selectors.firstAvailable(FocusModeSelectors.continuousFocus(),
                        FocusModeSelectors.autoFocus(), FocusModeSelectors.fixed()))
                .cameraErrorCallback(cameraErrorCallback)
                .frameProcessor(frameProcessor)
                .build();
    }

    // ---------------------------------------------------------------------------------------------
    // Validate barcode
    // ---------------------------------------------------------------------------------------------

    // On start camera
    private final View.OnClickListener qrCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Shows the camera view and clears isProcessing so that this scan can trigger
            // validation; the validate button stays hidden while scanning.
            AnimUtils.circleRevealCenter(cameraView, 0, true, getActivity());
            isProcessing = false;
            btnQrValidate.setVisibility(View.GONE);
            if (fotoapparat != null)
                fotoapparat.start();
        }
    };

    private final FrameProcessor frameProcessor = new FrameProcessor() {
        @Override
        public void processFrame(Frame frame) {
            // Process frames
            Bitmap bitmap = Nv21Image.nv21ToBitmap(renderScript,
                    frame.image,
                    frame.size.width,
                    frame.size.height);
            // The preview frame becomes a Vision frame through the bitmap, because the detector
            // here is given bitmaps rather than raw NV21 bytes.
            com.google.android.gms.vision.Frame barcodeFrame = new com.google.android.gms.vision.Frame.Builder().setBitmap(bitmap).build();
            SparseArray<Barcode> barcodeDetections = barcodeDetector.detect(barcodeFrame);
            // The bitmap goes back to the Glide pool as soon as detection is done, since nothing
            // below reads it.
            GlideBitmapPool.putBitmap(bitmap);

            // Get detected code
            if (barcodeDetections != null && barcodeDetections.size() != 0 && !isProcessing) {
                // Set before the work is posted, so frames processed before the runnable runs
                // cannot post it again.
                isProcessing = true;
                // The frame callback posts its UI changes through runOnUiThread instead of
                // touching the views directly.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When a frame holds several codes, only the first entry of the
                        // SparseArray fills the field.
                        etCode.setText(barcodeDetections.valueAt(0).displayValue);

                        // Hide camera layout
                        AnimUtils.circleRevealCenter(cameraView, 0, false, getActivity());
                        if (fotoapparat != null)
                            fotoapparat.stop();

                        btnQrValidate.setVisibility(View.VISIBLE);
                        // callOnClick runs confirmListener, so a scan goes straight to validation
                        // without a tap.
                        btnQrValidate.callOnClick();
                    }
                });


            }
        }
    };

    // Confirm manual write number listener
    private final View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            btnQrValidate.startAnimation();
            // Lifts the button's bottom margin to 12 over 100 ms; the Snackbar dismiss callback in
            // onError brings it back to 0.
            btnQrValidate.startAnimation(AnimUtils.bottomMarginWithAnimation(getActivity().getApplicationContext(), 12, btnQrValidate, 100));

            authenticate();
        }
    };

    private void authenticate() {

        ClientSecretPost clientSecretPost = new ClientSecretPost("YOUR_CLIENT_SECRET");
        // performActionWithFreshTokens refreshes the access token if needed and then calls
        // connectWithProvider with either the tokens or an AuthorizationException.
        mStateManager.getCurrent()
                .performActionWithFreshTokens(mAuthService, clientSecretPost, this::connectWithProvider);
    }

    private void connectWithProvider(String accessToken, String idToken, AuthorizationException ex) {
        // Without fresh tokens there is nothing to send with: the failure is shown.
        if (ex != null) {
            onError(Constants.GENERAL_ERROR);
            return;
        }
        // The code is read from the field when the tokens arrive, not when the button was pressed.
        apiOauthManager.createUserProviderLinkData(accessToken, etCode.getText().toString(), this);
    }

    // ---------------------------------------------------------------------------------------------
    // Network listeners
    // ---------------------------------------------------------------------------------------------
    @Override
    public void onError(Object object) {
        // Any exception, such as the NullPointerException from getActivity returning null once the
        // fragment is detached, is dropped so that a late network callback cannot crash the app.
        try {
            AnimUtils.buttonDoneAnimation(getActivity(), btnQrValidate, R.color.material_red, R.drawable.ic_close_white_48dp);

            // The two known error constants map to string resources; any other object's toString
            // is shown as it is. For example, Constants.NETWORK_ERROR shows the no-network title.
            String msg = object.toString().equals(Constants.GENERAL_ERROR) ? getString(R.string.error_general) :
                    object.toString().equals(Constants.NETWORK_ERROR) ? getString(R.string.no_network_available_title) : object.toString();

            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(R.id.cl_export_tournament), msg, Snackbar.LENGTH_SHORT);

            snackbar.getView().setBackgroundColor(Color.parseColor("#1a1a1a"));
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    // Once the message is gone the button leaves its error state and drops back
                    // down, so the user can try again.
                    btnQrValidate.revertAnimation();
                    btnQrValidate.startAnimation(AnimUtils.bottomMarginWithAnimation(getActivity().getApplicationContext(), 0, btnQrValidate, 100));
                }

                @Override
                public void onShown(Snackbar snackbar) {

                }
            });
            snackbar.show();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onFinished(Object result) {
        try {
            // Stores the provider user name from the result; a null result or missing activity
            // ends in the empty catch, so no preference is written and no navigation happens.
            PreferencesHelper.setPreferences(getActivity(), "mtg4all_user", ((UserProviderLinkDataModel) result).getUsernameInProvider());
            // Marks the account as connected only after the user name has been stored.
            PreferencesHelper.setPreferences(getActivity(), "mtg4allconnected", true);

            // Redirect to sales
            Navigator.navigateToSales(getActivity());
        } catch (NullPointerException ex) {
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Camera
    // ---------------------------------------------------------------------------------------------

    // Toolbar camera listener
    private final View.OnClickListener toolbarListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With the camera view invisible the arrow leaves the screen; otherwise it only closes
            // the scanner and brings the validate button back.
            if (cameraView.getVisibility() == View.INVISIBLE) {
                getActivity().onBackPressed();
            } else {
                // Hide camera layout
                AnimUtils.circleRevealCenter(cameraView, 0, false, getActivity());
                if (fotoapparat != null)
                    fotoapparat.stop();

                btnQrValidate.setVisibility(View.VISIBLE);
            }
        }
    };

    private final CameraErrorCallback cameraErrorCallback = new CameraErrorCallback() {
        @Override
        public void onError(CameraException e) {
            // Camera errors are only sent to analytics with a "QR CODE" prefix; the user is shown
            // nothing.
            AnalyticsHelper.getInstance().cameraError("QR CODE " + e.getMessage());
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The camera, the detector, the RenderScript context and the sign-in service come with
        // each view.
        if (fotoapparat != null) {
            fotoapparat.stop();
        }
        // These were all created in onViewCreated, so they are set whenever a view was made.
        barcodeDetector.release();
        renderScript.destroy();
        mAuthService.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The button is disposed here rather than in onDestroyView, using the reference kept from
        // the last view.
        btnQrValidate.dispose();
    }
}
