/*
 * Shows one sale, which newInstance stores as a Parcelable in the fragment's arguments and init
 * reads back. onViewCreated first binds every view, then fills in the card text, images and flags.
 * For auctions it also shows the bid details and starts a countdown to the end date. The edit
 * button opens the edit screen. The delete button asks for confirmation, gets fresh tokens from
 * the shared auth state and calls the sales manager; on success it sets the update flag and
 * navigates back. The parallax header listens to its sensor only between onResume and onPause.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.nvanbenschoten.motion.ParallaxImageView;
import com.squareup.picasso.Picasso;
import com.ixravia.appbase.helper.PreferencesHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ClientSecretPost;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.api.model.SaleModel;
import pt.ixvilix.cardscanner.business.manager.SalesManager;
import pt.ixvilix.cardscanner.helpers.database.PricesDataBaseHelper;
import pt.ixvilix.cardscanner.listener.TournamentListener;
import pt.ixvilix.cardscanner.navigation.Navigator;
import pt.ixvilix.cardscanner.utils.appauth.AuthStateManager;
import pt.ixvilix.cardscanner.utils.appauth.Configuration;

public class SaleDetail extends Fragment {

    private BottomNavigationViewEx bottomNavigationViewEx;


    /**
     * newInstance stores the sale under this key and init reads it back, so both must use the same
     * key.
     */
    private static final String SALE_MODEL = "saleModel";
    private FloatingActionButton fabEdit, fabDelete;
    private TextView cardQuantity,  tvCardPrice, cardName, cardExpansion, tvCardCurrency, tvPriceHeader;
    private TextView tvFoil, tvLanguage, tvCondition, tvAltered, tvSigned;
    private TextView tvDays, tvHours, tvMinutes, tvSeconds;
    private SaleModel sale;
    private ImageView ivCardImage;
    private ParallaxImageView ivHeader;
    private LinearLayout llAuctionHeaders, llAuctionHeaders2;
    private LinearLayout llBid;
    private TextView tvAuctionHeader, tvBidPrice, tvBidUser, tvBidCurrency;
    private MaterialProgressBar progressBar;
    private AuthStateManager mStateManager;
    private AuthorizationService mAuthService;
    private ClientAuthentication clientAuth = new ClientSecretPost("YOUR_CLIENT_SECRET");

    /**
     * The pattern mirrors the layout of java.util.Date.toString(), and Locale.US keeps day and
     * month names in English so parsing works whatever the device locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);

    public static SaleDetail newInstance(SaleModel saleModel) {
        Bundle args = new Bundle();
        args.putParcelable(SALE_MODEL, saleModel);
        SaleDetail fragment = new SaleDetail();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_sale_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run before init, because init and loadTextSymbols use the fields it
        // assigns; both run here because they need getView() to be non-null.
        setupViews();
        init();
    }

    private void setupViews() {
        // The bottom navigation belongs to the host activity, so it is looked up there rather than
        // in this fragment's view.
        bottomNavigationViewEx = getActivity().findViewById(R.id.navigation);
        tvPriceHeader = getView().findViewById(R.id.sale_detail_price_header);
        fabEdit = getView().findViewById(R.id.fab_edit_sale);
        fabDelete = getView().findViewById(R.id.fab_delete_sale);
        tvBidUser = getView().findViewById(R.id.bid_user);
        llBid = getView().findViewById(R.id.ll_bid);
        tvBidPrice = getView().findViewById(R.id.bid_price);
        tvBidCurrency = getView().findViewById(R.id.bid_currency);

        tvCardCurrency = getView().findViewById(R.id.card_currency);
        tvCardPrice = getView().findViewById(R.id.card_price);

        cardName = getView().findViewById(R.id.tv_card_name_sale_detail);
        cardExpansion = getView().findViewById(R.id.tv_card_expansion_sale_detail);

        cardQuantity = getView().findViewById(R.id.tv_card_quantity);
        progressBar = getView().findViewById(R.id.progress_sale_detail);
        ivCardImage = getView().findViewById(R.id.iv_card_image);
        ivHeader = getView().findViewById(R.id.iv_header);

        tvFoil = getView().findViewById(R.id.tv_foil);
        tvAltered = getView().findViewById(R.id.tv_altered);
        tvSigned = getView().findViewById(R.id.tv_signed);
        tvCondition = getView().findViewById(R.id.tv_condition);
        tvLanguage = getView().findViewById(R.id.tv_language);

        tvDays = getView().findViewById(R.id.tv_days);
        tvHours = getView().findViewById(R.id.tv_hours);
        tvMinutes = getView().findViewById(R.id.tv_minutes);
        tvSeconds = getView().findViewById(R.id.tv_seconds);

        llAuctionHeaders = getView().findViewById(R.id.ll_auction_headers);
        llAuctionHeaders2 = getView().findViewById(R.id.ll_auction_headers_2);
        tvAuctionHeader = getView().findViewById(R.id.sale_detail_auction_header);
        // The lambda reads sale when the button is clicked, so it sees the value init assigns
        // after this listener is set.
        fabEdit.setOnClickListener(view -> {
            Navigator.navigateToEditSale(getActivity(), sale);
        });

        fabDelete.setOnClickListener(view -> {
            showNoConfirmatioNDialog();
        });
    }

    private void init() {
        mStateManager = AuthStateManager.getInstance(getActivity());
        Configuration mConfiguration = Configuration.getInstance(getActivity());
        AppAuthConfiguration appAuth = new AppAuthConfiguration.Builder()
                .setConnectionBuilder(mConfiguration.getConnectionBuilder())
                .build();
        mAuthService = new AuthorizationService(getActivity(), appAuth);
        // Only hidden here; nothing in this class makes it visible again.
        if (bottomNavigationViewEx.getVisibility() == View.VISIBLE)
            bottomNavigationViewEx.setVisibility(View.GONE);
        sale = getArguments().getParcelable(SALE_MODEL);
        try {
            // Any null in the sale data throws out of loadTextSymbols partway through, leaving the
            // remaining fields at their layout values. init then still loads the images and
            // prices.
            loadTextSymbols();
        }catch (NullPointerException e){

        }
        loadCardImageAndText();
        getMarketPrices();
    }

    /**
     * The same URL goes to both the card image and the parallax header: the stored prefix, then
     * the card id, then ".jpg". Whichever load finishes first hides the progress bar, and a failed
     * load shows the ic_no_img drawable instead.
     */
    private void loadCardImageAndText() {
        Picasso.with(getActivity()).load(PreferencesHelper.getPreferences(getActivity().getApplicationContext(),
                "tscgBLOB", "") + sale.getCardId() + ".jpg").noFade().into(ivCardImage, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                try {
                    // The guard means an exception while setting the placeholder cannot skip
                    // hiding the progress bar below.
                    ivCardImage.setImageResource(R.drawable.ic_no_img);
                } catch (NullPointerException e) {
                }
                progressBar.setVisibility(View.GONE);
            }
        });
        Picasso.with(getActivity()).load(PreferencesHelper.getPreferences(getActivity().getApplicationContext(),
                "tscgBLOB", "") + sale.getCardId() + ".jpg").noFade().into(ivHeader, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                try {
                    ivHeader.setImageResource(R.drawable.ic_no_img);
                } catch (NullPointerException e) {
                }
                progressBar.setVisibility(View.GONE);
            }
        });
        cardName.setText(sale.getCardName());
        cardExpansion.setText(sale.getExpansionName());
    }

    /**
     * A null from any getter in the chain throws NullPointerException; init catches it.
     */
    private void loadTextSymbols() throws NullPointerException {
        tvCondition.setText(sale.getMTG4ALLSaleData().getCondition().name());
        cardQuantity.setText(String.valueOf(sale.getQuantity()));
        tvCardPrice.setText(String.valueOf(sale.getPrice()));
        // Condition, currency and language are enums, and their constant names are shown as they
        // are.
        tvCardCurrency.setText(sale.getMTG4ALLSaleData().getCurrency().name());
        tvLanguage.setText(sale.getMTG4ALLSaleData().getLanguage().name());
        // The foil, altered and signed labels are only ever made visible here, never hidden.
        if (sale.getMTG4ALLSaleData().getIsFoil()) {
            tvFoil.setVisibility(View.VISIBLE);
        }
        // For auctions, the price slot shows the buy-now price, replacing the price set above. The
        // auction headers appear, editing is hidden and the countdown starts.
        if (sale.getMTG4ALLSaleData().getIsAuction()) {
            tvPriceHeader.setText(R.string.buy_now_price);
            tvCardPrice.setText(String.valueOf(sale.getMTG4ALLSaleData().getBuyNowPrice()));
            llAuctionHeaders.setVisibility(View.VISIBLE);
            llAuctionHeaders2.setVisibility(View.VISIBLE);
            tvAuctionHeader.setVisibility(View.VISIBLE);
            fabEdit.setVisibility(View.GONE);
            startAuctionCountdown();
            // The bid row appears only when a current bid exists; its currency and bidder name are
            // read from the same sale data.
            if (sale.getMTG4ALLSaleData().getCurrentBid() != null) {
                llBid.setVisibility(View.VISIBLE);
                tvBidPrice.setText(String.valueOf(sale.getMTG4ALLSaleData().getCurrentBid()));
                tvBidCurrency.setText(sale.getMTG4ALLSaleData().getCurrentBidCurrency().name());
                tvBidUser.setText(" from " + sale.getMTG4ALLSaleData().getCurrentBidUsername());
            }
        }
        // A sale without a friendly id cannot be edited; deleteSale also sends that id.
        if (sale.getFriendlyId() == null) {
            fabEdit.setVisibility(View.GONE);
        }
        if (sale.getMTG4ALLSaleData().getIsAltered()) {
            tvAltered.setVisibility(View.VISIBLE);
        }
        if (sale.getMTG4ALLSaleData().getIsSigned()) {
            tvSigned.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The remaining time is the end date minus the current time. If parsing fails, diff stays 0; a
     * past end date gives a negative value. In both cases CountDownTimer finishes at once without
     * ticking, so the countdown views keep their layout values.
     */
    private void startAuctionCountdown() {
        long diff = 0;
        try {
            Date endDate = dateFormat.parse(sale.getMTG4ALLSaleData().getEndDate().toString());
            diff = endDate.getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        new CountDownTimer(diff, 1000) {

            public void onTick(long millisUntilFinished) {
                // Each field is the total in that unit minus what the larger unit already covers.
                // For 90061000 ms: days 1; hours 25-24=1; minutes 1501-1500=1; seconds
                // 90061-90060=1, each padded to "01".
                tvDays.setText(String.format("%02d", TimeUnit.MILLISECONDS.toDays(millisUntilFinished)));
                tvHours.setText(String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
                        TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))));
                tvMinutes.setText(String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))));
                tvSeconds.setText(String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
            }
        }.start();
    }

    private void getMarketPrices() {
        // The lookup uses the provider card id, narrowed to int, and the store stored under
        // "storeInUse", which defaults to "tcgplayer".
        PricesDataBaseHelper dbHelper = PricesDataBaseHelper.getInstance(getActivity().getApplicationContext());
        // The looked-up prices are not displayed yet
        dbHelper.getCardPrices(
                (int) sale.getMTG4ALLSaleData().getProviderCardId(),
                PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "storeInUse", "tcgplayer"));
        sale.getMTG4ALLSaleData().getIsFoil();
    }

    /**
     * Deletion sends the access token, the sale's friendly id and its version.
     */
    private void deleteSale(String accessToken, String idToken, AuthorizationException ex) {
        SalesManager mSaleManager = new SalesManager();
        mSaleManager.deleteSale(accessToken, sale.getFriendlyId(), sale.getVersion()
                , new TournamentListener() {
                    @Override
                    public void onError(Object object) {
                        System.out.println("");
                    }

                    @Override
                    public void onFinished(Object object) {
                        // The listener thread is not assumed to be the main thread. The preference
                        // write and back navigation are posted to the UI thread, unless the user
                        // has already left this screen.
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(() -> {
                                PreferencesHelper.setPreferences(activity, Constants.UPDATE_FLAG, true);
                                activity.onBackPressed();
                            });
                        }
                    }
                });
    }

    /**
     * Yes requests fresh tokens through performActionWithFreshTokens, which calls back with them,
     * refreshing first if needed; deletion happens only inside that callback. No just dismisses
     * the dialog.
     */
    private void showNoConfirmatioNDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setTitle(R.string.delete_sale_header);
        mBuilder.setMessage(R.string.delete_sale_content);
        mBuilder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, clientAuth,
                    (accessToken, idToken, ex) -> {
                        deleteSale(accessToken, idToken, ex);
                    });
        });
        mBuilder.setNegativeButton(R.string.no, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        mBuilder.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means the header reads the sensor only
        // while the fragment is resumed.
        ivHeader.registerSensorManager();
    }

    @Override
    public void onPause() {
        super.onPause();
        ivHeader.unregisterSensorManager();
    }
}
