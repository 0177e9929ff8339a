/*
 * Stand-in for Fabric: remembers which kits were started; sends nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Fabric {

    static final List<Kit> KITS = new ArrayList<>();

    /**
     * Kits are only listed here; real Fabric initializes them.
     */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            KITS.add(kit);
        }
    }

    public static boolean isInitialized(Class<? extends Kit> type) {
        for (Kit kit : KITS) {
            if (type.isInstance(kit)) {
                return true;
            }
        }
        return false;
    }
}
