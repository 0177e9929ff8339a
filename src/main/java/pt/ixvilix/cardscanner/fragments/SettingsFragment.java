/*
 * Builds the settings list (market choices, tutorial, other scanner links, contact entries) and
 * handles taps by opening email, a Facebook link, in-app navigation or a browser. Changing the
 * market goes through a confirmation dialog, which deletes saved decks and card-name history,
 * closes the price and card databases, switches the store in AssetsLoader and starts two
 * DownloadHelper downloads, one for prices and one for cards. DownloadHelper reports back through
 * updateProgressBar, updateUi and noNetworkError. The downloadsLeft counter makes updateUi restore
 * the screen only after both downloads have reported. The CHANGING_MARKET preference is true from
 * confirmation until the change finishes or fails.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.ixravia.appbase.helper.IntentHelper;
import com.ixravia.appbase.helper.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import pt.ixvilix.cardscanner.BuildConfig;
import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.adapter.SettingsAdapter;
import pt.ixvilix.cardscanner.download.Download;
import pt.ixvilix.cardscanner.helpers.AnalyticsHelper;
import pt.ixvilix.cardscanner.helpers.AssetsLoader;
import pt.ixvilix.cardscanner.helpers.DownloadHelper;
import pt.ixvilix.cardscanner.helpers.database.CardDataBaseHelper;
import pt.ixvilix.cardscanner.helpers.database.DeckDataBaseHelper;
import pt.ixvilix.cardscanner.helpers.database.PricesDataBaseHelper;
import pt.ixvilix.cardscanner.model.Settings;
import pt.ixvilix.cardscanner.navigation.Navigator;
import pt.ixvilix.cardscanner.utils.BuildUtils;

public class SettingsFragment extends Fragment implements SettingsAdapter.CallbackAction, DownloadHelper.DownloadFinished {
    /**
     * Store in use before the latest change. It is read from the storeInUse preference before the
     * new store is set, so noNetworkError can switch back to it. Being static, it is shared by
     * every instance of this fragment.
     */
    private static String oldStore;
    /**
     * Number of downloads still to finish. It is set to 2 before the downloads start, and each
     * updateUi call decrements it.
     */
    private int downloadsLeft;
    /**
     * Key removed from the CARD_HISTORY preferences file when the market changes.
     */
    private final static String CARD_NAME = "card_name";
    private final static String CARD_HISTORY = "history";
    private RelativeLayout downloadViewGroup;
    private BottomNavigationViewEx bottomNavigationViewEx;
    /**
     * The same AssetsLoader singleton that updateUi calls setup on once the new market's files are
     * in place.
     */
    private AssetsLoader loader = AssetsLoader.getInstance();
    private Toolbar toolbar;
    private RecyclerView rvSettings;
    private SettingsAdapter mAdapter;
    private List<Settings> settingsList;
    private ProgressBar progressBar;
    private ImageView ivLogo;
    private TextView tvProgress;

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        setupViews(view);
        init();
        return view;
    }

    private void setupViews(View view) {
        toolbar = view.findViewById(R.id.include_toolbar);
        rvSettings = view.findViewById(R.id.rv_settings);
        progressBar = view.findViewById(R.id.downloadProgressBar);
        tvProgress = view.findViewById(R.id.tv_downloadProgress);
        downloadViewGroup = view.findViewById(R.id.downloadViewGroup);
        ivLogo = view.findViewById(R.id.iv_market_logo);
        // The bottom navigation bar belongs to the activity layout, not this fragment's, so it is
        // looked up through getActivity().
        bottomNavigationViewEx = getActivity().findViewById(R.id.navigation);
    }

    /**
     * prepareData must run before initRecyclerView, because the adapter is built around
     * settingsList.
     */
    private void init() {
        configToolbar();
        prepareData();
        initRecyclerView();
    }

    private void configToolbar() {
        toolbar.setTitle(R.string.title_settings);
    }

    private void initRecyclerView() {
        if (getActivity().getApplicationContext() != null) {
            LinearLayoutManager llm = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            rvSettings.setLayoutManager(llm);

            // The adapter gets the store saved under storeInUse, or tcgplayer if nothing is saved
            // yet.
            mAdapter = new SettingsAdapter(getActivity().getApplicationContext(), settingsList, this
                    , PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "storeInUse", "tcgplayer"));

            rvSettings.setAdapter(mAdapter);
        }
    }

    private void prepareData() {
        settingsList = new ArrayList<>();

        // The market section appears only when the flavour offers more than one market; with a
        // single market, neither the header nor any market rows are added.
        ArrayList<Settings> marketsList = BuildUtils.getFlavorMarkets(getActivity().getApplicationContext());

        // 2 marks a group header, 0 a clickable entry
        if (marketsList.size() > 1) {
            settingsList.add(new Settings(getString(R.string.market_places), "", 2));
            settingsList.addAll(marketsList);
        }

        settingsList.add(new Settings(getString(R.string.go_to_tutorial), "", 2));
        settingsList.add(new Settings(getString(R.string.how_to_scan_cards), "", 0));

        settingsList.add(new Settings(getString(R.string.other_scanners), "", 2));
        settingsList.add(new Settings(getString(R.string.other_scanner_1), getString(R.string.other_scanner_url_1), 0));
        settingsList.add(new Settings(getString(R.string.other_scanner_2), getString(R.string.other_scanner_url_2), 0));
        settingsList.add(new Settings(getString(R.string.other_scanner_3), getString(R.string.other_scanner_url_3), 0));
        settingsList.add(new Settings(getString(R.string.other_scanner_4), getString(R.string.other_scanner_url_4), 0));
        settingsList.add(new Settings(getString(R.string.other_scanner_5), getString(R.string.other_scanner_url_5), 0));
        settingsList.add(new Settings(getString(R.string.other_scanner_6), getString(R.string.other_scanner_url_6), 0));
        settingsList.add(new Settings(getString(R.string.other_scanner_7), getString(R.string.other_scanner_url_7), 0));
        settingsList.add(new Settings(getString(R.string.other_scanner_8), getString(R.string.other_scanner_url_8), 0));
        settingsList.add(new Settings(getString(R.string.other_scanner_9), getString(R.string.other_scanner_url_9), 0));
        settingsList.add(new Settings(getString(R.string.other_scanner_10), getString(R.string.other_scanner_url_10), 0));
        settingsList.add(new Settings(getString(R.string.other_scanner_11), getString(R.string.other_scanner_url_11), 0));

        settingsList.add(new Settings(getString(R.string.in_touch), null, 2));
        // Both contact rows carry manager_email as their action. clickText matches on that prefix
        // and sends the row title to launchEmail as the subject.
        settingsList.add(new Settings("Feedback", getString(R.string.manager_email), 0));
        settingsList.add(new Settings("Report Problem", getString(R.string.manager_email), 0));

        // The Reddit row is added for only these four flavours, and the Facebook row below for mtg
        // alone.
        if (BuildConfig.FLAVOR.equals("mtg")
                || BuildConfig.FLAVOR.equals("vanguard")
                || BuildConfig.FLAVOR.equals("pokemon")
                || BuildConfig.FLAVOR.equals("yugioh")) {
            settingsList.add(new Settings("Reddit Page", getString(R.string.reddit_page), 0));
        }

        if (BuildConfig.FLAVOR.equals("mtg")) {
            settingsList.add(new Settings("Facebook Page", "https://www.facebook.com/ExamplePage/", 0));
        }

        // About has no URL; clickText recognises it by its title.
        settingsList.add(new Settings("About", "", 0));
    }

    @Override
    public void clickText(Settings setting) {
        if (setting.getAction().startsWith(getString(R.string.manager_email)))
            launchEmail(setting.getTitle());
        else if (setting.getTitle().startsWith("Facebook"))
            launchFacebook(setting.getAction());
        else if (setting.getTitle().startsWith("About"))
            Navigator.navigateToAbout(getActivity());
        else if (setting.getTitle().startsWith(getString(R.string.how_to_scan_cards)))
            Navigator.navigateToOnboarding(getActivity());
        else
            IntentHelper.openUrl(getActivity(), setting.getAction(), R.string.no_browser_installed);
    }

    @Override
    public void changeStore(final String store) {
        showNewMarketAlertDialog(store);

    }

    private void startNewMarketDownload(String store) {
        // The bottom bar stays hidden during the download, so the user cannot leave the screen;
        // updateUi or noNetworkError shows it again.
        bottomNavigationViewEx.setVisibility(View.GONE);
        progressBar.setProgress(5);
        // The previous store must be captured before setStoreInUse overwrites it.
        oldStore = PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "storeInUse", "tcgplayer");
        loader.setStoreInUse(store, getActivity().getApplicationContext());

        // The menu is cleared and inflated again so that items removed for an earlier store come
        // back before the store check below.
        bottomNavigationViewEx.getMenu().clear();
        bottomNavigationViewEx.inflateMenu(R.menu.bottom_navigator);

        bottomNavigationViewEx.enableItemShiftingMode(false);
        bottomNavigationViewEx.enableAnimation(false); //if you want to disable the default button press/release animation
        bottomNavigationViewEx.enableShiftingMode(false);

        // Tournaments and sales stay in the menu only for mtg4all; every other store loses both
        // items.
        if (!store.equals("mtg4all")) {
            bottomNavigationViewEx.getMenu().removeItem(R.id.navigation_tournaments);
            bottomNavigationViewEx.getMenu().removeItem(R.id.navigation_sales);
        }

        //set analytics
        AnalyticsHelper.getInstance().setStoreInUse(store);

        //close old databases
        PricesDataBaseHelper pricesDataBaseHelper = PricesDataBaseHelper.getInstance(getActivity().getApplicationContext());
        // The price and card databases are closed before their replacements are downloaded. Each
        // helper stays a singleton obtained through getInstance.
        pricesDataBaseHelper.getWritableDatabase().close();
        CardDataBaseHelper cardDataBaseHelper = CardDataBaseHelper.getInstance(getActivity().getApplicationContext());
        cardDataBaseHelper.getWritableDatabase().close();

        //launch new one; the market has changed once both downloads are done
        downloadsLeft = 2;
        // The helpers are not kept; their results reach this fragment only through the
        // DownloadFinished callbacks.
        new DownloadHelper(getActivity().getApplicationContext(), this, Constants.PRICES);
        new DownloadHelper(getActivity().getApplicationContext(), this, Constants.CARDS);
    }

    private void showNoConnectionDialog() {
        // Clears the in-progress flag, so a failed change is not treated as still running.
        PreferencesHelper.setPreferences(getActivity().getApplicationContext(), Constants.CHANGING_MARKET, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.no_network_available_title);
        builder.setMessage(R.string.no_network_available_change_market);
        builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void showNewMarketAlertDialog(final String store) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.change_market_question);
        builder.setMessage(R.string.change_market_detail);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only tcgplayer and mkm have their own logo; any other store name shows
                // mint_logo.
                if (store.equals("tcgplayer"))
                    ivLogo.setImageResource(R.drawable.tcgplayer_logo);
                else if (store.equals("mkm"))
                    ivLogo.setImageResource(R.drawable.mkm_logo);
                else
                    ivLogo.setImageResource(R.drawable.mint_logo);

                rvSettings.setVisibility(View.GONE);
                downloadViewGroup.setVisibility(View.VISIBLE);
                // The flag is set before the decks are deleted and the download starts, so it
                // covers the whole change.
                PreferencesHelper.setPreferences(getActivity().getApplicationContext(), Constants.CHANGING_MARKET, true);

                // Decks and history are deleted before the download begins. They are not restored
                // if the download later fails.
                deleteDecksAndHistory();
                startNewMarketDownload(store);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rebinds every row after a cancelled change, so the list is redrawn with the
                // settings unchanged.
                mAdapter.notifyDataSetChanged();

                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void deleteDecksAndHistory() {
        DeckDataBaseHelper dbUtil = DeckDataBaseHelper.getInstance(getActivity().getApplicationContext());
        dbUtil.deleteDecks();

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(CARD_HISTORY, Context.MODE_PRIVATE);
        // commit() writes to disk synchronously before returning.
        prefs.edit().remove(CARD_NAME).commit();
    }

    private void launchEmail(String title) {
        /* Create the Intent */
        final String mailtoLink = "mailto:" + getString(R.string.support_email) + "?subject=" + title + " " + getString(R.string.app_name) + " Android";
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(mailtoLink));

        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {

        }
    }

    private void launchFacebook(String uri) {
        try {
            String facebookUri = "fb://facewebmodal/f?href=" + uri;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUri));
            this.startActivity(intent);
        } catch (Exception e) {
            IntentHelper.openUrl(getActivity().getApplicationContext(), uri, R.string.no_browser_installed);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateUi() {
        // Worked example: the first callback moves 2 to 1 and returns; the second moves 1 to 0 and
        // goes on to restore the screen.
        if (--downloadsLeft > 0) {
            return;
        }
        // If the fragment is detached, getActivity() is null and nothing is restored, including
        // the CHANGING_MARKET flag.
        if (getActivity() != null) {
            // The work touches views, so it is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reloads the loader's data for the store that was just downloaded.
                    AssetsLoader.getInstance().setup(getActivity().getApplicationContext());

                    Snackbar snackbar1 = Snackbar.make(getActivity().findViewById(R.id.container), "Marketplace changed!", Snackbar.LENGTH_SHORT);
                    snackbar1.getView().setBackgroundColor(Color.parseColor("#1a1a1a"));

                    View sbView = snackbar1.getView();

                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar1.getView().getLayoutParams();
                    // Raises the snackbar by 56 dp converted to pixels, clearing the bottom bar
                    // that is made visible below. At density 3.0 this gives 168 px.
                    params.bottomMargin = (int) (56 * getActivity().getResources().getDisplayMetrics().density);

                    sbView.setLayoutParams(params);
                    snackbar1.show();

                    bottomNavigationViewEx.setVisibility(View.VISIBLE);
                    rvSettings.setVisibility(View.VISIBLE);
                    downloadViewGroup.setVisibility(View.GONE);

                    // storeChanged is set to true and the in-progress flag is cleared.
                    PreferencesHelper.setPreferences(getActivity().getApplicationContext(), "storeChanged", true);
                    PreferencesHelper.setPreferences(getActivity().getApplicationContext(), Constants.CHANGING_MARKET, false);
                }
            });
        }
    }

    @Override
    public void noNetworkError() {
        if (getActivity() != null) {
            // Switches the loader back to the store captured in startNewMarketDownload. The
            // databases closed earlier are not reopened here.
            loader.setStoreInUse(oldStore);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                    showNoConnectionDialog();
                    bottomNavigationViewEx.setVisibility(View.VISIBLE);
                    rvSettings.setVisibility(View.VISIBLE);
                    downloadViewGroup.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void updateProgressBar(final Download download) {
        if (progressBar != null) {
            // Progress below 85 is shown as is, with a text such as "Downloading files: 3 of 10
            // MB". At 85 or more, the bar jumps to 100 and the text reads "Processing...". Both
            // downloads report into this same bar, so it shows whichever reported last.
            if (download.getProgress() < 85) {
                progressBar.setProgress(download.getProgress());

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {

                        public void run() {
                            // %d requires the two file sizes to be integer types.
                            tvProgress.setText(String.format("Downloading files: %d of %d MB", download.getCurrentFileSize(), download.getTotalFileSize()));
                        }
                    });
                }

            } else {
                progressBar.setProgress(100);

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {

                        public void run() {
                            tvProgress.setText("Processing...");
                        }
                    });
                }
            }
        }
    }
}
