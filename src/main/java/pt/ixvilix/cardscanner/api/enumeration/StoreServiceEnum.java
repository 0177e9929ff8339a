/*
 * Pairs each store with an integer code, 1 through 3, and looks stores up by code. fromValue scans
 * values() and throws IllegalArgumentException when no code matches, so fromValue(0) throws.
 */
package pt.ixvilix.cardscanner.api.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

public enum StoreServiceEnum implements EnumValueBase {
    /**
     * Codes start at 1, one above each constant's ordinal, so ordinal() cannot stand in for the
     * code.
     */
    Coupon(1),
    GooglePlay(2),
    AppleStore(3);

    private final int value;

    private StoreServiceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static StoreServiceEnum fromValue(int value) {
        for (StoreServiceEnum v : values()) {
            if (v.value == value) {
                return v;
            }
        }

        throw new IllegalArgumentException();
    }

    public int getIntValue() {
        return this.value;
    }
}
