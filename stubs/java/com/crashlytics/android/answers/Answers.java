/*
 * Stand-in for Fabric Answers: records the logged events in memory and sends nothing.
 */
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    private static Answers instance;

    /**
     * The real Answers class has no such list; here each logged event adds its toString text to
     * it.
     */
    public final List<String> events = new ArrayList<>();

    public Answers() {
        instance = this;
    }

    public static Answers getInstance() {
        if (!Fabric.isInitialized(Answers.class)) {
            throw new IllegalStateException("Fabric.with(context, new Answers()) was not called");
        }
        return instance;
    }

    public void logCustom(CustomEvent event) {
        events.add(event.toString());
    }

    public void logPurchase(PurchaseEvent event) {
        events.add(event.toString());
    }
}
