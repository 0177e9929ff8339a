package pt.ixvilix.cardscanner.fragments.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.adapter.CardSearchAdapter;
import pt.ixvilix.cardscanner.asynctask.AsyncTaskListener;
import pt.ixvilix.cardscanner.asynctask.DoWorkAsync;
import pt.ixvilix.cardscanner.helpers.database.CardDataBaseHelper;
import pt.ixvilix.cardscanner.model.DatabaseCard;
import pt.ixvilix.cardscanner.navigation.Navigator;

/**
 * Base screen for a searchable card list. Subclasses supply the cards through getCardsToShow,
 * which is called for the first load and again for every further page.
 */
public abstract class SearchableFragment extends Fragment implements AsyncTaskListener<String>,
        CardSearchAdapter.CallbackEventCard, SearchView.OnQueryTextListener {

    protected static final String CAMERA_ACTION = "camera_action";
    protected static final String DECK_ID = "deck_id";
    protected static final String DECK_TYPE = "deck_type";
    protected static final String MAX_QUANTITY = "max_quantity";
    /**
     * Passed to every card detail navigation from this screen, so opening a card here is never
     * added to history.
     */
    private static final boolean ADD_TO_HISTORY = false;
    protected Context mContext;
    protected Toolbar toolbarSearch;
    protected Toolbar toolbarHistory;
    private RecyclerView rvCardHistory;
    protected CardSearchAdapter mAdapter;
    protected SearchView searchView;
    protected TextView tvNoCards;
    private LinearLayoutManager lManager;
    private CardDataBaseHelper cardDataBaseHelper;
    private boolean scroll = true;
    private MaterialProgressBar progressBar;
    private int deckId;
    private int maxCardsQuantity;
    private int deckType;
    private String cameraAction;
    protected ArrayList<DatabaseCard> cards = new ArrayList<>();
    private ArrayList<DatabaseCard> showCardsAll;
    private boolean isSearching = false;
    private boolean isLoading = false;

    public SearchableFragment() {
        // Required empty public constructor
    }

    /**
     * this function should send an analytic is the child class requires it,
     * otherwise it should be left empty
     */
    protected abstract void sendAnalytics();

    protected abstract void configToolbar();

    protected abstract String setQueryHint();

    protected abstract String setToolbarTitle();

    protected abstract boolean showExpansion();

    protected abstract ArrayList<DatabaseCard> getCardsToShow();

    @Override
    public void onPreExecute() {

    }

    @Override
    public void doInBackground() {
        // If getCardsToShow throws a NullPointerException, cards stays empty after the clear and
        // onPostExecute shows the no-cards text.
        try {
            // Resets the helper's offset before the first load, so a reload starts from the
            // beginning instead of after the last page.
            cardDataBaseHelper.offset = 0;
            cards.clear();
            cards.addAll(getCardsToShow());
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onPostExecute(String data) {
        progressBar.setVisibility(View.GONE);
        // The no-cards text appears only when the adapter is also empty.
        if (cards.size() == 0) {
            showNoCardsTv();
        } else {
            // Recycled item views are discarded before each new list is given to the adapter;
            // every place that replaces the list does the same.
            rvCardHistory.getRecycledViewPool().clear();
            mAdapter.setCards(cards);
        }
    }

    /**
     * **********************************
     * <  VIEW STUFF
     * ***********************************
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_history, container, false);
        setupViews(view);
        // Must run after setupViews, because init configures the views found there and starts the
        // first load.
        init();
        return view;
    }

    private void setupViews(View view) {
        // inicialização dos views
        toolbarSearch = view.findViewById(R.id.toolbar_search);
        toolbarHistory = view.findViewById(R.id.toolbar_history);
        rvCardHistory = view.findViewById(R.id.rv_card_history);
        searchView = view.findViewById(R.id.search_all);
        tvNoCards = view.findViewById(R.id.tv_no_cards);
        progressBar = view.findViewById(R.id.card_detail_progress_bar);
    }

    /**
     * Arguments are optional; without them cameraAction stays null and the ids stay 0.
     */
    private void init() {

        // retrieve cameraAction, deckId and maxCardsQuantity
        if (getArguments() != null && !getArguments().isEmpty()) {
            cameraAction = getArguments().getString(CAMERA_ACTION);
            deckId = getArguments().getInt(DECK_ID);
            deckType = getArguments().getInt(DECK_TYPE);
            maxCardsQuantity = getArguments().getInt(MAX_QUANTITY);
        }

        // Hides the host's bottom navigation; the host activity layout must contain
        // R.id.navigation.
        BottomNavigationViewEx bnve = getActivity().findViewById(R.id.navigation);
        bnve.setVisibility(View.GONE);

        // The helper must exist before the first DoWorkAsync runs, because doInBackground uses it.
        cardDataBaseHelper = CardDataBaseHelper.getInstance(getActivity().getApplicationContext());

        configToolbar();

        configRecyclerView();

        // the async will do a pagination
        new DoWorkAsync(this).execute("");
    }

    /**
     * Prepare the RecyclerView's layout manager, scroll listener and adapter.
     */
    private void configRecyclerView() {
        // mContext is set in onAttach, which runs before onCreateView.
        lManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvCardHistory.setLayoutManager(lManager);

        // Paging is set up only without the expansion; with it, the loaded list is filtered in
        // memory instead.
        if (!showExpansion()) {
            // load more cards when scrolling near the end of the list
            rvCardHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    //s íquero que este if se verifique
                    // se estiver a scroll pra baixo
                    if (dy > 0) {
                        int childCount = lManager.getChildCount();
                        int firstVisibleItemPosition = lManager.findFirstVisibleItemPosition();

                        // podem existir NUllPointerExceptions para aqui
                        if (cards != null) {
                            // Loads the next page when fewer than 70 rows remain below the visible
                            // ones. Example: 100 cards, first visible 20 and 12 on screen gives
                            // 102 > 100, so a page loads. isLoading stops a second load from
                            // starting while one runs.
                            if (cards.size() > 0 && !isLoading && firstVisibleItemPosition + childCount + 70 > cards.size()) {
                                // No paging while a search is shown, and none on the first trigger
                                // after a search finishes.
                                if (scroll && !isSearching) {
                                    new LoadCardRelatedObjects().execute("");
                                }
                                // Set back to true so only one trigger is skipped after a search.
                                scroll = true;
                            }
                        }
                    }
                }
            });
        }


        mAdapter = new CardSearchAdapter(mContext, cards, this, showExpansion());
        rvCardHistory.setAdapter(mAdapter);
    }

    /**
     * Appends the next page to cards. isLoading is set on the UI thread before the fetch and
     * cleared after it. The page is fetched in the background and appended on the UI thread,
     * where the adapter reads cards.
     */
    private class LoadCardRelatedObjects extends AsyncTask<String, Void, String> {

        private ArrayList<DatabaseCard> nextPage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
        }

        @Override
        protected String doInBackground(String... data) {
            nextPage = getCardsToShow();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            cards.addAll(nextPage);
            // The adapter update is posted, so it runs after the current scroll pass; isLoading is
            // already false by then.
            rvCardHistory.post(() -> {
                rvCardHistory.getRecycledViewPool().clear();
                mAdapter.setCards(cards);
            });

            isLoading = false;
        }
    }

    /**
     * ***********************************
     * < When user clicks a Card, go to the Card Detail Page
     * ************************************/
    @Override
    public void clickCard(int cardId) {
        hideSoftKeyboard();

        // "decks" and "sale" open their own flows; any other value, or none when the fragment
        // has no arguments, sends analytics and opens the card detail.
        if ("decks".equals(cameraAction)) {
            Navigator.navigateToCardConfirmation(getActivity(), cardId, deckId, deckType, maxCardsQuantity);
        } else if ("sale".equals(cameraAction)) {
            Navigator.navigateToCreateSale(getActivity(), cardId);
        } else {
            sendAnalytics();
            Navigator.navigateToCardDetailPagerAdd(getActivity(), cardId, ADD_TO_HISTORY);

        }

    }

    /**
     * ***********************************
     * < When user clicks a card in the History, go to it's Detail page
     * ************************************/
    @Override
    public void clickCardHistory(String name, String setCode) {
        hideSoftKeyboard();
        // The history entry is resolved to an id by name and set code.
        int cardId = cardDataBaseHelper.getSingleCardId(name, setCode);

        Navigator.navigateToCardDetailPager(getActivity(), cardId, ADD_TO_HISTORY);
    }

    /**
     * **************************************
     * < Submitting the query is not handled here
     * ***************************************/
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * ***********************************
     * < Whenever user Types to search a card
     * ************************************/
    @Override
    public boolean onQueryTextChange(String query) {
        // A non-empty query stops paging until the query is cleared.
        if (TextUtils.isEmpty(query)) {
            isSearching = false;
        } else {
            isSearching = true;
        }

        // make no cards false
        if (tvNoCards.getVisibility() == View.VISIBLE) {
            tvNoCards.setVisibility(View.GONE);
        }

        // Without the expansion the database is searched; with it, only the cards already loaded
        // are filtered.
        if (!showExpansion()) {
            cardToShowAll(query);
        } else {
            cardToShowHistory(query);
        }

        return true;
    }

    /**
     * Update Cards shown in SearchableFragments
     *
     * @param query Search by this string
     */
    private void cardToShowHistory(String query) {
        // Filters by case-insensitive substring on the card name. When cards is empty the adapter
        // keeps its list and only the no-cards text is shown.
        ArrayList<DatabaseCard> cardsAux = new ArrayList<>();

        if (cards != null & cards.size() > 0) {
            for (DatabaseCard card : cards) {
                if (card.name.toLowerCase().contains(query.toLowerCase())) {
                    cardsAux.add(card);
                }
            }

            rvCardHistory.getRecycledViewPool().clear();
            mAdapter.setCards(cardsAux);
        }
        if (cardsAux.size() <= 0) {
            tvNoCards.setText(getString(R.string.no_cards_found));
            tvNoCards.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Searches the database for the query, or shows all loaded cards if it is too short
     *
     * @param query search by this string
     */
    private void cardToShowAll(String query) {
        // Queries under 2 characters show the loaded list again instead of searching. Example: "a"
        // shows every loaded card, "ab" searches the database.
        if (TextUtils.isEmpty(query) || query.length() < 2) {
            // clear the recycled views before showing the full list again
            rvCardHistory.getRecycledViewPool().clear();
            mAdapter.setCards(cards);
        } else {
            // this will do the searching
            new SearchableAsync().execute(query);
        }

        rvCardHistory.scrollToPosition(0);
    }

    protected void hideSoftKeyboard() {

        // clear the focus from the searchView
        searchView.clearFocus();
    }

    private void showNoCardsTv() {
        try {
            if (mAdapter == null || mAdapter.getItemCount() == 0) {
                tvNoCards.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the result in showCardsAll for onPostExecute; each search replaces the previous
     * result.
     */
    private class SearchableAsync extends AsyncTask<String, Void, String> {

        private String query;

        @Override
        protected String doInBackground(String... data) {
            query = data[0];
            showCardsAll = cardDataBaseHelper.getSearchCards(data[0].toString());
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A result for a query the user has changed or cleared since is not shown.
            if (!query.equals(searchView.getQuery().toString())) {
                return;
            }
            rvCardHistory.getRecycledViewPool().clear();
            mAdapter.setCards(showCardsAll);
            if (showCardsAll.size() <= 0) {
                try {
                    // getString throws IllegalStateException when the fragment is detached; the
                    // text is then left unchanged.
                    tvNoCards.setText(getString(R.string.no_cards_found));
                    tvNoCards.setVisibility(View.VISIBLE);
                } catch (IllegalStateException e) {
                    // fragment not attached
                }
            }
            // skip loading the next page on the following scroll
            scroll = false;
        }
    }

    /**
     * Both overloads set mContext; older platforms call only the Activity variant.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rvCardHistory.setAdapter(null);
    }
}
