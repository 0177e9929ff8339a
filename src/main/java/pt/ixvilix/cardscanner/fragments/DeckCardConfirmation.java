/*
 * Shows one card from the local card database and lets the user choose how many copies to add to a
 * deck, or mark it as the deck's representation card, then writes that choice through
 * DeckDataBaseHelper. newInstance packs the ids and limits into the arguments Bundle. onCreateView
 * inflates the layout, and onViewCreated then runs setupViews before init, because init reads the
 * arguments and works on the views that setupViews looks up. The switch and confirm listeners
 * share the cardInputQuantity string. On confirm, that quantity is checked against maxCardQuantity
 * and the cards already in the deck before the card row is added, replaced or incremented.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixravia.appbase.helper.PreferencesHelper;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.helpers.AnalyticsHelper;
import pt.ixvilix.cardscanner.helpers.database.CardDataBaseHelper;
import pt.ixvilix.cardscanner.helpers.database.DeckDataBaseHelper;
import pt.ixvilix.cardscanner.model.DatabaseCard;

/**
 * Fragment that confirms adding a card to a deck.
 */
public class DeckCardConfirmation extends Fragment {
    private int deckType;
    /**
     * Upper bound on the total number of cards in the deck, read from the arguments in init and
     * used both for the limit check and for the "remaining" count in the success message.
     */
    int maxCardQuantity;
    private int cardId, deckId;
    private TextView tvCrown;
    private Button btnConfirm;
    private DatabaseCard card;
    private ImageView ivCard;
    private ImageButton ib1, ib2, ib3, ib4;
    private Switch switchRepresentation;
    private TextInputLayout til;
    private EditText cardQuantity;
    private TextView cardName;
    private Toolbar toolbar;
    private BottomNavigationViewEx bottomNavigationViewEx;
    private MaterialProgressBar circularProgressbar;
    private LinearLayout linearLayoutQuantity;
    /**
     * Quantity as text, shared by the switch listener and the confirm listener. It is "1" at start
     * and whenever the card is marked as representation.
     */
    private String cardInputQuantity = "1";
    private FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    /**
     * Computed once when the fragment object is constructed, so the remote config value must parse
     * as a decimal integer. A value of zero or less keeps the representation switch hidden in
     * configSwitch.
     */
    private final int cardRepresentationQuantity = Integer.parseInt(firebaseRemoteConfig.getString(Constants.MAX_CARDS_REPRESENTATION));
    // Keys of values stored in the arguments Bundle
    private static final String CARD_ID = "cardId";
    private static final String DECK_ID = "deckId";
    private static final String DECK_TYPE = "deckType";
    private static final String MAX_QUANTITY = "max_quantity";

    /**
     * Stores all four values in the arguments Bundle rather than in fields, so init can read them
     * back with getArguments once the view exists.
     */
    public static DeckCardConfirmation newInstance(int cardId, int deckId, int deckType, int maxCardQuantity) {
        // Use a bundle to send informations to DeckCardConfirmation Object
        Bundle bundle = new Bundle();
        bundle.putInt(CARD_ID, cardId);
        bundle.putInt(DECK_ID, deckId);
        bundle.putInt(DECK_TYPE, deckType);
        bundle.putInt(MAX_QUANTITY, maxCardQuantity);
        DeckCardConfirmation deckFragment = new DeckCardConfirmation();
        deckFragment.setArguments(bundle);
        return deckFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup views into xml
        setupViews();
        // Must follow setupViews: init calls methods that set text, visibility and listeners on
        // the fields that setupViews assigns.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View mainView = inflater.inflate(R.layout.fragment_deck_confirm, container, false);
        return mainView;
    }

    /**
     * Setup views into xml. This method locate view elements and set Listeners.
     */
    private void setupViews() {
        // Toolbar
        toolbar = getView().findViewById(R.id.toolbar_confirmation);
        tvCrown = getView().findViewById(R.id.tv_crown);
        // Quantity input layout
        til = getView().findViewById(R.id.til);
        // Buttons
        btnConfirm = getView().findViewById(R.id.btn_deck_confirm);
        ivCard = getView().findViewById(R.id.iv_card);
        cardName = getView().findViewById(R.id.tv_card_name);
        linearLayoutQuantity = getView().findViewById(R.id.ll_quantity);
        switchRepresentation = getView().findViewById(R.id.switch_representation);
        circularProgressbar = getView().findViewById(R.id.progress_confirmation);
        // The bottom navigation belongs to the hosting activity, so it is looked up there instead
        // of in the fragment view, and hidden while this screen is shown.
        bottomNavigationViewEx = getActivity().findViewById(R.id.navigation);
        bottomNavigationViewEx.setVisibility(View.GONE);

        // Card quantity
        cardQuantity = getView().findViewById(R.id.edit_number);
        ib1 = getView().findViewById(R.id.ib_1);
        ib2 = getView().findViewById(R.id.ib_2);
        ib3 = getView().findViewById(R.id.ib_3);
        ib4 = getView().findViewById(R.id.ib_4);
        // Set Listeners
        btnConfirm.setOnClickListener(confirmListener);
        // All four quantity buttons share one listener, which tells them apart by view id.
        ib1.setOnClickListener(quantityListener);
        ib2.setOnClickListener(quantityListener);
        ib3.setOnClickListener(quantityListener);
        ib4.setOnClickListener(quantityListener);
    }

    private void init() {
        // Get bundle data
        cardId = getArguments().getInt(CARD_ID);
        deckId = getArguments().getInt(DECK_ID);
        deckType = getArguments().getInt(DECK_TYPE);
        maxCardQuantity = getArguments().getInt(MAX_QUANTITY);
        // Load card object
        card = CardDataBaseHelper.getInstance(getActivity().getApplicationContext()).getSingleCard(cardId);
        // Toggle views
        configToolbar();
        configSwitch();
        // Runs after configSwitch so that, for a card that is already the representation, it hides
        // the switch again even if configSwitch has just made it visible.
        representationAlreadyInDeck();
        // Load card img and text. Set default values
        loadCardImageAndText();
        cardQuantity.setText("1");
        ib1.setSelected(true);
    }

    /**
     * If the card is already the deck's representation, the screen is locked: quantity input is
     * hidden, the crown is shown, and the confirm button is recoloured, relabelled and disabled,
     * so no further add can be made from here.
     */
    private void representationAlreadyInDeck() {
        // Check if card is already Deck Representation
        if (DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).isAlreadyRepresentation(deckId, cardId)) {
            // Hide switch, encapsulate quantity layout and represent by a crown
            switchRepresentation.setVisibility(View.GONE);
            til.setVisibility(View.GONE);
            linearLayoutQuantity.setVisibility(View.GONE);
            tvCrown.setVisibility(View.VISIBLE);
            btnConfirm.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccentAlpha));
            btnConfirm.setText(getString(R.string.representation_card_already_on_deck, getString(R.string.deck_representation_name)));
            btnConfirm.setEnabled(false);
        }
    }

    private void configSwitch() {
        // The switch is only offered for deckType 0 and a positive quota. Example: quota 1 with
        // one representation already in the deck gives 1 >= 1, so the switch is hidden again.
        if (cardRepresentationQuantity > 0 && deckType == 0) {
            switchRepresentation.setVisibility(View.VISIBLE);
            switchRepresentation.setOnCheckedChangeListener(switchListener);
            // If maximum number of representation have been reached switch will not show
            if (DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).getNumberRepresentationInDeck(deckId) >= cardRepresentationQuantity) {
                switchRepresentation.setVisibility(View.GONE);
            }
        }
    }

    // Switch listener
    private final CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Marking as representation hides the quantity controls and fixes the quantity at one
            // copy.
            if (isChecked) {
                til.setVisibility(View.GONE);
                linearLayoutQuantity.setVisibility(View.GONE);
                tvCrown.setVisibility(View.VISIBLE);
                cardInputQuantity = "1";
                // Log the representation mark to analytics
                AnalyticsHelper.getInstance().markedAsRepresentation();

            } else {
                til.setVisibility(View.VISIBLE);
                linearLayoutQuantity.setVisibility(View.VISIBLE);
                tvCrown.setVisibility(View.GONE);
                // Unmarking takes the quantity back from whatever the text field currently holds.
                cardInputQuantity = cardQuantity.getText().toString();
            }
        }
    };

    private final View.OnClickListener quantityListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // Each button writes its number into the text field and selects only itself, so the
            // highlighted button matches the text until the user types in the field directly.
            switch (view.getId()) {
                case R.id.ib_1:
                    cardQuantity.setText("1");
                    ib1.setSelected(true);
                    ib2.setSelected(false);
                    ib3.setSelected(false);
                    ib4.setSelected(false);
                    break;
                case R.id.ib_2:
                    cardQuantity.setText("2");
                    ib2.setSelected(true);
                    ib1.setSelected(false);
                    ib3.setSelected(false);
                    ib4.setSelected(false);
                    break;
                case R.id.ib_3:
                    cardQuantity.setText("3");
                    ib3.setSelected(true);
                    ib1.setSelected(false);
                    ib2.setSelected(false);
                    ib4.setSelected(false);
                    break;
                case R.id.ib_4:
                    cardQuantity.setText("4");
                    ib4.setSelected(true);
                    ib1.setSelected(false);
                    ib2.setSelected(false);
                    ib3.setSelected(false);
                    break;
            }
        }
    };

    private final View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override public void onClick(View view) {

            // Read card quantity from input unless the card is marked as representation
            if (!switchRepresentation.isChecked()) {
                cardInputQuantity = cardQuantity.getText().toString();
            }
            // Checking if card quantity is empty
            if (!cardInputQuantity.isEmpty()) {
                // Checking if card quantity is bigger than maximum
                int getAmountCardsOndeck = DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).getCardsQuantityInDeck(deckId, deckType);
                // Rejects the add if the total would exceed the limit, writing nothing. Example:
                // max 40 with 38 cards already in the deck and an input of 3 gives 41 > 40, so
                // only the snackbar is shown.
                if (Integer.parseInt(cardInputQuantity) + getAmountCardsOndeck > maxCardQuantity) {
                    showSnackbar(R.id.cl_confirm, getString(R.string.max_cards_reached, maxCardQuantity), Snackbar.LENGTH_SHORT);

                } else {
                    // Add card to deck if it does not exist on deck. Otherwise it will update quantity.
                    if (!DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).checkIfCardExistsOnDeck(deckId, card.name)) {
                        DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).addCardToDeck(card, deckId, Integer.parseInt(cardInputQuantity), deckType, switchRepresentation.isChecked());
                    } else {
                        if (switchRepresentation.isChecked()) {
                            // Marking an existing card as representation deletes its row and
                            // re-adds it with the representation flag and a quantity of 1,
                            // replacing the previous quantity instead of adding to it.
                            DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).deleteCardInDeck(deckId, card.name);
                            DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).addCardToDeck(card, deckId, Integer.parseInt(cardInputQuantity), deckType, switchRepresentation.isChecked());
                        } else {
                            // For a card already in the deck, the chosen quantity is added to the
                            // stored one.
                            DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).addCardQuantityInDeck(deckId, card.name, Integer.parseInt(cardInputQuantity));
                        }
                    }
                    // Display message to user and move to previous screen
                    if (cardInputQuantity.equals("1")) {
                        // The snackbar is attached to the activity's container view, not this
                        // fragment's cl_confirm layout, and the screen is then left with
                        // onBackPressed.
                        showSnackbar(R.id.container, getString(R.string.added_to_deck_singular, cardInputQuantity, (maxCardQuantity - (getAmountCardsOndeck + Integer.parseInt(cardInputQuantity)))), Snackbar.LENGTH_SHORT);
                        getActivity().onBackPressed();

                    } else {
                        showSnackbar(R.id.container, getString(R.string.added_to_deck_plural, cardInputQuantity, (maxCardQuantity - (getAmountCardsOndeck + Integer.parseInt(cardInputQuantity)))), Snackbar.LENGTH_SHORT);
                        getActivity().onBackPressed();
                    }
                }
            } else {
                // If card quantity is empty it will show an error message
                til.setError(getText(R.string.confirmation_error_empty));
            }
        }
    };

    private void configToolbar() {
        // The toolbar's back arrow leaves the screen the same way the back key does.
        toolbar.setTitle(R.string.card_confirmation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * The image address is the stored preference value for the key as it stands, followed by the
     * card id and ".jpg". The card name is set right away, without waiting for the image to load.
     */
    private void loadCardImageAndText() {
        // Load card from Picasso with callbacks
        Picasso.with(getActivity())
                .load(PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "tscgBLOB", "") + cardId + ".jpg")
                .noFade()
                .into(ivCard, new Callback() {
                    // On success, the loaded image replaces the spinner.
                    @Override
                    public void onSuccess() {
                        // Hide spinner
                        circularProgressbar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        // On failure, a placeholder image is shown instead. A NullPointerException
                        // from setting it is caught and ignored, and the spinner is hidden in
                        // either case.
                        try {
                            // If the image fails to load it will set default img
                            ivCard.setImageResource(R.drawable.ic_no_img);
                        } catch (NullPointerException e) {

                        }
                        // Hide spinner
                        circularProgressbar.setVisibility(View.GONE);
                    }
                });
        cardName.setText(card.name);
    }

    /**
     * Show a snack bar with a predefined style.
     *
     * @param containerId Container that Snack Bar will appear
     * @param message     String to show
     * @param duration    Duration of message
     */
    private void showSnackbar(int containerId, String message, int duration) {
        // Snack Bar to show the message
        try {
            // The container is looked up on the activity. Snackbar.make throws
            // IllegalArgumentException when it finds no suitable parent view; that is caught here,
            // and the message is then not shown.
            final Snackbar snackbar = Snackbar.make(getActivity().findViewById(containerId), message, duration);

            // Snack Bar colors
            snackbar.getView().setBackgroundColor(Color.parseColor("#1a1a1a"));

            // Adds a dismiss action that closes the snackbar before its duration runs out.
            snackbar.setAction(R.string.dismiss, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snackbar.dismiss();
                }
            });

            snackbar.show();
        } catch (IllegalArgumentException c) {

        }
    }

    /**
     * Only delegates to the superclass; no state or views are released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
