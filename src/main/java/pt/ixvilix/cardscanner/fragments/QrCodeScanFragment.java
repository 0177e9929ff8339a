/*
 * Takes a code, typed in or read from a QR image by the camera, and submits it to the tournament
 * manager, then opens the export confirmation on success. Tapping the QR image reveals the camera
 * preview and starts it. Each preview frame is turned into a bitmap and passed to a QR-only
 * detector, and the first hit fills the text field, closes the camera and clicks the validate
 * button. Validation animates the button and calls getTokenAndPlayerInfo with this fragment as
 * listener, and it saves the code to preferences so that init can restore it. The isProcessing
 * flag is shared by the frame thread and the UI, so only one detection is handled each time the
 * camera is opened.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.support.v8.renderscript.RenderScript;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.ixravia.appbase.helper.IntentHelper;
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

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.business.manager.TournamentManager;
import pt.ixvilix.cardscanner.helpers.AnalyticsHelper;
import pt.ixvilix.cardscanner.helpers.OptimalPreviewSize;
import pt.ixvilix.cardscanner.listener.TournamentListener;
import pt.ixvilix.cardscanner.navigation.Navigator;
import pt.ixvilix.cardscanner.utils.AnimUtils;

/**
 * Implements TournamentListener so that getTokenAndPlayerInfo reports back to onFinished or
 * onError on this fragment.
 */
public class QrCodeScanFragment extends Fragment implements TournamentListener {

    private Toolbar toolbar;
    private CameraView cameraView;
    private CircularProgressButton btnQrValidate;
    private EditText etCode;
    private TextView tvInfo1, tvInfo2;
    private ImageView ivQrCode;

    private BottomNavigationViewEx bottomNavigationViewEx;
    private Fotoapparat fotoapparat;
    private BarcodeDetector barcodeDetector;
    private RenderScript renderScript;

    /**
     * Set by the frame processor on its first detection and cleared only when the QR image is
     * tapped, so frames that arrive before the camera stops are ignored.
     */
    private boolean isProcessing = false;

    /**
     * A shared manager instance; init gives it the application context before any code is
     * submitted.
     */
    private TournamentManager tournamentManager = TournamentManager.getInstance();

    public static QrCodeScanFragment newInstance() {
        return new QrCodeScanFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qr_code_scan_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        init();
    }

    private void setupViews() {
        cameraView = getView().findViewById(R.id.cameraView);
        // The RenderScript context is created with each view, used for the frame conversion and
        // destroyed in onDestroyView.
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
        bottomNavigationViewEx = getActivity().findViewById(R.id.navigation);
        // The bottom navigation is hidden while this screen is shown; nothing in this class shows
        // it again.
        bottomNavigationViewEx.setVisibility(View.GONE);
        configToolbar();
        tournamentManager.setContext(getActivity().getApplicationContext());
        configTextViews();
        setupCamera();
        setupBarcode();

        // Restores the last submitted code, or an empty field if none was saved.
        etCode.setText(PreferencesHelper.getPreferences(getActivity().getApplicationContext(), Constants.QR_CODE, ""));

    }

    private void configToolbar() {
        toolbar.setTitle(R.string.tournament_export);
        toolbar.setNavigationOnClickListener(toolbarListener);
    }

    private void configTextViews() {
        String info = getText(R.string.tournament_more_info).toString();
        Spannable infoSpan = new SpannableString(info);
        // The accent colour covers the last N characters, where N is the length of support_email.
        // For example, a 40-character text and a 15-character address colour positions 25 to 40.
        // The text must therefore end with that address and be at least as long, otherwise setSpan
        // throws.
        infoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), info.length() - getText(R.string.support_email).length(), info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String info2 = getText(R.string.tournament_more_info_2).toString();
        Spannable info2Span = new SpannableString(info2);
        // Same rule for the second text, measured with the length of the other email string.
        info2Span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), info2.length() - getText(R.string.bigar_email).length(), info2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvInfo1.setText(infoSpan, TextView.BufferType.SPANNABLE);
        tvInfo2.setText(info2Span, TextView.BufferType.SPANNABLE);

        tvInfo1.setOnClickListener(textClickListener);
        tvInfo2.setOnClickListener(textClickListener);

    }


    private void setupBarcode() {
        // Limited to QR codes, so other barcode formats in the frame give no detections.
        barcodeDetector = new BarcodeDetector.Builder(getActivity().getApplicationContext())
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();
    }

    private void setupCamera() {
        // The back lens and the first focus mode the device supports, in the order continuous,
        // auto, fixed, are used. Preview frames go to frameProcessor and errors to
        // cameraErrorCallback, and nothing starts until the QR image is tapped.
        fotoapparat = Fotoapparat.with(getActivity())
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
                        FocusModeSelectors.fixed()))
                .cameraErrorCallback(cameraErrorCallback)
                .frameProcessor(frameProcessor)
                .build();
    }

    private void launchEmail(String subject) {
        // The mailto URI is built as the support address, then a subject made of the given text,
        // the app name and "Android".
        String mail = "mailto:" + getString(R.string.support_email) + "?subject=" + subject + " " + getString(R.string.app_name) + " Android";
        Intent send = new Intent(Intent.ACTION_SENDTO);
        send.setData(Uri.parse(mail));
        // If no app can handle the intent, the exception is swallowed and the tap does nothing.
        try {
            startActivity(send);
        } catch (ActivityNotFoundException ex) {
        }
    }


    private final View.OnClickListener textClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Chooses by the view's id: the first text opens a mail with the help subject, and the
            // second opens a web page through IntentHelper, which takes a message for when no
            // browser exists.
            switch (v.getId()) {
                case R.id.tv_info_1:
                    launchEmail(getString(R.string.Tournament_help_email));
                    break;
                case R.id.tv_info_2:
                    IntentHelper.openUrl(getActivity(), "http://tournaments.example/", R.string.no_browser_installed);
                    break;
            }

        }
    };

    private final View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button's morph animation starts and its bottom margin is animated through
            // AnimUtils; onError's dismissal callback reverts both.
            btnQrValidate.startAnimation();
            btnQrValidate.startAnimation(AnimUtils.bottomMarginWithAnimation(getActivity().getApplicationContext(), 12, btnQrValidate, 100));
            tournamentManager.getTokenAndPlayerInfo(QrCodeScanFragment.this, etCode.getText().toString());
            // The code is saved when it is submitted, whatever the result, so the field is filled
            // again on the next visit.
            PreferencesHelper.setPreferences(getActivity().getApplicationContext(), Constants.QR_CODE, etCode.getText().toString());
        }

    };

    private final View.OnClickListener toolbarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // An invisible camera view means the camera is closed, so the tap leaves the screen,
            // ignoring an IllegalStateException from onBackPressed. Otherwise the tap only hides
            // the preview, stops the camera and brings back the validate button.
            if (cameraView.getVisibility() == View.INVISIBLE) {
                try {
                    getActivity().onBackPressed();
                } catch (IllegalStateException ex) {
                }
            } else {
                AnimUtils.circleRevealCenter(cameraView, 0, false, getActivity());
                if (fotoapparat != null) {
                    fotoapparat.stop();
                }
                btnQrValidate.setVisibility(View.VISIBLE);
            }

        }
    };

    private final View.OnClickListener qrCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnimUtils.circleRevealCenter(cameraView, 0, true, getActivity());
            // Cleared here so that the next detection in this camera session is handled.
            isProcessing = false;
            btnQrValidate.setVisibility(View.GONE);
            if (fotoapparat != null) {
                fotoapparat.start();
            }
        }
    };

    private final FrameProcessor frameProcessor = new FrameProcessor() {
        @Override
        public void processFrame(Frame frame) {
            // Runs off the UI thread, which is why UI work is posted below. The NV21 frame is
            // converted to a bitmap for the detector, and the bitmap goes back to the pool once
            // detection has finished.
            Bitmap imageBitmap = Nv21Image.nv21ToBitmap(renderScript, frame.image, frame.size.width, frame.size.height);
            final SparseArray<Barcode> barcodeDetections = barcodeDetector.detect(
                    new com.google.android.gms.vision.Frame.Builder().setBitmap(imageBitmap).build());
            GlideBitmapPool.putBitmap(imageBitmap);
            // The flag is set before the UI work is posted, so a second frame with a code cannot
            // post again before the camera stops.
            if (barcodeDetections == null || barcodeDetections.size() == 0 || isProcessing) {
                return;
            }

            isProcessing = true;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the first detection's displayValue is used, even when a frame holds
                    // several codes.
                    etCode.setText(barcodeDetections.valueAt(0).displayValue);

                    AnimUtils.circleRevealCenter(cameraView, 0, false, getActivity());
                    if (fotoapparat != null) {
                        fotoapparat.stop();
                    }
                    btnQrValidate.setVisibility(View.VISIBLE);
                    // callOnClick runs confirmListener, so a scanned code is submitted without a
                    // tap.
                    btnQrValidate.callOnClick();
                }

            });
        }
    };

    private final CameraErrorCallback cameraErrorCallback = new CameraErrorCallback() {
        @Override
        public void onError(final CameraException error) {
            // Camera errors are only reported to analytics; the user sees no message.
            AnalyticsHelper.getInstance().cameraError("QR CODE " + error.getMessage());
        }
    };

    @Override
    public void onError(Object error) {
        try {
            // The whole body is wrapped, so any exception, such as a missing activity once the
            // fragment is detached, is dropped without a message.
            AnimUtils.buttonDoneAnimation(getActivity(), btnQrValidate, R.color.material_red, R.drawable.ic_close_white_48dp);
            String message;
            // The two known error codes map to string resources, and any other error shows its own
            // text.
            if (error.toString().equals(Constants.GENERAL_ERROR)) {
                message = getString(R.string.error_general);
            } else if (error.toString().equals(Constants.NETWORK_ERROR)) {
                message = getString(R.string.no_network_available_title);
            } else {
                message = error.toString();
            }

            Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.cl_export_tournament),
                    message, Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(Color.parseColor("#1a1a1a"));
            // When the snackbar goes away, the button reverts and its margin animates back; a
            // NullPointerException there is ignored.
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    try {
                        btnQrValidate.revertAnimation();
                        btnQrValidate.startAnimation(AnimUtils.bottomMarginWithAnimation(getActivity().getApplicationContext(), 0, btnQrValidate, 100));
                    } catch (NullPointerException ex){}
                }

                @Override
                public void onShown(Snackbar snackbar) {

                }
            });
            snackbar.show();
        }catch(Exception ex){}
    }

    @Override
    public void onFinished(Object object) {
        try {
            // The result must be a String, which is passed on as the confirmation's argument. A
            // NullPointerException, such as when the fragment is detached, is ignored, but a wrong
            // type would still throw.
            Navigator.navigateToTournamentExportConfirmation(getActivity(), (String) object);
        } catch (NullPointerException ex){}
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The camera, the detector and the RenderScript context come with each view.
        if (fotoapparat != null) {
            fotoapparat.stop();
        }
        // The detector and the RenderScript context are released with the view, and the next view
        // creates new ones in setupViews and setupBarcode.
        barcodeDetector.release();
        renderScript.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The button is disposed here in onDestroy, after onDestroyView, using the reference the
        // fragment still holds.
        btnQrValidate.dispose();
    }
}
