/*
 * Two refresh token expiration types, Sliding coded 0 and Absolute coded 1. They convert to and
 * from their codes through getValue, getIntValue and fromValue.
 */
package pt.ixvilix.cardscanner.api.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

public enum RefreshTokenExpirationTypeServiceEnum implements EnumValueBase {

    Sliding(0),

    Absolute(1);

    /**
     * Here the code equals the ordinal, but fromValue compares this field, not ordinal().
     */
    private final int value;

    RefreshTokenExpirationTypeServiceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Checks each constant's code in turn. fromValue(1) returns Absolute; any code other than 0 or
     * 1 throws IllegalArgumentException without a message.
     */
    public static RefreshTokenExpirationTypeServiceEnum fromValue(int val) {
        RefreshTokenExpirationTypeServiceEnum selectedValue = null;
        for (RefreshTokenExpirationTypeServiceEnum value : RefreshTokenExpirationTypeServiceEnum.values()) {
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
