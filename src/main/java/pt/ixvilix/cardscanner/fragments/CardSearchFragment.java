package pt.ixvilix.cardscanner.fragments;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.fragments.base.SearchableFragment;
import pt.ixvilix.cardscanner.helpers.AnalyticsHelper;
import pt.ixvilix.cardscanner.helpers.database.CardDataBaseHelper;
import pt.ixvilix.cardscanner.model.DatabaseCard;

/**
 * This class extends {@link SearchableFragment} to generate a list of cards in the database that
 * matches the search query.
 */
public class CardSearchFragment extends SearchableFragment {

    /**
     * This function creates a CardSearchFragment instance with specific arguments.
     * @param cameraAction define what action the camera should do
     * @param deckId deck Id
     * @param deckType deck type
     * @param maxQuantity maximum number of copies for a specific card on a deck
     * @return a CardSearchFragment instance with the arguments
     */
    public static CardSearchFragment newInstance(String cameraAction, int deckId, int deckType, int maxQuantity) {
        // Each key is the name the value is stored under, so anything reading these arguments must
        // use the same strings.
        Bundle args = new Bundle();
        args.putString("camera_action", cameraAction);
        args.putInt("deck_id", deckId);
        args.putInt("deck_type", deckType);
        args.putInt("max_quantity", maxQuantity);

        CardSearchFragment fragment = new CardSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ArrayList<DatabaseCard> getCardsToShow() {
        // The application context is passed so the helper never keeps a reference to this
        // fragment's activity.
        CardDataBaseHelper db = CardDataBaseHelper.getInstance(getActivity().getApplicationContext());
        return db.getDatabaseCardsWithLimit();
    }

    @Override
    protected String setQueryHint() {
        return getString(R.string.query_hint_search);
    }

    @Override
    protected void sendAnalytics() {
        AnalyticsHelper.getInstance().cardSearch();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.title_search_card);
    }

    @Override
    protected void configToolbar() {
        // This screen uses only the search toolbar, so the history toolbar is hidden.
        toolbarHistory.setVisibility(View.GONE);
        toolbarSearch.setVisibility(View.VISIBLE);
        toolbarSearch.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp);
        toolbarSearch.setTitle(setToolbarTitle());
        // The keyboard is hidden before going back so it does not stay open over the previous
        // screen.
        toolbarSearch.setNavigationOnClickListener(v -> {
            hideSoftKeyboard();
            getActivity().onBackPressed();
        });
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(setQueryHint());
        // Opening the search view straight away puts the query field in edit mode on entry.
        searchView.setIconified(false);
    }

    @Override
    protected boolean showExpansion() {
        // Search results are shown without the expansion part.
        return false;
    }
}
