/*
 * Builds a new card sale, or edits an existing one, and sends it to a sales service once
 * authorization tokens are fresh. The arguments choose the mode: a card id for a new sale, or a
 * parcelled SaleModel for an edit. onViewCreated binds the views and then init() loads the card
 * from the local database, sets up the adapters and the authorization service, and hides the
 * bottom navigation. The user's choices collect in two shared models: the sale and its nested sale
 * data. The enum listener fills in language and condition, while the switches, text fields and
 * auction end date are read at submit. Submitting first asks the auth state for fresh tokens. The
 * token callback then fills the models and calls create or update, and asyncListener shows the
 * failure or pops back to the sales screen.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixravia.appbase.helper.PreferencesHelper;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ClientSecretPost;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.adapter.EnumAdapter;
import pt.ixvilix.cardscanner.adapter.SimpleTextAdapter;
import pt.ixvilix.cardscanner.api.enumeration.MTG4All_ConditionsServiceEnum;
import pt.ixvilix.cardscanner.api.enumeration.MTG4All_CurrenciesServiceEnum;
import pt.ixvilix.cardscanner.api.enumeration.MTG4All_LanguagesServiceEnum;
import pt.ixvilix.cardscanner.api.model.MTG4ALLSaleDataModel;
import pt.ixvilix.cardscanner.api.model.SaleModel;
import pt.ixvilix.cardscanner.business.manager.SalesManager;
import pt.ixvilix.cardscanner.helpers.database.CardDataBaseHelper;
import pt.ixvilix.cardscanner.listener.EnumsListener;
import pt.ixvilix.cardscanner.listener.StringListener;
import pt.ixvilix.cardscanner.listener.TournamentListener;
import pt.ixvilix.cardscanner.model.DatabaseCard;
import pt.ixvilix.cardscanner.utils.AnimUtils;
import pt.ixvilix.cardscanner.utils.appauth.AuthStateManager;
import pt.ixvilix.cardscanner.utils.appauth.Configuration;

public class CreateSaleFragment extends Fragment {

    private EditText etPrice, cardQuantity, etMinBid;
    private MaterialProgressBar circularProgressbar;

    private static final String CARD_ID = "cardId";
    private static final String SALE_MODEL = "saleModel";

    private int cardId;
    /**
     * Auction end instant. It stays null until the auction switch is first checked, is changed by
     * the date and time pickers, and is read at submit only while the auction switch is on.
     */
    private Date endDate;
    private EnumAdapter languageAdapter, conditionAdapter;
    private boolean isEditing = false;
    /**
     * The Z pattern takes a numeric offset. Every string built here ends in -0000, so the parsed
     * dates are UTC instants.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    private Switch foilSwitch, alteredSwitch, signedSwitch, auctionSwitch;
    private CircularProgressButton btnSubmitSale;
    private DatabaseCard card;
    /**
     * The sale is replaced by the parcelled one in edit mode. mtg4ALLSaleDataModel always starts
     * empty, and submit attaches it to the sale, replacing any nested data the parcel carried.
     */
    private SaleModel sale = new SaleModel();
    private MTG4ALLSaleDataModel mtg4ALLSaleDataModel = new MTG4ALLSaleDataModel();
    private ImageView ivCard;
    private TextView tvCardName, tvCardExpansion, tvMinBid, tvBuyNow, tvPriceNormal;
    private RecyclerView rvCardLanguage, rvCardCondition;
    private BottomNavigationViewEx bottomNavigationViewEx;
    private Button btnChangeSet;
    private ArrayAdapter<MTG4All_CurrenciesServiceEnum> currencyAdapter;
    private TextView tvEndTime, tvEndDate;
    private LinearLayout llEndTime, llEndDate;
    private AuthStateManager mStateManager;
    private AuthorizationService mAuthService;
    /**
     * Client authentication for token refresh requests; ClientSecretPost sends the secret in the
     * POST body.
     */
    private ClientAuthentication clientAuth = new ClientSecretPost("YOUR_CLIENT_SECRET");


    public CreateSaleFragment() {
    }

    /**
     * Creates the fragment in create mode; init() reads CARD_ID only when no SALE_MODEL argument
     * exists.
     */
    public static CreateSaleFragment newInstance(int cardId) {
        Bundle args = new Bundle();
        args.putInt(CARD_ID, cardId);

        CreateSaleFragment fragment = new CreateSaleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Edit mode is set here and again by init() from the SALE_MODEL argument, which a recreated
     * fragment still has.
     */
    public static CreateSaleFragment newInstance(SaleModel sale) {
        Bundle args = new Bundle();
        args.putParcelable(SALE_MODEL, sale);
        CreateSaleFragment fragment = new CreateSaleFragment();
        fragment.setArguments(args);
        fragment.isEditing = true;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_sale, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupViews must run first, because init() configures adapters on the RecyclerViews and
        // initEditingCard fills the views found there.
        setupViews();
        init();
    }

    private void setupViews() {
        // The bottom navigation comes from the activity, not the fragment layout. init() hides it
        // and onFinished shows it again.
        bottomNavigationViewEx = getActivity().findViewById(R.id.navigation);
        btnChangeSet = getView().findViewById(R.id.bt_change_set);
        tvEndDate = getView().findViewById(R.id.tv_end_date);
        tvEndTime = getView().findViewById(R.id.tv_end_time);
        llEndDate = getView().findViewById(R.id.ll_ending_date);
        llEndTime = getView().findViewById(R.id.ll_ending_time);
        auctionSwitch = getView().findViewById(R.id.switch_isauction);
        etPrice = getView().findViewById(R.id.edit_price);
        cardQuantity = getView().findViewById(R.id.edit_number);
        foilSwitch = getView().findViewById(R.id.switch_isfoil);
        alteredSwitch = getView().findViewById(R.id.switch_isaltered);
        signedSwitch = getView().findViewById(R.id.switch_issigned);
        rvCardLanguage = getView().findViewById(R.id.rv_language);
        rvCardCondition = getView().findViewById(R.id.rv_condition);
        circularProgressbar = getView().findViewById(R.id.progress_new_sale);
        ivCard = getView().findViewById(R.id.iv_card_image);
        tvCardName = getView().findViewById(R.id.tv_card_name);
        tvCardExpansion = getView().findViewById(R.id.tv_card_expansion);
        btnSubmitSale = getView().findViewById(R.id.btn_confirm_sell);
        tvMinBid = getView().findViewById(R.id.tv_min_bid);
        tvBuyNow = getView().findViewById(R.id.tv_buy_now_price);
        tvPriceNormal = getView().findViewById(R.id.tv_price_normal);
        etMinBid = getView().findViewById(R.id.edit_minimum_bid);

        btnSubmitSale.setOnClickListener(v -> submitSale());

        tvEndDate.setOnClickListener(auctionTimeListener);

        tvEndTime.setOnClickListener(auctionTimeListener);

        // Turning the auction on shows the auction fields and resets the end to 23:59 today. With
        // local date Y, M and D, the string is Y-MM-DDT23:59:00.000-0000, which is 23:59 UTC on
        // the local calendar day.
        auctionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvPriceNormal.setVisibility(View.INVISIBLE);
                tvBuyNow.setVisibility(View.VISIBLE);
                tvMinBid.setVisibility(View.VISIBLE);
                etMinBid.setVisibility(View.VISIBLE);
                llEndTime.setVisibility(View.VISIBLE);
                llEndDate.setVisibility(View.VISIBLE);
                tvEndTime.setText("23:59");
                tvEndDate.setText(new SimpleDateFormat("dd MMM").format(Calendar.getInstance().getTime()));
                try {
                    // Calendar.MONTH is zero-based, so 1 is added, and %02d pads values such as 3
                    // to 03 so the pattern matches.
                    endDate = dateFormat.parse(Calendar.getInstance().get(Calendar.YEAR) + "-"
                            + String.format("%02d", (Calendar.getInstance().get(Calendar.MONTH) + 1))
                            + "-" + String.format("%02d", Calendar.getInstance().get(Calendar.DATE))
                            + "T" + tvEndTime.getText().toString() + ":00.000-0000");
                } catch (ParseException ignored) {
                    // If parsing fails, endDate keeps its previous value.
                    ignored.getMessage();
                }
            } else {
                // Turning the auction off only hides the fields. endDate is kept, but it is not
                // sent because submit skips the auction fields when the switch is off.
                tvPriceNormal.setVisibility(View.VISIBLE);
                tvBuyNow.setVisibility(View.GONE);
                tvMinBid.setVisibility(View.GONE);
                etMinBid.setVisibility(View.GONE);
                llEndTime.setVisibility(View.GONE);
                llEndDate.setVisibility(View.GONE);
            }
        });

        btnChangeSet.setOnClickListener(v -> showBottomSheetDialog());
    }

    private void init() {
        configRecyclerView();
        configCurrencySpinner();

        // The arguments decide the mode, overriding whatever newInstance set on the field.
        isEditing = getArguments().containsKey(SALE_MODEL);
        if (isEditing) {
            sale = getArguments().getParcelable(SALE_MODEL);
            // The sale stores the card id as a Long, and here it is narrowed to the int that the
            // database lookups take.
            cardId = (int) sale.getCardId().longValue();
            btnSubmitSale.setText(R.string.update);
            // This needs the adapters that configRecyclerView created at the start of init().
            initEditingCard();
        } else {
            cardId = getArguments().getInt(CARD_ID);
        }

        // The card must be loaded before loadCardImageAndText(), which reads its name and
        // expansion.
        card = CardDataBaseHelper.getInstance(getActivity().getApplicationContext()).getSingleCard(cardId);

        mStateManager = AuthStateManager.getInstance(getActivity());
        Configuration mConfiguration = Configuration.getInstance(getActivity());

        // The service is built with the configuration's connection builder and is used by
        // performActionWithFreshTokens in submitSale.
        mAuthService = new AuthorizationService(
                getActivity(),
                new AppAuthConfiguration.Builder()
                        .setConnectionBuilder(mConfiguration.getConnectionBuilder())
                        .build());
        BottomNavigationViewEx navigationView = getActivity().findViewById(R.id.navigation);
        navigationView.setVisibility(View.GONE);

        loadCardImageAndText(cardId);
    }

    private void initEditingCard() {
        // getIntValue() minus 1 gives the adapter position, so an enum whose int value is 1
        // selects the first item.
        languageAdapter.editingCard(sale.getMTG4ALLSaleData().getLanguage().getIntValue()-1);
        conditionAdapter.editingCard(sale.getMTG4ALLSaleData().getCondition().getIntValue()-1);
        // Edits start with the auction switch off and show the stored quantity and price.
        auctionSwitch.setChecked(false);
        cardQuantity.setText(String.valueOf(sale.getQuantity()));
        etPrice.setText(String.valueOf(sale.getPrice()));
    }

    private void configCurrencySpinner() {
        Spinner currencySpinner = getView().findViewById(R.id.currency_spinner);

        currencyAdapter = new ArrayAdapter<>(getActivity(), R.layout.currency_spinner_item, MTG4All_CurrenciesServiceEnum.values());
        currencySpinner.setAdapter(currencyAdapter);
        // The selection is restored from the saved "currency" index, which defaults to the first
        // currency.
        currencySpinner.setSelection(PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "currency", 0));
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection is saved, and submitSale reads the currency through this saved
                // index rather than from the spinner.
                PreferencesHelper.setPreferences(getActivity().getApplicationContext(), "currency", i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void configRecyclerView() {

        // The keys "condition" and "language" must match the cases in enumsListener, otherwise
        // picks are ignored.
        conditionAdapter = new EnumAdapter("condition", MTG4All_ConditionsServiceEnum.values(), enumsListener);
        languageAdapter = new EnumAdapter("language", MTG4All_LanguagesServiceEnum.values(), enumsListener);

        rvCardCondition.setAdapter(conditionAdapter);
        rvCardLanguage.setAdapter(languageAdapter);

        // Each RecyclerView needs its own LayoutManager, because one manager can be attached to
        // only one RecyclerView.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager horizontalLayoutManager2 = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);

        rvCardLanguage.setLayoutManager(horizontalLayoutManager);
        rvCardCondition.setLayoutManager(horizontalLayoutManager2);

    }

    /**
     * The image uses the parameter, but the texts come from the field card. Callers must therefore
     * set card to the same id first, as showBottomSheetDialog does.
     */
    private void loadCardImageAndText(int cardId) {
        //Load the card
        Picasso.with(getActivity())
                .load(PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "tscgBLOB", "") + cardId + ".jpg")
                .noFade()
                .into(ivCard, new Callback() {
                    @Override
                    public void onSuccess() {
                        //Hide circular loading bar
                        circularProgressbar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        // The placeholder image replaces a failed load, and the progress bar is
                        // hidden on both outcomes.
                        try {
                            ivCard.setImageResource(R.drawable.ic_no_img);
                        } catch (NullPointerException ignored) {
                        }

                        //Hide circular loading bar
                        circularProgressbar.setVisibility(View.GONE);
                    }
                });
        tvCardName.setText(card.name);
        tvCardExpansion.setText(card.expansion);
    }

    /**
     * This is the first stage of submitting. It reads the switches and currency, animates the
     * button, then hands control to the token callback, which builds and sends the sale.
     */
    private void submitSale() {
        mtg4ALLSaleDataModel.setIsFoil(foilSwitch.isChecked());
        mtg4ALLSaleDataModel.setIsAltered(alteredSwitch.isChecked());
        mtg4ALLSaleDataModel.setIsSigned(signedSwitch.isChecked());

        // The saved index picks the currency from the adapter, and it is used both as the sale
        // currency and as the bid currency.
        MTG4All_CurrenciesServiceEnum currency = currencyAdapter.getItem(PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "currency", 0));
        mtg4ALLSaleDataModel.setCurrency(currency);
        mtg4ALLSaleDataModel.setCurrentBidCurrency(currency);

        // The first call starts the button's progress animation, and the second animates its
        // bottom margin to 12. onError animates the margin back to 0.
        btnSubmitSale.startAnimation();
        btnSubmitSale.startAnimation(AnimUtils.bottomMarginWithAnimation(getActivity().getApplicationContext(), 12, btnSubmitSale, 100));

        // The method reference resolves to the three-argument overload, whose parameters match the
        // tokens-and-exception callback.
        mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, clientAuth, this::submitSale);
    }

    private void submitSale(String accessToken, String idToken, AuthorizationException ex) {

        // Without fresh tokens the sale cannot be sent: the failure is shown.
        if (ex != null) {
            // Routing the error through asyncListener gives the same red button and snackbar as a
            // failed request.
            asyncListener.onError(Constants.GENERAL_ERROR);
            return;
        }

        // Parsing fails on empty or non-numeric text. For example, an empty quantity makes
        // Integer.parseInt throw, and the catch below reverts the button and shows a message.
        try {
            Calendar cal = Calendar.getInstance();

            mtg4ALLSaleDataModel.setIsAuction(auctionSwitch.isChecked());
            mtg4ALLSaleDataModel.setProviderCardId(card.externalId);

            sale.setCardName(card.name);
            // The expansion is taken from the displayed text, which loadCardImageAndText set from
            // the current card.
            sale.setExpansionName(tvCardExpansion.getText().toString());
            sale.setQuantity(Integer.parseInt(cardQuantity.getText().toString()));
            sale.setPrice(Float.parseFloat(etPrice.getText().toString()));
            // cardId may differ from the original if another set was chosen in the bottom sheet.
            sale.setCardId((long) cardId);
            // The minimum bid, start (now) and end date are set only for auctions. Non-auction
            // sales leave these fields as they were.
            if (auctionSwitch.isChecked()) {
                mtg4ALLSaleDataModel.setMinimumBid(Float.parseFloat(etMinBid.getText().toString()));
                mtg4ALLSaleDataModel.setStartDate(cal.getTime());
                mtg4ALLSaleDataModel.setEndDate(endDate);
            }
            sale.setComments("comment");
            sale.setMTG4ALLSaleData(mtg4ALLSaleDataModel);

            SalesManager salesManager = new SalesManager();

            // An update is addressed by the friendly id of the parcelled sale, so only edit mode
            // uses it.
            if (isEditing)
                salesManager.updateSale(accessToken, sale.getFriendlyId(), sale, asyncListener);
            else
                salesManager.createNewSale(accessToken, asyncListener, sale);

        } catch (Exception e) {
            btnSubmitSale.revertAnimation();
            showSnackBar(getString(R.string.complete_sale_2));
        }
    }

    private void showSnackBar(String message) {
        // The snackbar is anchored to a layout found in the activity, not in this fragment's view.
        Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.create_sale_overview_layout),
                message, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.parseColor("#1a1a1a"));
        snackbar.show();
    }

    private void showBottomSheetDialog() {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());

        // The expansions are looked up by the displayed card name. When the sheet is shown, each
        // entry is passed to the listener when picked.
        ArrayList<String> expansions = CardDataBaseHelper.getInstance(getActivity().getApplicationContext()).getExpansions(tvCardName.getText().toString());

        StringListener listener = s -> {
            //Close bottom sheet
            mBottomSheetDialog.dismiss();

            //Get new cardId
            int newCardId = CardDataBaseHelper.getInstance(getActivity().getApplicationContext()).getSingleCardId(card.name, s);
            // The sale is for the card of the chosen set from now on.
            cardId = newCardId;
            card = CardDataBaseHelper.getInstance(getActivity().getApplicationContext()).getSingleCard(cardId);

            circularProgressbar.setVisibility(View.VISIBLE);
            loadCardImageAndText(newCardId);
        };

        // The sheet is shown only when the card exists in more than one set; otherwise a message
        // says there are no other sets.
        if (expansions.size() > 1) {
            View sheetView = getActivity().getLayoutInflater().inflate(R.layout.change_set_bottom_sheet, null);

            RecyclerView rv = sheetView.findViewById(R.id.rv_sale_bottomsheet);
            rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            SimpleTextAdapter newAdapter = new SimpleTextAdapter(expansions, listener);
            rv.setAdapter(newAdapter);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();
        } else
            showSnackBar(getString(R.string.no_more_sets));
    }

    private final View.OnClickListener auctionTimeListener = v -> {
        final Calendar cal = Calendar.getInstance();
        // Both end views share this listener. The time view opens a time picker, and any other
        // view opens a date picker.
        if (v.getId() == tvEndTime.getId()) {
            // The pickers open at the current local time and date, not at endDate.
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (view, hourOfDay, minute) -> {
                // Picking a time updates the text and endDate's time, read as UTC as the date
                // picker's text is. A date picked later uses whatever time is shown then.
                tvEndTime.setText(String.format("%02d:%02d", hourOfDay, minute));
                // The calendar works in UTC, so the chosen hour and minute replace the UTC time of
                // endDate. Picking 18:30 gives 18:30 UTC on the same UTC day.
                Calendar end = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                end.setTime(endDate);
                end.set(Calendar.HOUR_OF_DAY, hourOfDay);
                end.set(Calendar.MINUTE, minute);
                endDate = end.getTime();
            }, hour, min, true);
            timePickerDialog.show();
        } else {
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int date = cal.get(Calendar.DATE);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view, year1, monthOfYear, dayOfMonth) -> {
                        // The text shows the day and the full month name in the default locale,
                        // while the switch writes the short "dd MMM" form.
                        tvEndDate.setText(dayOfMonth + " " + new DateFormatSymbols().getMonths()[monthOfYear]);
                        try {
                            // The picker's month is zero-based. Picking day 7 with month index 2
                            // while 23:59 is shown parses the date part 03-07 followed by
                            // T23:59:00.000-0000.
                            endDate = dateFormat.parse(year1 + "-"
                                    + String.format("%02d", monthOfYear + 1)
                                    + "-" + String.format("%02d", dayOfMonth)
                                    + "T" + tvEndTime.getText().toString() + ":00.000-0000");
                        } catch (ParseException ignored) {
                            ignored.getMessage();
                        }
                    }, year, month, date);
            datePickerDialog.show();
        }
    };

    private final EnumsListener enumsListener = (key, value) -> {
        switch (key) {
            case "language":
                // valueOf requires the value to be exactly a constant name, otherwise it throws
                // IllegalArgumentException.
                mtg4ALLSaleDataModel.setLanguage(MTG4All_LanguagesServiceEnum.valueOf(value));
                break;
            case "condition":
                mtg4ALLSaleDataModel.setCondition(MTG4All_ConditionsServiceEnum.valueOf(value));
                break;
            // Keys other than "language" and "condition" are ignored.
            default:
                break;
        }
    };

    private final TournamentListener asyncListener = new TournamentListener() {
        @Override
        public void onError(Object message) {
            // The failure animation turns the button red with a close icon.
            AnimUtils.buttonDoneAnimation(getActivity(), btnSubmitSale, R.color.material_red, R.drawable.ic_close_white_48dp);
            String errorMessage = message.toString();
            // The two known error constants are mapped to readable strings, and any other message
            // is shown as it is.
            if (errorMessage.equals(Constants.GENERAL_ERROR))
                errorMessage = getString(R.string.error_general);
            else if (errorMessage.equals(Constants.NETWORK_ERROR))
                errorMessage = getString(R.string.no_network_available_title);
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.cl_create_sale_tournament),
                    errorMessage, Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(Color.parseColor("#1a1a1a"));
            // The button is reverted and its margin animated back to 0 on the UI thread.
            getActivity().runOnUiThread(() -> {
                btnSubmitSale.revertAnimation();
                btnSubmitSale.startAnimation(AnimUtils.bottomMarginWithAnimation(getActivity().getApplicationContext(), 0,
                        btnSubmitSale, 100));
            });
            snackbar.show();
        }

        @Override
        public void onFinished(Object message) {
            try {
                // UPDATE_FLAG is set to true in the preferences before going back.
                PreferencesHelper.setPreferences(getActivity(), Constants.UPDATE_FLAG, true);
                // Flag 0 pops the entries above the one named "sales" and leaves that entry on
                // top.
                getFragmentManager().popBackStack("sales", 0);
                getActivity().runOnUiThread(() -> bottomNavigationViewEx.setVisibility(View.VISIBLE));
            } catch (IllegalStateException ignored) {
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The button is bound in setupViews, so this expects the view to have been created.
        btnSubmitSale.dispose();
    }
}
