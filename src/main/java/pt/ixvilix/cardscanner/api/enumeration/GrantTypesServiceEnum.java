/*
 * Enumerates eight grant types coded 0 to 7, from AuthorizationCode to Custom. getValue,
 * getIntValue and fromValue convert between the constants and their codes.
 */
package pt.ixvilix.cardscanner.api.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

public enum GrantTypesServiceEnum implements EnumValueBase {

    AuthorizationCode(0),

    Implicit(1),

    Hybrid(2),

    Client_Credentials(3),

    ResourceOwner(4),

    RefreshToken(5),

    ExtensionGrants(6),

    Custom(7);

    private final int value;

    GrantTypesServiceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Searches values() in declaration order. fromValue(5) returns RefreshToken, and a negative
     * code or one above 7 throws IllegalArgumentException without a message.
     */
    public static GrantTypesServiceEnum fromValue(int val) {
        GrantTypesServiceEnum selectedValue = null;
        for (GrantTypesServiceEnum value : GrantTypesServiceEnum.values()) {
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
