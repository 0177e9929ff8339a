/*
 * Lists all decks stored in the database, opens a deck's cards on tap, and offers per-deck options
 * in a bottom sheet. getDecks reloads the decks list from the database, passes it to the adapter
 * and shows or hides the empty-state text. It runs at start, after the add dialog creates a deck,
 * and when the bottom sheet reports onDone. Each bottom sheet gets its own
 * DecksBottomSheetListener, built with the deck's position, id and name, which answers through
 * bottomSheetClickListener.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.adapter.DeckOverviewAdapter;
import pt.ixvilix.cardscanner.helpers.database.DeckDataBaseHelper;
import pt.ixvilix.cardscanner.listener.DecksBottomSheetClickListener;
import pt.ixvilix.cardscanner.listener.DecksBottomSheetListener;
import pt.ixvilix.cardscanner.listener.RecyclerViewClickListener;
import pt.ixvilix.cardscanner.model.Deck;
import pt.ixvilix.cardscanner.navigation.Navigator;

public class DeckOverviewFragment extends Fragment {

    private Toolbar toolbar;
    private FloatingActionButton fabAddNewDeck;
    private RecyclerView rvDecks;
    private TextView noDecks;
    private DeckOverviewAdapter mAdapter;
    private ArrayList<Deck> decks = new ArrayList<>();
    private TextView editName;
    private TextView editImage;
    private TextView deleteDeck;
    private TextView exportDeck;

    /**
     * Takes no arguments, since every value comes from the database.
     */
    public static DeckOverviewFragment newInstance() {
        return new DeckOverviewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are wired and decks loaded inside onCreateView using the freshly inflated view,
        // because getView() is not set until this method returns.
        final View view = inflater.inflate(R.layout.fragment_deck_overview, container, false);
        setupViews(view);
        init();

        return view;
    }

    private void setupViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        rvDecks = view.findViewById(R.id.rv_deck_overview);
        fabAddNewDeck = view.findViewById(R.id.fab_add_deck);
        noDecks = view.findViewById(R.id.tv_no_decks);
    }

    private void init() {
        configToolbar();
        configRecyclerView();
        fabAddNewDeck.setOnClickListener(fabListener);

        getDecks();
    }

    private void configRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new DeckOverviewAdapter(recyclerViewListener);
        rvDecks.setAdapter(mAdapter);
        rvDecks.setLayoutManager(lm);
    }

    private void configToolbar() {
        toolbar.setTitle(R.string.decks);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    private final RecyclerViewClickListener recyclerViewListener = new RecyclerViewClickListener() {
        @Override
        public void onClick(View view, int position) {
            // Passes the list position, not the deck's database id.
            Navigator.navigateToDeckCards(getActivity(), position);
        }

        @Override
        public void onOptions(View view, int position) {

            showBottomSheetDialog(position);
        }
    };

    private final View.OnClickListener fabListener = new View.OnClickListener() {

        public void onClick(View v) {
            LayoutInflater li = LayoutInflater.from(getActivity());
            // No parent is given, since the layout is only used as the dialog's content.
            final View customView = li.inflate(R.layout.deck_name_input, null);

            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setView(customView);

            final EditText userInputDialogEditText = customView.findViewById(R.id.userInputDialog);
            builder.setPositiveButton(
                    "Done",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // An empty name still creates a deck, called "New deck"; only Cancel
                            // leaves the database unchanged.
                            if (userInputDialogEditText
                                    .getText().toString().length() > 0) {
                                DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).addDeck(new Deck(0, userInputDialogEditText.getText().toString(), 0));
                                // The list is reloaded through getDecks, so the new deck comes
                                // with the id the database gave it.
                                getDecks();
                            } else {
                                DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).addDeck(new Deck(0, "New deck", 0));
                                getDecks();
                            }
                        }
                    })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            builder.create().show();
        }
    };

    /**
     * Removes the row through the adapter without reloading from the database.
     */
    private void removeDeck(int position) {
        mAdapter.removeItem(position);
    }

    /**
     * Receives the bottom sheet's results: onDone reloads all decks, and onRemove drops one row by
     * position.
     */
    private final DecksBottomSheetClickListener bottomSheetClickListener = new DecksBottomSheetClickListener() {
        @Override
        public void onDone() {
            getDecks();
        }

        @Override
        public void onRemove(int position) {
            removeDeck(position);
        }
    };

    private void getDecks() {
        // The decks field is replaced on each call, so adapter positions index the list from the
        // latest call.
        decks = DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).getAllDecks();
        mAdapter.updateDataSet(decks);
        if (decks.isEmpty()) {
            noDecks.setVisibility(View.VISIBLE);
        } else {
            if (noDecks.getVisibility() == View.VISIBLE)
                noDecks.setVisibility(View.GONE);
        }
    }

    /**
     * The position indexes decks, so it relies on decks matching what the adapter shows. The
     * option views are stored in fields and bound again each time a sheet opens.
     */
    private void showBottomSheetDialog(int position) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.decks_overview_bottom_sheet,
                null);
        TextView deckName = view.findViewById(R.id.tv_deck_name);

        deckName.setText(decks.get(position).getDeckName());

        editName = view.findViewById(R.id.tv_edit_deck_name);
        editImage = view.findViewById(R.id.tv_edit_deck_image);
        deleteDeck = view.findViewById(R.id.tv_delete_deck);
        exportDeck = view.findViewById(R.id.tv_export_deck);
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

        // The deck's id and name are captured when the sheet opens, and all four options share
        // this one listener.
        DecksBottomSheetListener listener = new DecksBottomSheetListener(position, dialog, getActivity(), decks.get(position).getDeckId(), decks.get(position).getDeckName(), bottomSheetClickListener);
        editName.setOnClickListener(listener);
        editImage.setOnClickListener(listener);
        deleteDeck.setOnClickListener(listener);
        exportDeck.setOnClickListener(listener);

        dialog.setContentView(view);
        dialog.show();
    }
}
