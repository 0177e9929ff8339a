/*
 * Wraps SaleAPI calls for the user's store sales in ApiCall, so each call runs off the main thread
 * and reports to the listener on the main thread. Every request sends the same provider id and,
 * where the API takes one, this device's Firebase token. The list calls page through results
 * PAGE_SIZE at a time and normalise the response to an ArrayList through list.
 */
package pt.ixvilix.cardscanner.business.manager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.api.SaleAPI;
import pt.ixvilix.cardscanner.api.model.SaleModel;
import pt.ixvilix.cardscanner.listener.TournamentListener;

/**
 * The user's sales in the MTG4All store, through the cards API. Results come on the main thread:
 * lists as a mutable ArrayList of SaleModel, a created or updated SaleModel, or true for a delete.
 */
public class SalesManager {

    /**
     * The fixed page size for both list calls; page is passed through unchanged.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The status the provider endpoint returns for a user without a subscription.
     */
    private static final int HTTP_FORBIDDEN = 403;

    private SaleAPI api() {
        SaleAPI api = new SaleAPI();
        api.setApiUrl(ApiCall.setting(R.string.cards_api_url));
        return api;
    }

    /**
     * Read from resources on each call, not cached.
     */
    private static String provider() {
        return ApiCall.setting(R.string.mtg4all_provider_id);
    }

    /**
     * The Firebase instance token, sent as the device id.
     */
    private static String deviceId() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * Any non-2xx answer reaches the listener as the server's message or GENERAL_ERROR.
     */
    public void getAllSales(final String token, TournamentListener listener, final int page) {
        ApiCall.run(listener, () -> list(ApiCall.data(api().getAllSales(token, provider(), PAGE_SIZE, page, false, deviceId()))));
    }

    public void getSalesFromProvider(final String token, final int page, TournamentListener listener) {
        ApiCall.run(listener, () -> {
            com.ixravia.appbase.api.APIResponseWrapper response = api().getSalesFromProvider(token, provider(), false, deviceId(), PAGE_SIZE, page);
            // This check comes before ApiCall.data, which would otherwise turn the 403 into the
            // server's own message. The listener gets NOT_SUBSCRIBED instead, and can tell this
            // case apart.
            if (response != null && response.getHttpCode() == HTTP_FORBIDDEN) {
                throw new ApiCall.ApiError(Constants.NOT_SUBSCRIBED);
            }
            return list(ApiCall.data(response));
        });
    }

    /**
     * The listener receives whatever data the server returns for the created sale.
     */
    public void createNewSale(final String token, TournamentListener listener, final SaleModel sale) {
        ApiCall.run(listener, () -> ApiCall.data(api().createSale(token, sale, provider(), false, deviceId())));
    }

    public void updateSale(final String token, final String friendlyId, final SaleModel sale, TournamentListener listener) {
        ApiCall.run(listener, () -> ApiCall.data(api().updateSale(token, provider(), friendlyId, sale)));
    }

    /**
     * A false from deleteSale becomes GENERAL_ERROR; on success the listener gets Boolean true.
     */
    public void deleteSale(final String token, final String friendlyId, final String version, TournamentListener listener) {
        ApiCall.run(listener, () -> {
            if (!api().deleteSale(token, provider(), friendlyId, version)) {
                throw new ApiCall.ApiError(Constants.GENERAL_ERROR);
            }
            return true;
        });
    }

    /**
     * Copies a List into a new ArrayList and wraps a single SaleModel in a one-element list. null
     * or any other type gives an empty list, so callers never receive null.
     */
    @SuppressWarnings("unchecked")
    private static ArrayList<SaleModel> list(Object data) {
        ArrayList<SaleModel> sales = new ArrayList<>();
        if (data instanceof List) {
            sales.addAll((List<SaleModel>) data);
        } else if (data instanceof SaleModel) {
            sales.add((SaleModel) data);
        }
        return sales;
    }
}
