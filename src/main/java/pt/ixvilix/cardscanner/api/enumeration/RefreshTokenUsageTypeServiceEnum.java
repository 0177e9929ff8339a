/*
 * Two refresh token usage types, ReUse coded 0 and OneTime coded 1. getValue, getIntValue and
 * fromValue convert between the constants and their codes.
 */
package pt.ixvilix.cardscanner.api.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

public enum RefreshTokenUsageTypeServiceEnum implements EnumValueBase {

    ReUse(0),

    OneTime(1);

    /**
     * Both getValue and getIntValue return this field unchanged.
     */
    private final int value;

    RefreshTokenUsageTypeServiceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * fromValue(0) returns ReUse; any code besides 0 and 1 throws IllegalArgumentException, which
     * callers must catch if a code may be unknown.
     */
    public static RefreshTokenUsageTypeServiceEnum fromValue(int val) {
        RefreshTokenUsageTypeServiceEnum selectedValue = null;
        for (RefreshTokenUsageTypeServiceEnum value : RefreshTokenUsageTypeServiceEnum.values()) {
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
