/*
 * Defines two access token types, Jwt and Reference, coded 0 and 1. getValue and getIntValue
 * return the code, and fromValue maps a code back to its constant.
 */
package pt.ixvilix.cardscanner.api.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

public enum AccessTokenTypeServiceEnum implements EnumValueBase {

    Jwt(0),

    Reference(1);

    private final int value;

    AccessTokenTypeServiceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() for a matching code. fromValue(1) returns Reference; any code other than 0 or
     * 1 throws IllegalArgumentException with no message.
     */
    public static AccessTokenTypeServiceEnum fromValue(int val) {
        AccessTokenTypeServiceEnum selectedValue = null;
        for (AccessTokenTypeServiceEnum value : AccessTokenTypeServiceEnum.values()) {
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
