package pt.ixvilix.cardscanner.business.manager;

import java.util.ArrayList;
import java.util.List;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.api.model.SalesCreditsModel;
import pt.ixvilix.cardscanner.apibilling.CouponAPI;
import pt.ixvilix.cardscanner.apibilling.SalesCreditsAPI;
import pt.ixvilix.cardscanner.listener.TournamentListener;

/**
 * Sales credits and coupons, through the billing API. Results come on the main thread.
 */
public class BillingManager {

    /**
     * The user's credits in the MTG4All store, as an ArrayList of SalesCreditsModel.
     */
    @SuppressWarnings("unchecked")
    public void getUserCredits(final String token, final String username, TournamentListener listener) {
        ApiCall.run(listener, () -> {
            SalesCreditsAPI api = new SalesCreditsAPI();
            api.setApiUrl(ApiCall.setting(R.string.billing_api_url));
            Object data = ApiCall.data(api.getUserSalesCredits(token, ApiCall.setting(R.string.mtg4all_provider_id), username));
            ArrayList<SalesCreditsModel> credits = new ArrayList<>();
            if (data instanceof List) {
                credits.addAll((List<SalesCreditsModel>) data);
            } else if (data instanceof SalesCreditsModel) {
                credits.add((SalesCreditsModel) data);
            }
            return credits;
        });
    }

    /**
     * Redeems a coupon; the redeemed coupon on success, the server's message on error.
     */
    public void redeemCoupon(final String token, final String code, TournamentListener listener) {
        ApiCall.run(listener, () -> {
            CouponAPI api = new CouponAPI();
            api.setApiUrl(ApiCall.setting(R.string.billing_api_url));
            return ApiCall.data(api.redeem(token, code));
        });
    }
}
