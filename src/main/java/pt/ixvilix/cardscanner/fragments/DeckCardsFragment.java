/*
 * Shows the cards of one deck tab in a RecyclerView. The user can raise, lower or delete card
 * quantities, and can open the camera to add cards while the deck is below its card limit.
 * onViewCreated first finds the views, then init reads the deck id, tab and limit from the
 * fragment arguments, reads the current total from the database, builds both layout managers and
 * starts LoadDeckAsync, whose completion fills the adapter and installs the grid span rule. The
 * click listeners update the shared fields deckCards, totalCardQuantity and representationCard
 * together with the database, and the span lookup reads representationCard each time the grid lays
 * out.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.ixravia.appbase.helper.PreferencesHelper;

import java.util.ArrayList;

import pt.ixvilix.cardscanner.BuildConfig;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.adapter.DeckCardsAdapter;
import pt.ixvilix.cardscanner.helpers.database.DeckDataBaseHelper;
import pt.ixvilix.cardscanner.listener.RecyclerViewDeckCardsClickListener;
import pt.ixvilix.cardscanner.model.CardDeck;
import pt.ixvilix.cardscanner.navigation.Navigator;
import pt.ixvilix.cardscanner.utils.ItemOffsetDecoration;

public class DeckCardsFragment extends Fragment {

    /**
     * Argument keys that newInstance writes and init reads back, so both sides must use the same
     * constants.
     */
    private static final String DECK_ID = "deck_id";
    private static final String DECK_TAB = "deck_tab";
    private static final String MAX_CARDS_QUANTITY = "max_cards_quantity";
    /**
     * Sent as the action value when navigating to the camera screen.
     */
    private static final String CAMERA_ACTION = "decks";
    /**
     * Span count of the grid; the span lookup gives an ordinary card 2 of these 6 spans (three per
     * row) and a representation card 3 or 6.
     */
    private static final int CARD_NUMBER_TO_DISPLAY = 6;
    private int deckId;
    private int deckTab;
    private int maxCardQuantity;
    private TextView noDeckCards;
    private LinearLayout llNoCardsDeck;
    protected TextView tvCardsAvailable;
    protected DeckCardsAdapter mAdapter;
    protected FloatingActionButton fabAddNewDeckCards;
    private RecyclerView rvDeckCards;
    protected ItemOffsetDecoration itemDecoration;
    protected ItemOffsetDecoration itemDecorationZero;
    protected LinearLayoutManager lManager;
    protected GridLayoutManager gManager;
    private BottomNavigationViewEx bottomNavigationViewEx;
    /**
     * Loaded cards of this deck tab; the positions that adapter callbacks pass in are used
     * directly as indexes into this list.
     */
    private ArrayList<CardDeck> deckCards = new ArrayList<>();
    /**
     * Sum of card quantities in the deck tab, compared with maxCardQuantity before any add and
     * shown as "total/max".
     */
    private int totalCardQuantity = 0;
    /**
     * Number of cards flagged as deck representation; the span lookup gives the wider span to the
     * first this-many positions, whatever cards they hold.
     */
    private int representationCard = 0;


    /**
     * The framework needs an empty public constructor to recreate the fragment, so values are
     * passed through newInstance instead.
     */
    public DeckCardsFragment() {
    }

    /**
     * Keeping the values in the argument bundle lets them survive recreation of the fragment; init
     * reads them back with the same keys.
     */
    public static DeckCardsFragment newInstance(int id, int tab, int maxCards) {

        Bundle bundle = new Bundle();
        bundle.putInt(DECK_ID, id);
        bundle.putInt(DECK_TAB, tab);
        bundle.putInt(MAX_CARDS_QUANTITY, maxCards);

        DeckCardsFragment f = new DeckCardsFragment();
        f.setArguments(bundle);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_deck_cards, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        init();
    }

    /**
     * getView() is not null here because onCreateView has already returned the inflated layout;
     * the bottom navigation is looked up in the activity, not in this layout.
     */
    private void setupViews() {
        bottomNavigationViewEx = getActivity().findViewById(R.id.navigation);
        fabAddNewDeckCards = getView().findViewById(R.id.fab_add_cards);
        rvDeckCards = getView().findViewById(R.id.rv_deck_overview);
        noDeckCards = getView().findViewById(R.id.tv_empty_text);
        llNoCardsDeck = getView().findViewById(R.id.ll_no_cards_deck);
        tvCardsAvailable = getView().findViewById(R.id.tv_cards_available);
    }

    private void init() {
        // Marks the decks item as selected in the activity's bottom navigation.
        bottomNavigationViewEx.getMenu().findItem(R.id.navigation_decks).setChecked(true);

        deckId = getArguments().getInt(DECK_ID);
        deckTab = getArguments().getInt(DECK_TAB);
        maxCardQuantity = getArguments().getInt(MAX_CARDS_QUANTITY);

        // The total is read from the database before the async load so the counter can show at
        // once; it comes from the stored rows, not from deckCards.
        totalCardQuantity = DeckDataBaseHelper.getInstance(getActivity()).getCardsQuantityInDeck(deckId, deckTab);
        tvCardsAvailable.setText(totalCardQuantity + "/" + maxCardQuantity);

        configRecyclerView();
        // Until onPostExecute runs, the adapter has no data and the grid has no span rule;
        // doInBackground does not read the argument.
        new LoadDeckAsync().execute("");
    }

    private void configSpanSize() {

        // The lookup reads representationCard each time it runs, so later recounts after a delete
        // take effect without installing it again.
        gManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with 2 representation cards, positions 0 and 1 take 3 of 6 spans each
                // and share a row, and every later card takes 2, three per row; with exactly 1 it
                // takes all 6 spans alone. In the flavor tested here every card takes 2.
                if (position < representationCard && !BuildConfig.FLAVOR.equals("starwarsdestiny")) {
                    // Two representation cards per line
                    if (representationCard == 1)
                        return 6;
                    else
                        return 3;
                } else
                    return 2;
            }
        });
    }

    private void configRecyclerView() {
        fabAddNewDeckCards.setOnClickListener(fabListener);

        // ----- get grid display
        gManager = new GridLayoutManager(getActivity(), CARD_NUMBER_TO_DISPLAY);

        // ----- get linear display
        lManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // ----- get card adapter
        mAdapter = new DeckCardsAdapter(recyclerViewListener, getActivity());

        // ----- set adapter in recycleView
        rvDeckCards.setAdapter(mAdapter);

        // ----- set item decorations
        itemDecorationZero = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset_zero);
        itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);

        // The saved "deckViewType" preference picks the starting layout and defaults to the list;
        // only the matching decoration is added, so spacing fits the chosen layout.
        boolean isList = (boolean) PreferencesHelper.getPreferences(getActivity(), "deckViewType", true);
        if (isList) {
            rvDeckCards.setLayoutManager(lManager);
            rvDeckCards.addItemDecoration(itemDecorationZero);
        } else {
            rvDeckCards.setLayoutManager(gManager);
            rvDeckCards.addItemDecoration(itemDecoration);
        }
    }

    private View.OnClickListener fabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Example: with max 40, a total of 40 shows the snackbar, and a total of 39 opens the
            // camera with the deck id, tab and limit.
            if (totalCardQuantity >= maxCardQuantity)
                showCardLimitSnackBar();
            else
                Navigator.navigateToCameraDecks(getActivity(), CAMERA_ACTION, deckId, deckTab, maxCardQuantity);
        }
    };

    private void showCardLimitSnackBar() {
        // The snackbar is anchored to a view in the activity's layout, and its message includes
        // the card limit.
        Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.deck_overview_layout),
                getString(R.string.max_cards_reached, maxCardQuantity), Snackbar.LENGTH_LONG);

        View snackBarView = snackbar.getView();

        snackBarView.setBackgroundColor(Color.parseColor("#1a1a1a"));

        snackbar.show();
    }

    /**
     * The result of toggleItemViewType decides the layout, with true meaning list. The old
     * decoration is removed before the new one is added so they never stack, and the padding is
     * set to the new decoration's offset. The new state is returned to the caller.
     */
    protected boolean switchGallery() {
        final boolean isVisible = mAdapter.toggleItemViewType();
        if (isVisible) {
            rvDeckCards.removeItemDecoration(itemDecoration);
            rvDeckCards.addItemDecoration(itemDecorationZero);

            // ----- Remove padding
            int offsetValue = getResources().getDimensionPixelOffset(R.dimen.item_offset_zero);
            rvDeckCards.setPadding(offsetValue, offsetValue, offsetValue, offsetValue);

            rvDeckCards.setLayoutManager(lManager);
        } else {
            rvDeckCards.removeItemDecoration(itemDecorationZero);
            rvDeckCards.addItemDecoration(itemDecoration);

            // ----- Set padding
            int offsetValue = getResources().getDimensionPixelOffset(R.dimen.item_offset);
            rvDeckCards.setPadding(offsetValue, offsetValue, offsetValue, offsetValue);

            rvDeckCards.setLayoutManager(gManager);
        }

        return isVisible;
    }

    /**
     * Each callback indexes deckCards with the adapter position. Quantity changes update the
     * in-memory card, the counter and the database, and they find the database row by card name.
     */
    private RecyclerViewDeckCardsClickListener recyclerViewListener = new RecyclerViewDeckCardsClickListener() {
        @Override
        public void onClick(int position) {
            int id = deckCards.get(position).getCardId();
            Navigator.navigateToCardDetailPager(getActivity(), id, false);
        }

        @Override
        public void onAdd(int position) {
            int count = deckCards.get(position).getQuantity();
            // Example: with max 60, a total of 59 allows one more copy; at 60, 60 + 1 > 60 shows
            // the snackbar and nothing changes.
            if (totalCardQuantity + 1 > maxCardQuantity) {
                showCardLimitSnackBar();
            } else {
                deckCards.get(position).setQuantity(count + 1);
                totalCardQuantity += 1;
                tvCardsAvailable.setText(totalCardQuantity + "/" + maxCardQuantity);
                DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).addCardQuantityInDeck(deckId, deckCards.get(position).getCardName(), 1);
            }
        }

        @Override
        public void onRemove(int position) {
            int count = deckCards.get(position).getQuantity();
            // A quantity of 1 is never lowered to 0 here, so removing the last copy has to go
            // through onDelete.
            if (count != 1) {
                totalCardQuantity -= 1;
                deckCards.get(position).setQuantity(count - 1);
                tvCardsAvailable.setText(totalCardQuantity + "/" + maxCardQuantity);
                DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).removeCardQuantityInDeck(deckId, deckCards.get(position).getCardName(), 1);
            }
        }

        @Override
        public void onDelete(int position) {
            // The database delete runs first, using the name read before the list entry is
            // removed.
            DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).deleteCardInDeck(deckId, deckCards.get(position).getCardName());
            deckCards.remove(position);
            // The total is read again from the database rather than reduced by one, because the
            // deleted row may have held several copies.
            totalCardQuantity = DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).getCardsQuantityInDeck(deckId, deckTab);
            tvCardsAvailable.setText(totalCardQuantity + "/" + maxCardQuantity);
            showEmptyView();
            // Recounting after a delete keeps the adapter's count and the span lookup in step with
            // the shorter list.
            getCardRepresentationNumber();

        }

    };

    /**
     * Shows the empty-state views when the list is empty; otherwise hides them, but only if they
     * are currently visible.
     */
    private void showEmptyView() {
        if (deckCards.isEmpty()) {
            llNoCardsDeck.setVisibility(View.VISIBLE);
            noDeckCards.setVisibility(View.VISIBLE);
        } else {
            if (noDeckCards.getVisibility() == View.VISIBLE) {
                llNoCardsDeck.setVisibility(View.GONE);
                noDeckCards.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the empty state and sets the counter to 0 without changing deckCards or the adapter.
     */
    protected void forceShowEmptyView() {
        totalCardQuantity = 0;
        tvCardsAvailable.setText(totalCardQuantity + "/" + maxCardQuantity);
        llNoCardsDeck.setVisibility(View.VISIBLE);
        noDeckCards.setVisibility(View.VISIBLE);
    }

    /**
     * Both toolbar actions call the same toggleEdit, so edit and done must alternate to keep the
     * add button's visibility matched to edit mode.
     */
    protected void clickToolbarEdit() {
        mAdapter.toggleEdit();
        fabAddNewDeckCards.hide();
    }

    protected void clickToolbarDone() {
        mAdapter.toggleEdit();
        fabAddNewDeckCards.show();
    }

    /**
     * Counts the cards flagged as representation and passes the count to the adapter; the span
     * lookup reads the same field.
     */
    private void getCardRepresentationNumber() {
        representationCard = 0;
        for (CardDeck cardDeck : deckCards) {
            if (cardDeck.isDeckRepresentation())
                representationCard += 1;
        }
        mAdapter.setRepresentationCards(representationCard);
    }

    private class LoadDeckAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread after doInBackground, so the adapter and views
            // are only touched here. The representation count is set before the span rule is
            // installed.
            mAdapter.updateDataSet(deckCards);
            showEmptyView();
            getCardRepresentationNumber();
            configSpanSize();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Replaces deckCards with the list from the database; if a NullPointerException is
                // thrown, the earlier list stays, which is empty on first load.
                deckCards = DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).getCardsInDeck(deckId, deckTab);
            } catch (NullPointerException e) {
            }
            return null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
