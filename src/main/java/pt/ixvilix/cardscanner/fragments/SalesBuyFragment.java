/*
 * Lets the user buy sales packs through Google Play Billing or redeem a coupon code. init hides
 * the bottom navigation, sets up the toolbar, connects the billing client, builds the grid and
 * prepares the sign-in service. Once billing setup finishes, the product details are queried and
 * handed to the adapter. Tapping an item passes its SKU to skuListener, which opens the purchase
 * flow. The redeem button gets fresh tokens and sends the upper-cased code; an error is shown on
 * the input field, and success navigates back.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.util.ArrayList;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ClientSecretPost;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.adapter.SalesBuyAdapter;
import pt.ixvilix.cardscanner.business.manager.BillingManager;
import pt.ixvilix.cardscanner.listener.StringListener;
import pt.ixvilix.cardscanner.listener.TournamentListener;
import pt.ixvilix.cardscanner.utils.ItemOffsetDecoration;
import pt.ixvilix.cardscanner.utils.appauth.AuthStateManager;
import pt.ixvilix.cardscanner.utils.appauth.Configuration;

public class SalesBuyFragment extends Fragment {

    private BottomNavigationViewEx bottomNavigationViewEx;

    private Button btnRedeem;
    private EditText redeemCode;
    private Toolbar toolbar;
    private RecyclerView rvSales;
    private BillingClient billingClient;
    private AuthStateManager mStateManager;
    private AuthorizationService mAuthService;
    private ClientAuthentication clientAuth = new ClientSecretPost("YOUR_CLIENT_SECRET");

    /**
     * Number of columns in the sales grid.
     */
    private static final int CARD_NUMBER_TO_DISPLAY = 2;

    public static SalesBuyFragment newInstance() {
        return new SalesBuyFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.sales_buy_frament, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        init();
    }

    private void setupViews() {
        bottomNavigationViewEx = getActivity().findViewById(R.id.navigation);
        redeemCode = getView().findViewById(R.id.edit_number);
        btnRedeem = getView().findViewById(R.id.redeem_button);
        toolbar = getView().findViewById(R.id.toolbar);
        rvSales = getView().findViewById(R.id.rv_sales_buy);
        // mStateManager and mAuthService are assigned in init, which runs after setupViews; the
        // listener reads them only when clicked.
        btnRedeem.setOnClickListener(view -> {
            mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, clientAuth,
                    (accessToken, idToken, ex) -> {
                        redeemCoupon(accessToken, idToken, ex);
                    });
        });
    }

    private void configToolbar() {
        toolbar.setTitle(R.string.sales_packs);
        // The whole toolbar acts as a back control, not just a navigation icon.
        toolbar.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
    }

    private void init() {
        bottomNavigationViewEx.setVisibility(View.GONE);
        configToolbar();
        // startConnection reports back asynchronously, so configRecyclerView has assigned mAdapter
        // before the details callback uses it.
        initGoogleBilling();
        configRecyclerView();
        Configuration mConfiguration = Configuration.getInstance(getActivity());
        AppAuthConfiguration appAuth = new AppAuthConfiguration.Builder()
                .setConnectionBuilder(mConfiguration.getConnectionBuilder())
                .build();
        mAuthService = new AuthorizationService(getActivity(), appAuth);
        mStateManager = AuthStateManager.getInstance(getActivity());
    }

    private void initGoogleBilling(){
        // The Play purchase UI started by skuListener reports its results to this listener.
        billingClient = BillingClient.newBuilder(getActivity()).setListener((responseCode, purchases) -> {
            if (responseCode == BillingClient.BillingResponse.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {

                }
            }
        }).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int responseCode) {
                ArrayList<String> skuList = new ArrayList<>();
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                // INAPP selects one-time in-app products rather than subscriptions.
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                billingClient.querySkuDetailsAsync(params.build(),
                        (responseCode1, skuDetailsList) -> {
                            if (responseCode == BillingClient.BillingResponse.OK
                                    && skuDetailsList != null) {
                                mAdapter.updateDataSet(skuDetailsList);
                            }
                        });

            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * The adapter calls this with the SKU string of the tapped item.
     */
    private final StringListener skuListener = (sku) -> {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.launchBillingFlow(getActivity(), flowParams);
    };

    /**
     * Assigned in configRecyclerView and filled with product details from the billing callback.
     */
    private SalesBuyAdapter mAdapter;

    private void configRecyclerView() {
        GridLayoutManager gridRecyclerView = new GridLayoutManager(getActivity(), CARD_NUMBER_TO_DISPLAY);
        mAdapter = new SalesBuyAdapter(skuListener);
        rvSales.setAdapter(mAdapter);
        rvSales.setLayoutManager(gridRecyclerView);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset_sales);
        rvSales.addItemDecoration(itemDecoration);
    }

    private void redeemCoupon(String accessToken, String idToken, AuthorizationException ex) {
        BillingManager mBillingManager = new BillingManager();
        // Upper-casing makes entry case-insensitive for the user: "abc12" is sent as "ABC12".
        mBillingManager.redeemCoupon(accessToken, redeemCode.getText().toString().toUpperCase(), new TournamentListener() {
            @Override
            public void onError(Object object) {
                try {
                    // If the fragment has detached, getActivity() is null; the catch absorbs the
                    // resulting exception, so no error is shown.
                    getActivity().runOnUiThread(() -> {
                        // The error object is cast to String and shown as the input field's error.
                        redeemCode.setError((String) object);
                    });

                } catch (Exception e) {

                }
            }

            @Override
            public void onFinished(Object object) {
                // runOnUiThread is used because the listener may not be called on the main thread.
                getActivity().runOnUiThread(() -> {
                    getActivity().onBackPressed();
                });

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The billing connection and the sign-in service come with each view.
        billingClient.endConnection();
        mAuthService.dispose();
    }
}
