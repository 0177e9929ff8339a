/*
 * Lists a card's printings in other sets, with their prices, in a paged RecyclerView, and can
 * record the card in the user's history. Once the view exists it reads settings and arguments,
 * sets up the Chrome custom-tab helper, builds the list and starts a background load. Scrolling
 * near the end starts further loads, each appending one batch of sets and price lists to shared
 * lists that go whole to the adapter. A database error takes the batch back out and starts a
 * prices re-download; its success callback reloads, and its no-network callback offers a retry.
 * Scroll-triggered loads wait until the running load finishes.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obrivex.chromestickytabs.service.ChromeStickyTabs;
import com.obrivex.chromestickytabs.service.helper.ChromeStickyTabsHelper;
import com.ixravia.appbase.helper.PreferencesHelper;
import com.ixravia.appbase.helper.ResourceHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.adapter.PricesAndGraphAdapter;
import pt.ixvilix.cardscanner.download.Download;
import pt.ixvilix.cardscanner.helpers.AnalyticsHelper;
import pt.ixvilix.cardscanner.helpers.DownloadHelper;
import pt.ixvilix.cardscanner.helpers.database.CardDataBaseHelper;
import pt.ixvilix.cardscanner.helpers.database.PricesDataBaseHelper;
import pt.ixvilix.cardscanner.model.DatabaseCard;
import pt.ixvilix.cardscanner.model.DatabaseCardPrice;

public class CardDetailPricesFragment extends Fragment implements DownloadHelper.DownloadFinished {

    private CardDataBaseHelper cardDataBaseHelper;
    private PricesDataBaseHelper pricesDataBaseHelper;
    private int cardId;
    private boolean addToHistory;
    private RecyclerView rvCardDetail;
    private DatabaseCard card;
    private MaterialProgressBar progressBar;
    private LinearLayout llError;
    /**
     * Size of the last batch read. A value of zero keeps the scroll listener from asking for more,
     * and the SQLite error path uses it to remove exactly that batch from expansionSets.
     */
    private int cardsSize;
    private LinearLayoutManager lManager;
    private boolean loading;
    private PricesAndGraphAdapter mAdapter;

    /**
     * Each batch appends its sets here and their price lists to cardPrices, in the same run, and
     * the adapter always receives both lists together.
     */
    private ArrayList<DatabaseCard> expansionSets;
    private ArrayList<ArrayList<DatabaseCardPrice>> cardPrices;
    /**
     * SharedPreferences file and key of the history set. CardHistoryFragment reads the same names
     * and splits entries on the same ## separator, so the two must match.
     */
    private static final String CARD_HISTORY = "history";
    private static final String CARD_NAME = "card_name";
    private static final String CARD_ID = "card_id";
    private static final String ADD_HISTORY = "add_history";
    private static final String CARD_EXPANSION = "card_expansion";
    private ChromeStickyTabs chromeStickyTabs;
    /**
     * Chart setting read in init; onResume compares the current setting against it to decide
     * whether the list must redraw.
     */
    private boolean graphState;

    /**
     * The lists are created once per instance and appended to; a batch whose prices fail to load
     * is taken out again. loading starts true, so the scroll listener cannot start a load before
     * the first one ends.
     */
    public CardDetailPricesFragment() {
        expansionSets = new ArrayList<>();
        cardPrices = new ArrayList<>();
        loading = true;
    }

    public static CardDetailPricesFragment newInstance(int cardId, boolean addToHistory) {
        final Bundle args = new Bundle();
        args.putInt(CARD_ID, cardId);
        args.putBoolean(ADD_HISTORY, addToHistory);
        final CardDetailPricesFragment fragment = new CardDetailPricesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        // Order matters. The tab helper must exist before configRecyclerView hands it to the
        // adapter, and init must set cardId and the database helpers before the first load uses
        // them.
        setupChromeStickyTabs();
        init();
        configRecyclerView();
        new LoadCardRelatedObjects().execute("");
    }

    private void setupViews(View view) {
        rvCardDetail = view.findViewById(R.id.rv_card_detail);
        llError = view.findViewById(R.id.linear_layout_error);
        progressBar = view.findViewById(R.id.card_detail_progress_bar);
    }


    /**
     * Binds to the com.android.chrome package if it is supported, otherwise to
     * com.google.android.apps.chrome, otherwise to an empty package name.
     */
    private void setupChromeStickyTabs() {
        List<String> packages = ChromeStickyTabsHelper.getSupportedPackages(getActivity().getApplicationContext());
        chromeStickyTabs = new ChromeStickyTabs(getActivity());
        String packageToBind = "";
        if (packages.indexOf("com.android.chrome") != -1) {
            packageToBind = packages.get(packages.indexOf("com.android.chrome"));
        } else if (packages.indexOf("com.google.android.apps.chrome") != -1) {
            packageToBind = packages.get(packages.indexOf("com.google.android.apps.chrome"));
        }
        chromeStickyTabs.setPackageNameToBind(packageToBind);
        chromeStickyTabs.setToolbarColor(ResourceHelper.getColor(getActivity().getApplicationContext(), R.color.colorPrimaryDark));
        chromeStickyTabs.addDefaultShareMenuItem(false);
    }

    @Override
    public void onStart() {
        try {
            // An IllegalArgumentException from the tab helper is ignored, so the lifecycle call
            // still reaches super.
            chromeStickyTabs.onStart();
        } catch (IllegalArgumentException ignore) {
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            // Stopping the fragment releases the helper through its onDestroy, pairing with the
            // onStart call above.
            chromeStickyTabs.onDestroy();
        } catch (IllegalArgumentException ignore) {
        }
        super.onStop();
    }

    private void init() {
        graphState = PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "price_history_chart", false);
        // The paging offset is a static field on CardDataBaseHelper, shared by everything that
        // uses that class, so each new screen sets it back to zero before its first batch.
        CardDataBaseHelper.offset_same_name = 0;
        pricesDataBaseHelper = PricesDataBaseHelper.getInstance(getActivity().getApplicationContext());
        cardDataBaseHelper = CardDataBaseHelper.getInstance(getActivity().getApplicationContext());
        cardId = getArguments().getInt(CARD_ID);
        addToHistory = getArguments().getBoolean(ADD_HISTORY);
    }


    /**
     * Entries are stored as name##expansion in one string set. The stored set is only read, and
     * its items are copied into a new set, because a set returned by getStringSet must not be
     * modified. A card already present is not added twice. A null activity or card ends in the
     * NullPointerException handler, and nothing is saved. commit writes synchronously, on the
     * loader's background thread.
     */
    private void addCardToHistory() {
        try {
            SharedPreferences cardPreferences = getActivity().getApplicationContext()
                    .getSharedPreferences(CARD_HISTORY, Context.MODE_PRIVATE);
            Set<String> cardsHistory = cardPreferences.getStringSet(CARD_NAME, null);
            Set<String> newCardsHistory = new HashSet<>();
            if (cardsHistory != null) {
                newCardsHistory.addAll(cardsHistory);
            }
            newCardsHistory.add(card.name + "##" + card.expansion);
            SharedPreferences.Editor editor =
                    getActivity().getApplicationContext().getSharedPreferences(CARD_HISTORY, Context.MODE_PRIVATE).edit();
            editor.putStringSet(CARD_NAME, newCardsHistory);
            editor.commit();
        } catch (NullPointerException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Configure recyclerview to add the prices and the details for each card
     */
    private void configRecyclerView() {
        lManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new PricesAndGraphAdapter(getActivity(), chromeStickyTabs);

        rvCardDetail.setAdapter(mAdapter);
        rvCardDetail.setLayoutManager(lManager);
        rvCardDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Loads only on a downward scroll with no load running, when the last visible row
                // is within ten of the end. For example, 6 rows visible from position 20 of 35
                // gives 26 >= 25, so the next batch is requested. A cardsSize of zero means the
                // last batch was empty, and paging stops.
                if (!loading) {
                    if (dy > 0) //check for scroll down
                    {
                        int visibleItemCount = lManager.getChildCount();
                        int totalItemCount = lManager.getItemCount();
                        int pastVisibleItems = lManager.findFirstVisibleItemPosition();
                        if ((visibleItemCount + pastVisibleItems) >= (totalItemCount - 10)) {
                            if (!loading && cardsSize > 0) {
                                new LoadCardRelatedObjects().execute("");
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Opens the given uri in an external viewer
     *
     * @param uri uri to open
     */
    private void goToMarket(String uri) {
        // If no viewer can be started, for example because no app handles the address, a short
        // toast is shown instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), "An error ocurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Download the prices again to fix the database
     */
    private void downloadAndUpdate() {
        // This fragment is the DownloadHelper listener, so updateUi and noNetworkError below
        // receive the outcome.
        new DownloadHelper(getActivity().getApplicationContext(), this, Constants.PRICES);
    }

    @Override
    public void updateProgressBar(Download result) {
    }

    /**
     * Load card detail and prices and start recyclerview loader
     */

    private class LoadCardRelatedObjects extends AsyncTask<String, Void, String> {

        /**
         * Set only by the SQLite error path; onPostExecute then starts the repair instead of
         * updating the list. A NullPointerException leaves it false, so onPostExecute still tries
         * the normal update, and its own handler catches any further null.
         */
        private boolean error = false;

        @Override
        protected void onPreExecute() {
            // Set on the UI thread at once, so scroll events before the work starts queue no more.
            loading = true;
        }

        @Override
        protected String doInBackground(String... strings) {
            loading = true;

            try {
                // The card is read again on every run, and each batch is chosen by the card's name
                // and expansion.
                card = cardDataBaseHelper.getSingleCard(cardId);
                ArrayList<DatabaseCard> tempCard =
                        cardDataBaseHelper.getCardsWithSameNameWithLimit(card.name, card.expansion);
                cardsSize = tempCard.size();
                expansionSets.addAll(tempCard);
                // Prices come from the store named by the storeInUse preference and are fetched
                // for the whole batch in one call.
                cardPrices.addAll(pricesDataBaseHelper.getCardPricesTransaction(PreferencesHelper.getPreferences(
                        getActivity().getApplicationContext(), "storeInUse", "tcgplayer"), tempCard));
                // With the flag set, every run writes the history again, later pages included; the
                // set keeps one entry per card.
                if (addToHistory) {
                    addCardToHistory();
                }
            } catch (NullPointerException e) {
                // A missing card or a detached activity lands here. The error panel is shown on
                // the UI thread, tapping it goes back, and the failure is reported with the card
                // id.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        llError.setVisibility(View.VISIBLE);
                        llError.setOnClickListener(view -> getActivity().onBackPressed());
                    });
                    AnalyticsHelper.getInstance().scannedCardError(cardId);
                }
            } catch (SQLiteException e) {
                // The failed batch is taken out and its offset given back, so the reload after the
                // repair reads it again.
                expansionSets.subList(expansionSets.size() - cardsSize, expansionSets.size()).clear();
                CardDataBaseHelper.offset_same_name -= 15;
                // Ends any transaction the failed price read left open on the prices database; if
                // the database is locked, this step is skipped.
                try {
                    if (pricesDataBaseHelper.getWritableDatabase().inTransaction()) {
                        pricesDataBaseHelper.getWritableDatabase().endTransaction();
                    }
                } catch (SQLiteDatabaseLockedException k) {
                }
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared first, even after an error, so scrolling can request again; the repair path
            // reloads through updateUi.
            loading = false;
            try {
                if (!error) {
                    // The adapter receives the whole accumulated lists each time, not just the new
                    // batch.
                    AnalyticsHelper.getInstance().scannedCard(card.name);
                    progressBar.setVisibility(View.GONE);
                    //--> clear recyclerview recycled views to redraw
                    rvCardDetail.getRecycledViewPool().clear();
                    // hand the sets and their prices to the adapter
                    mAdapter.updateDataSet(expansionSets, cardPrices);
                } else {
                    // Reports the failure and starts the re-download, which ends in updateUi or
                    // noNetworkError.
                    AnalyticsHelper.getInstance().databaseError();
                    downloadAndUpdate();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateUi() {
        // Called by DownloadHelper. runOnUiThread runs the snackbar code at once on the UI thread
        // and posts it from any other thread.
        getActivity().runOnUiThread(() -> {
            Snackbar sb = Snackbar.make(getActivity().findViewById(R.id.container), "We fixed it for you.",
                    Snackbar.LENGTH_SHORT);
            View viewSnack = sb.getView();
            viewSnack.setBackgroundColor(Color.parseColor("#1a1a1a"));
            sb.show();
        });
        // Reloads after a successful re-download. Batches already in the lists are kept, and the
        // failed one is read again and appended.
        new LoadCardRelatedObjects().execute("");
    }

    @Override
    public void noNetworkError() {
        getActivity().runOnUiThread(() -> {
            Snackbar sb = Snackbar.make(getActivity().findViewById(R.id.container), "Database error. Internet connection is " +
                    "needed to fix it.", Snackbar.LENGTH_INDEFINITE).setAction("try again", view -> downloadAndUpdate());
            View viewSnack = sb.getView();
            viewSnack.setBackgroundColor(Color.parseColor("#1a1a1a"));
            sb.show();
        });
    }

    @Override
    public void onDestroy() {
        // The adapter is detached from the list before the fragment is destroyed.
        rvCardDetail.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The chart setting may change on another screen; if it differs from the value read in
            // init, every row redraws. graphState is not updated, so after a change each later
            // resume redraws again. A null adapter is ignored.
            if (graphState != PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "price_history_chart", false)) {
                rvCardDetail.getAdapter().notifyDataSetChanged();
            }
        } catch (NullPointerException ignore) {
        }
    }
}
