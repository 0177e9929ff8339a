/*
 * Pairs each sync status with an integer code, 1 through 4, and converts codes back to statuses.
 * getValue and getIntValue both return the code, and fromValue throws IllegalArgumentException for
 * unmatched codes such as 0 or 5.
 */
package pt.ixvilix.cardscanner.api.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

public enum SyncStatusEnumServiceEnum implements EnumValueBase {
    Pending(1),
    Failed(2),
    Success(3),
    Ignore(4);

    private final int value;

    private SyncStatusEnumServiceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static SyncStatusEnumServiceEnum fromValue(int value) {
        for (SyncStatusEnumServiceEnum v : values()) {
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
