/*
 * Stand-in for the Google Play store behind the billing client. This one is unpaid: it offers
 * no products, owns nothing and completes no purchase. (A test may hand BillingClient another.)
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class PlayStore {

    /** Products on sale among the given SKUs. */
    public List<SkuDetails> skuDetails(List<String> skus, String type) {
        return Collections.emptyList();
    }

    /** Purchases the user owns. */
    public List<Purchase> owned(String type) {
        return Collections.emptyList();
    }

    /** Buys the SKU; null when the purchase does not complete. */
    public Purchase buy(String sku, String type) {
        return null;
    }
}
