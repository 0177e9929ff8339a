/*
 * Stand-in for Fabric Answers: a purchase event.
 */
package com.crashlytics.android.answers;

public class PurchaseEvent {

    private String itemId;
    private boolean success;

    public PurchaseEvent putItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public PurchaseEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "Purchase{" + itemId + ", success=" + success + "}";
    }
}
