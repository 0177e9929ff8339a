/*
 * Shows the signed-in user's sales in a three-column grid, with a label for remaining sale credits
 * and a button that opens the camera to add a sale. After the view is created it checks the stored
 * authorization state and either pops itself off the back stack or wires the toolbar, grid,
 * infinite scroll and pull-to-refresh, then requests credits and sales. Each request runs inside
 * AppAuth's performActionWithFreshTokens, chosen by a string key. Sales load in two steps: the
 * own-sales list from getAllSales replaces saleModelList, then provider pages are appended to it,
 * filled in from the local card database, given a null header entry at index 0 and handed to
 * SalesAdapter. Failures are reported through the error layout, a "not subscribed" text or a
 * snackbar with a retry action that restarts the two-step load.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.ixravia.appbase.helper.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ClientSecretPost;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.adapter.SalesAdapter;
import pt.ixvilix.cardscanner.api.model.SaleModel;
import pt.ixvilix.cardscanner.api.model.SalesCreditsModel;
import pt.ixvilix.cardscanner.business.manager.BillingManager;
import pt.ixvilix.cardscanner.business.manager.SalesManager;
import pt.ixvilix.cardscanner.helpers.database.CardDataBaseHelper;
import pt.ixvilix.cardscanner.listener.EndlessRecyclerViewScrollListener;
import pt.ixvilix.cardscanner.listener.TournamentListener;
import pt.ixvilix.cardscanner.model.DatabaseCard;
import pt.ixvilix.cardscanner.navigation.Navigator;
import pt.ixvilix.cardscanner.utils.ItemOffsetDecoration;
import pt.ixvilix.cardscanner.utils.appauth.AuthStateManager;
import pt.ixvilix.cardscanner.utils.appauth.Configuration;

public class SalesFragment extends Fragment {
    /**
     * Keys read by performActionWithFreshToken's switch; each selects which request runs once
     * AppAuth supplies a token.
     */
    private final String GET_CREDITS = "getCredits";
    private final String GET_SALES_PROVIDER = "getSalesProvider";
    private final String GET_SALES = "getSales";
    /**
     * Passed to the camera screen so it opens in sale mode.
     */
    private static final String CAMERA_ACTION = "sale";
    /**
     * Column count of the staggered grid.
     */
    private static final int CARD_NUMBER_TO_DISPLAY = 3;

    private BottomNavigationViewEx bottomNavigationViewEx;
    private Toolbar toolbar;
    private RecyclerView rvSales;
    private SalesAdapter mAdapter;
    private AuthorizationService mAuthService;
    private TextView tvNoSales;
    private LinearLayout llSales;
    private FloatingActionButton fabAddSale;
    private AuthStateManager mStateManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String userName;
    private String userCredits;

    /**
     * Shared by all three listeners below; the same manager issues the own-sales and the
     * provider-page requests.
     */
    private SalesManager salesManager = new SalesManager();
    /**
     * Shared list shown by the adapter: asyncListener replaces it, asyncListenerAllSales appends
     * provider pages to it and keeps a null header at index 0. Because it is a field, it outlives
     * a recreated view, so init can reuse it without a network call.
     */
    private List<SaleModel> saleModelList = new ArrayList<>();
    // Set when an unreadable answer has been asked for again, until a readable one comes.
    private boolean jsonErrorRetried;
    /**
     * Written by the scroll listener before a page request and read later, when the token callback
     * or a JSON-error retry actually sends the request.
     */
    private int pageNumber = 0;
    /**
     * Client authentication sent with every token refresh made through
     * performActionWithFreshTokens.
     */
    private ClientAuthentication clientAuth = new ClientSecretPost("CLIENT_SECRET_PLACEHOLDER");

    public static SalesFragment newInstance() {
        return new SalesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sales, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run first, because init uses the navigation bar, toolbar, grid and
        // refresh layout it looks up.
        setupViews();
        init();
    }

    private void setupViews() {
        // The bottom navigation belongs to the host activity's layout, so it is found there rather
        // than in this fragment's view.
        bottomNavigationViewEx = getActivity().findViewById(R.id.navigation);
        swipeRefreshLayout = getView().findViewById(R.id.swipe_refresh);
        llSales = getView().findViewById(R.id.ll_sales_error);
        tvNoSales = getView().findViewById(R.id.no_sales);
        toolbar = getView().findViewById(R.id.toolbar);
        rvSales = getView().findViewById(R.id.rv_sales);
        // FAB click handler
        fabAddSale = getView().findViewById(R.id.fab_add_sale);
        fabAddSale.setOnClickListener((view) -> Navigator.navigateToCameraSale(getActivity(), CAMERA_ACTION));
    }

    private void init() {
        bottomNavigationViewEx.setVisibility(View.VISIBLE);

        bottomNavigationViewEx.getMenu().findItem(R.id.navigation_sales).setChecked(true);
        final Configuration mConfiguration = Configuration.getInstance(getActivity());
        // One authorization service built with the configured connection builder; every token
        // refresh in this fragment goes through it.
        mAuthService = new AuthorizationService(getActivity(), new AppAuthConfiguration.Builder()
                .setConnectionBuilder(mConfiguration.getConnectionBuilder()).build());
        mStateManager = AuthStateManager.getInstance(getActivity());

        // see if already logged in
        if (!mStateManager.getCurrent().isAuthorized()) {
            // Without an authorized state the fragment leaves and nothing below runs, so no
            // listeners are attached and no requests are made.
            getFragmentManager().popBackStack();
        } else {
            configToolbar();
            // The stored user name, or the literal "error" when none is stored, is what getCredits
            // sends to the billing request.
            userName = PreferencesHelper.getPreferences(getActivity(), "mtg4all_user", "error");
            // Must come before the requests and before updateDataSet below, since both the
            // listeners and the else branch use mAdapter.
            configRecyclerView();
            performActionWithFreshToken(GET_CREDITS);
            // Reloads when another screen set the update flag or nothing is cached; the flag is
            // cleared first so the next init can reuse the list. A list holding only the null
            // header counts as non-empty and is reused.
            if (PreferencesHelper.getPreferences(getActivity(), Constants.UPDATE_FLAG, false) || saleModelList.isEmpty()) {
                PreferencesHelper.setPreferences(getActivity(), Constants.UPDATE_FLAG, false);
                performActionWithFreshToken(GET_SALES);
            } else {
                mAdapter.updateDataSet(saleModelList);
            }
        }
    }

    private void configRecyclerView() {
        // Setup for sales recycler
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(CARD_NUMBER_TO_DISPLAY, StaggeredGridLayoutManager.VERTICAL);
        mAdapter = new SalesAdapter(getActivity());
        rvSales.setAdapter(mAdapter);
        rvSales.setLayoutManager(mLayoutManager);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);
        rvSales.addItemDecoration(itemDecoration);
        // The endless listener reports which page is needed; storing it in pageNumber first
        // matters because getSalesProvider reads the field only when the token callback fires.
        // Pull-to-refresh instead restarts from GET_SALES, which replaces the whole list.
        rvSales.setOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pageNumber = page;
                performActionWithFreshToken(GET_SALES_PROVIDER);
            }
        });
        // update the content
        swipeRefreshLayout.setOnRefreshListener(
                () -> performActionWithFreshToken(GET_SALES)
        );
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
    }

    private void configToolbar() {
        toolbar.setTitle(R.string.sales);
        toolbar.inflateMenu(R.menu.toolbar_profile);
        toolbar.setOnMenuItemClickListener((item) -> toolbarClick());
    }

    private boolean toolbarClick() {
        Navigator.navigateToProfile(getActivity());
        return true;
    }

    /**
     * Only GET_SALES turns the refresh spinner on; it is turned off by asyncListenerAllSales or by
     * an error handler. A key matching no case does nothing.
     */
    private void performActionWithFreshToken(String actionKey) {
        switch (actionKey) {
            case GET_CREDITS:
                mStateManager.getCurrent()
                        .performActionWithFreshTokens(mAuthService, clientAuth, this::getCredits);
                break;
            case GET_SALES_PROVIDER:
                mStateManager.getCurrent()
                        .performActionWithFreshTokens(mAuthService, clientAuth, this::getSalesProvider);
                break;
            case GET_SALES:
                swipeRefreshLayout.setRefreshing(true);
                mStateManager.getCurrent()
                        .performActionWithFreshTokens(mAuthService, clientAuth, this::getSales);
        }
    }

    /**
     * The id token and exception are not used; offset 0 is always sent, so every GET_SALES
     * rebuilds the list from the start via asyncListener.
     */
    private void getSales(String accessToken, String idToken, AuthorizationException ex) {
        salesManager.getAllSales(accessToken, asyncListener, 0);
    }

    /**
     * Requests the page last stored by the scroll listener and appends it through
     * asyncListenerAllSales.
     */
    private void getSalesProvider(String accessToken, String idToken, AuthorizationException ex) {
        salesManager.getSalesFromProvider(accessToken, pageNumber, asyncListenerAllSales);
    }

    private void getCredits(String accessToken, String idToken, AuthorizationException ex) {
        BillingManager billingManager = new BillingManager();
        // A new BillingManager is made for each call; the answer goes to creditsListener.
        billingManager.getUserCredits(accessToken, userName, creditsListener);
    }

    /**
     * Builds an indefinite snackbar whose retry action hides the error layout and restarts the
     * full sales load. Snackbar.make throws IllegalArgumentException when it finds no usable
     * parent view, and that case is dropped without showing anything.
     */
    private void showSnackBar(String msg) {
        try {
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(R.id.sales_overview_layout), msg, Snackbar.LENGTH_INDEFINITE);

            snackbar.getView().setBackgroundColor(Color.parseColor("#1a1a1a"));
            snackbar.setAction(getString(R.string.rationale_retry), view -> {
                llSales.setVisibility(View.GONE);
                performActionWithFreshToken(GET_SALES);
            });

            snackbar.show();
        } catch (IllegalArgumentException ignored) { }
    }

    /**
     * Reads the first credits entry's balance. With balance 5 the label becomes "5 " plus the
     * sales-left text and the button is shown; with 0 the label reads "0 …" but the button is not
     * touched in that branch; an empty list gives "0 …" and hides the button. Errors are ignored
     * and leave the label as it was.
     */
    private final TournamentListener creditsListener = new TournamentListener() {
        @Override
        public void onFinished(Object result) {
            try {
                getActivity().runOnUiThread(() -> {
                    List<SalesCreditsModel> salesCreditsModelList = (ArrayList<SalesCreditsModel>) result;
                    if (!salesCreditsModelList.isEmpty()) {
                        String aux = String.valueOf(salesCreditsModelList.get(0).getBalance());
                        if (Integer.parseInt(aux) > 0) {
                            fabAddSale.show();
                        }
                        userCredits = aux + " " + getString(R.string.sales_left);
                        mAdapter.updateCredits(userCredits);
                    } else {
                        userCredits = "0" + " " + getString(R.string.sales_left);
                        mAdapter.updateCredits(userCredits);
                        fabAddSale.hide();
                    }
                });
            } catch (Exception ignored) { }
        }

        @Override
        public void onError(Object result) {
        }
    };

    private final TournamentListener asyncListenerAllSales = new TournamentListener() {
        @Override
        public void onFinished(Object result) {
            try {
                try {
                    // Appends rather than replaces, so each provider page grows the same list. The
                    // loop walks the whole list each time, looking up entries from earlier pages
                    // again. An exception in any lookup stops the loop at that entry, leaving
                    // later entries without card id, name or expansion, but the finally block
                    // still publishes the list.
                    saleModelList.addAll((List<SaleModel>) result);
                    if (!saleModelList.isEmpty()) {
                        for (SaleModel saleModel : saleModelList) {
                            // the header row, put in front by an earlier page
                            if (saleModel == null) continue;
                            DatabaseCard databaseCard = CardDataBaseHelper
                                    .getInstance(getActivity())
                                    .getSingleCardFromExternalId((int) saleModel.getMTG4ALLSaleData().getProviderCardId());

                            saleModel.setCardId((long) databaseCard.id);
                            saleModel.setCardName(databaseCard.name);
                            saleModel.setExpansionName(databaseCard.expansion);
                        }
                    }
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                } finally {
                    // An empty list, which is only possible before a header has been added, shows
                    // the "no sales yet" text in the error layout.
                    if (saleModelList.isEmpty()) {
                        getActivity().runOnUiThread(() -> {
                            tvNoSales.setText(R.string.no_sales_yet);
                            llSales.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(false);
                        });
                    } else {
                        getActivity().runOnUiThread(() -> {
                            // A null entry at index 0 is the header row; later pages keep the one
                            // already there.
                            if (saleModelList.get(0) != null) saleModelList.add(0, null);
                            fabAddSale.show();
                            llSales.setVisibility(View.GONE);
                            rvSales.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(false);
                            mAdapter.updateDataSet(saleModelList);
                        });
                    }
                }
            } catch (NullPointerException ignored) { }
        }

        // Every provider-page failure first hides the add button, shows the error layout and stops
        // the spinner, then picks a message by comparing the result text with the shared error
        // constants.
        @Override
        public void onError(Object result) {
            try {
                getActivity().runOnUiThread(() -> {
                    fabAddSale.hide();
                    llSales.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                });
                if (result.toString().equals(Constants.GENERAL_ERROR)) {
                    String snackBarMsg = getString(R.string.error_general);
                    showSnackBar(snackBarMsg);
                } else if (result.toString().equals(Constants.JSON_ERROR)) {
                    // Requests the same page again with the stored access token, without a token
                    // refresh, and reports to this same listener.
                    salesManager.getSalesFromProvider(mStateManager.getCurrent().getAccessToken(), pageNumber, asyncListenerAllSales);
                } else if (result.toString().equals(Constants.NETWORK_ERROR)) {
                    String snackBarMsg = getString(R.string.no_network_available_title);
                    // INVISIBLE hides the grid but keeps its space in the layout.
                    rvSales.setVisibility(View.INVISIBLE);
                    showSnackBar(snackBarMsg);
                } else if (result.toString().equals(Constants.NOT_SUBSCRIBED)) {
                    getActivity().runOnUiThread(() -> {
                        // A missing subscription gets a fixed text in the error layout instead of
                        // a snackbar.
                        tvNoSales.setText(R.string.not_subscribed);
                        llSales.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                    });
                } else {
                    // Any unknown error is shown as its own text.
                    String snackBarMsg = result.toString();
                    showSnackBar(snackBarMsg);
                }
            } catch (Exception ignored) { }
        }
    };

    /**
     * Own sales from getAllSales replace saleModelList, dropping earlier pages and the header,
     * before provider page 0 is requested with the stored access token; the next page's handler
     * adds the header back.
     */
    private final TournamentListener asyncListener = new TournamentListener() {
        @Override
        public void onFinished(Object result) {
            saleModelList = (List<SaleModel>) result;
            // A readable answer ends the JSON-error retry state, so a later failure can be retried
            // once again.
            jsonErrorRetried = false;
            salesManager.getSalesFromProvider(mStateManager.getCurrent().getAccessToken(), 0, asyncListenerAllSales);
        }

        // Same first reaction as the provider-page error handler; only the JSON-error branch
        // differs.
        @Override
        public void onError(Object result) {
            try {
                getActivity().runOnUiThread(() -> {
                    fabAddSale.hide();
                    llSales.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                });
                if (result.toString().equals(Constants.GENERAL_ERROR)) {
                    String snackBarMsg = getString(R.string.error_general);
                    showSnackBar(snackBarMsg);
                } else if (result.toString().equals(Constants.NETWORK_ERROR)) {
                    rvSales.setVisibility(View.INVISIBLE);
                    String snackBarMsg = getString(R.string.no_network_available_title);
                    showSnackBar(snackBarMsg);
                } else if (result.toString().equals(Constants.JSON_ERROR)) {
                    // On "json error" the own-sales request is re-issued once with the stored
                    // access token, without a token refresh; a second one is shown as an error.
                    if (jsonErrorRetried) {
                        showSnackBar(getString(R.string.error_general));
                    } else {
                        jsonErrorRetried = true;
                        salesManager.getAllSales(mStateManager.getCurrent().getAccessToken(), asyncListener, 0);
                    }
                } else {
                    String snackBarMsg = result.toString();
                    showSnackBar(snackBarMsg);
                }
            } catch (Exception ignored) { }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no result is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
