/*
 * Lists the cards recorded in the history preferences on a searchable screen built on
 * SearchableFragment, which supplies the toolbars, search view, adapter and empty-list text used
 * here. Each stored entry holds a name and an expansion joined by ##, the form
 * CardDetailPricesFragment writes, and is turned back into a DatabaseCard for display. The toolbar
 * menu either clears the whole history after a confirmation or opens the search bar with a reveal
 * animation.
 */
package pt.ixvilix.cardscanner.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.Set;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.fragments.base.SearchableFragment;
import pt.ixvilix.cardscanner.model.DatabaseCard;
import pt.ixvilix.cardscanner.utils.AnimUtils;

/**
 * Cards kept in the user's history
 */
public class CardHistoryFragment extends SearchableFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Must match the preferences file and key that CardDetailPricesFragment writes the history to.
     */
    private static final String CARD_HISTORY = "history";
    private static final String CARD_NAME = "card_name";

    public static CardHistoryFragment newInstance() {
        return new CardHistoryFragment();
    }

    @Override
    protected ArrayList<DatabaseCard> getCardsToShow() {
        // A missing set gives null, which makes the loop throw; the handler then returns an empty
        // list. An entry without ## throws at index 1, ending the loop with the cards read so far.
        // For example, Name##SET becomes name Name and expansion SET.
        Set<String> cardsAll = mContext.getSharedPreferences(CARD_HISTORY, Context.MODE_PRIVATE)
                .getStringSet(CARD_NAME, null);
        ArrayList<DatabaseCard> tempCards = new ArrayList<>();
        try {
            for (String s : cardsAll) {
                DatabaseCard card = new DatabaseCard();
                String[] nameAndExpansion = s.split("##");
                card.name = nameAndExpansion[0];
                card.expansion = nameAndExpansion[1];
                tempCards.add(card);
            }
        } catch (Exception e) {
        }
        return tempCards;
    }

    @Override
    protected String setQueryHint() {
        return getString(R.string.query_hint_history);
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.title_history);
    }

    @Override
    protected void configToolbar() {
        toolbarHistory.inflateMenu(R.menu.toolbar_menu_history);
        toolbarHistory.setOnMenuItemClickListener(this);
        toolbarHistory.setTitle(setToolbarTitle());
        toolbarHistory.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before leaving, since the search field may still hold
                // focus.
                hideSoftKeyboard();
                getActivity().onBackPressed();
            }
        });

        toolbarSearch.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search bar's back arrow runs the reveal with its last flag false, where
                // opening search passes true.
                AnimUtils.circleReveal(toolbarSearch, 1, true, false, mContext);
            }
        });
    }

    @Override
    protected void sendAnalytics() {
    }

    @Override
    protected boolean showExpansion() {
        // History entries carry an expansion, so it is shown alongside the name.
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete_history:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                alertDialog.setTitle(R.string.delete_scan_history_question);
                alertDialog.setMessage(R.string.delete_scan_history_detail);
                alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing the key deletes the whole history at once. The list and the
                        // empty-state text are updated directly instead of reloading.
                        mContext.getSharedPreferences(CARD_HISTORY, Context.MODE_PRIVATE).edit()
                                .remove(CARD_NAME).commit();
                        mAdapter.clearCards();
                        tvNoCards.setVisibility(View.VISIBLE);
                    }
                });

                alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
                // Returns false after showing the dialog, the same as for unknown items; only the
                // search item reports the click as handled.
                return false;
            case R.id.menu_search_cards:
                // Click on search icon
                toolbarSearch.setNavigationIcon(R.drawable.ic_arrow_back_accent_24dp);
                toolbarSearch.setTitle(setToolbarTitle());
                // The query text reaches this fragment through the listener methods it inherits
                // from the base class.
                searchView.setOnQueryTextListener(this);
                searchView.setQueryHint(setQueryHint());
                searchView.setIconified(false);
                AnimUtils.circleReveal(toolbarSearch, 1, true, true, mContext);
                return true;
        }
        return false;
    }
}
