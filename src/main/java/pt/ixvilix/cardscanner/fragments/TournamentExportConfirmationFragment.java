/*
 * Shows an HTML summary, passed in as an argument, in a WebView. On confirm, it submits the
 * current deck's tournament card list through TournamentManager, together with the QR code saved
 * in preferences. Deck-type limits are parsed from the Firebase Remote Config DECK_TYPES JSON into
 * RemoteConfigDeckType objects and passed to the deck database query. The confirm button switches
 * into its loading animation on click. tournamentListener then marks it green with a check on
 * success, or red with a cross plus a snackbar on error. After an error, the button is reverted
 * once the snackbar is dismissed.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixravia.appbase.helper.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.business.manager.TournamentManager;
import pt.ixvilix.cardscanner.helpers.database.DeckDataBaseHelper;
import pt.ixvilix.cardscanner.listener.TournamentListener;
import pt.ixvilix.cardscanner.model.remoteconfig.RemoteConfigDeckType;
import pt.ixvilix.cardscanner.utils.AnimUtils;

public class TournamentExportConfirmationFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the HTML that init reads back.
     */
    private static final String DISPLAY_HTML = "displayHtml";

    private WebView webview;
    private String displayHtml;
    private Toolbar toolbar;
    private MaterialProgressBar progressBar;
    private CircularProgressButton btnQrValidate;

    private List<RemoteConfigDeckType> remoteConfigDeckTypeList;

    private TournamentManager tournamentManager = TournamentManager.getInstance();
    private FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    /**
     * The HTML travels in the argument bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static TournamentExportConfirmationFragment newInstance(String displayHtml) {
        Bundle args = new Bundle();
        args.putString(DISPLAY_HTML, displayHtml);
        TournamentExportConfirmationFragment fragment = new TournamentExportConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tournament_export_confirmation, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup runs here rather than in onCreateView, because setupViews reaches the views
        // through getView(), which returns null until onCreateView has returned.
        setupViews();
        init();
    }

    private void setupViews() {
        toolbar = getView().findViewById(R.id.toolbar);
        webview = getView().findViewById(R.id.teste);
        btnQrValidate = getView().findViewById(R.id.btn_qr_validate);
        progressBar = getView().findViewById(R.id.progress_bar);

        btnQrValidate.setOnClickListener(confirmListener);
    }

    private void init() {

        // Expects the fragment to be created through newInstance; otherwise getArguments() is
        // null.
        displayHtml = getArguments().getString(DISPLAY_HTML);

        configToolbar();
        parseRemoteConfigData();

        // TournamentManager gets its context here, before the confirm button can call
        // persistDeckByPlayerKey.
        tournamentManager.setContext(getActivity().getApplicationContext());

        webview.setBackgroundColor(getResources().getColor(R.color.colorWindowBackground));

        // Loaded as is: loadData would read '#' and '%' in the HTML as URL escapes.
        webview.loadDataWithBaseURL(null, displayHtml, "text/html", "UTF-8", null);

        webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // The progress bar stays visible until the WebView reports that the page has
                // finished loading.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void configToolbar() {
        toolbar.setTitle(R.string.tournament_export);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        btnQrValidate.dispose();
    }

    /**
     * Expects a JSON array of objects, each with the id, total and name keys from Constants. A
     * JSONException stops the loop: objects parsed before the failure stay in the list and later
     * ones are dropped. If the string is not an array at all, the list stays empty.
     */
    private void parseRemoteConfigData() {
        remoteConfigDeckTypeList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(firebaseRemoteConfig.getString(Constants.DECK_TYPES));

            for(int i =0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                int id = jsonObject.getInt(Constants.DECK_TYPE_ID);
                int total = jsonObject.getInt(Constants.DECK_TYPE_TOTAL);
                String name = jsonObject.getString(Constants.DECK_TYPE_NAME);

                RemoteConfigDeckType remoteConfigDeckType = new RemoteConfigDeckType(id, total, name);
                remoteConfigDeckTypeList.add(remoteConfigDeckType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private final TournamentListener tournamentListener = new TournamentListener() {
        @Override
        public void onError(Object o) {

            // The error feedback is wrapped so that any exception thrown while building it is
            // dropped, and no snackbar appears.
            try {
                AnimUtils.buttonDoneAnimation(getActivity(), btnQrValidate, R.color.material_red, R.drawable.ic_close_white_48dp);

                String displayMessage;

                // The two known codes are mapped to localised strings; any other error object is
                // shown as its raw toString().
                if(o.toString().equals(Constants.GENERAL_ERROR)) {
                    displayMessage = getString(R.string.error_general);
                } else if(o.toString().equals(Constants.NETWORK_ERROR)) {
                    displayMessage = getString(R.string.no_network_available_title);
                } else {
                    displayMessage = o.toString();
                }

                Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.cl_export_tournament), displayMessage, Snackbar.LENGTH_SHORT);
                snackbar.getView().setBackgroundColor(Color.parseColor("#1a1a1a"));

                Snackbar.Callback callback = new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Reverts the button from its red result state and animates its bottom
                        // margin back to 0, undoing the 12 set on click.
                        btnQrValidate.revertAnimation();
                        btnQrValidate.startAnimation(AnimUtils.bottomMarginWithAnimation(getActivity().getApplicationContext(), 0, btnQrValidate,100));
                    }

                    @Override
                    public void onShown(Snackbar snackbar) {
                    }
                };

                snackbar.addCallback(callback);

                snackbar.show();

            } catch (Exception e) {

            }
        }

        @Override
        public void onFinished(Object o) {
            // On success the button stays in its green done state and is not reverted.
            AnimUtils.buttonDoneAnimation(getActivity(), btnQrValidate, R.color.material_green, R.drawable.ic_done_white_48dp);
        }
    };

    private final View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The first call starts the button's loading morph; the second animates its bottom
            // margin to 12.
            btnQrValidate.startAnimation();
            btnQrValidate.startAnimation(AnimUtils.bottomMarginWithAnimation(getActivity().getApplicationContext(), 12, btnQrValidate, 100));

            // The deck query takes the store in use (tcgplayer if unset), the tscgBLOB preference
            // (empty if unset), 0 and the parsed deck types. Its result is submitted with the
            // listener and the saved QR_CODE value.
            tournamentManager.persistDeckByPlayerKey(DeckDataBaseHelper.getInstance(getActivity().getApplicationContext())
                            .getCardsInDeckTournament(PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "storeInUse", "tcgplayer"),
                                    PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "tscgBLOB", "")
                                    , 0, remoteConfigDeckTypeList),
                    tournamentListener,
                    PreferencesHelper.getPreferences(getActivity().getApplicationContext(), Constants.QR_CODE, ""));
        }
    };
}
