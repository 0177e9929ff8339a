/*
 * Lists six sync statuses, from Pending to Ignore, coded 1 to 6. getValue and getIntValue return
 * the code, and fromValue turns a code back into its constant.
 */
package pt.ixvilix.cardscanner.api.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

public enum BigarSyncStatusEnumServiceEnum implements EnumValueBase {

    Pending(1),

    CreateFailed(2),

    Update(3),

    UpdateFailed(4),

    Success(5),

    Ignore(6);

    /**
     * The code is set per constant and is not the ordinal, which starts at 0.
     */
    private final int value;

    BigarSyncStatusEnumServiceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear search over values(). fromValue(3) gives Update, while 0 or any code above 6 throws
     * IllegalArgumentException.
     */
    public static BigarSyncStatusEnumServiceEnum fromValue(int val) {
        BigarSyncStatusEnumServiceEnum selectedValue = null;
        for (BigarSyncStatusEnumServiceEnum value : BigarSyncStatusEnumServiceEnum.values()) {
            if (value.value == val) {
                selectedValue = value;
                break;
            }
        }

        if (selectedValue == null)
            throw new IllegalArgumentException();
        else
            return selectedValue;
    }

    //region Aux

    @Override
    public int getIntValue() {
        return this.value;
    }

    //endregion
}
