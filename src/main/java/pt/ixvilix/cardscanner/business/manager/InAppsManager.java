/*
 * Keeps a single process-wide handle to the Play billing client for one-time in-app unlocks. setup
 * must run first: it builds the client, connects, and marks every owned SKU. performInApp then
 * starts a purchase, and successful results come back through onPurchasesUpdated. Both paths end
 * in unlock, which writes true to a preference named after each SKU.
 */
package pt.ixvilix.cardscanner.business.manager;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.ixravia.appbase.helper.PreferencesHelper;

import java.util.List;

import pt.ixvilix.cardscanner.helpers.AnalyticsHelper;

/**
 * In-app purchases (non-consumable unlocks such as "price_history_chart"). An owned or newly
 * bought SKU is stored as a boolean preference under its own name.
 */
public class InAppsManager {

    /**
     * Created lazily by getInstance. The context and client stay null until setup is called.
     */
    private static InAppsManager instance;

    private Context context;
    private BillingClient billingClient;

    /**
     * Being synchronized keeps two threads from each creating their own instance on first use.
     */
    public static synchronized InAppsManager getInstance() {
        if (instance == null) {
            instance = new InAppsManager();
        }
        return instance;
    }

    /**
     * Connects to the store and restores what the user already owns.
     */
    public void setup(Context context) {
        // Only the application context is stored, so the singleton does not hold on to whichever
        // Activity or Service called setup.
        this.context = context.getApplicationContext();
        // Purchase results from any later billing flow come to onPurchasesUpdated on this
        // instance.
        billingClient = BillingClient.newBuilder(this.context).setListener(this::onPurchasesUpdated).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Owned purchases are queried only after a successful connection; any other setup
                // code leaves preferences untouched.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    Purchase.PurchasesResult owned = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    if (owned.getResponseCode() == BillingClient.BillingResponse.OK) {
                        // bought=false marks restored items without logging them as new purchases
                        // to analytics.
                        unlock(owned.getPurchasesList(), false);
                    }
                }
            }

            // A disconnect is ignored, and no reconnect is attempted here.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Starts the store's purchase flow for the SKU.
     */
    public void performInApp(String sku, Activity activity) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * Any non-OK code, such as a user cancel, records nothing.
     */
    private void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            unlock(purchases, true);
        }
    }

    /**
     * Only ever sets SKUs to true and never clears one; a null list is a no-op.
     */
    private void unlock(List<Purchase> purchases, boolean bought) {
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            PreferencesHelper.setPreferences(context, purchase.getSku(), true);
            // Only purchases made in this session are logged to analytics.
            if (bought) {
                AnalyticsHelper.getInstance().logInAppPurchase(purchase.getSku());
            }
        }
    }
}
