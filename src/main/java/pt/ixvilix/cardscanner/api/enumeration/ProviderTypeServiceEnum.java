/*
 * Three provider types coded 0 to 2. getValue and getIntValue return the code, and fromValue maps
 * a code back to its constant.
 */
package pt.ixvilix.cardscanner.api.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

public enum ProviderTypeServiceEnum implements EnumValueBase {

    Facebook(0),

    Twitter(1),

    Google(2);

    private final int value;

    ProviderTypeServiceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Checks each constant in turn. fromValue(1) returns the second declared constant; any code
     * outside 0 to 2 throws IllegalArgumentException with no message.
     */
    public static ProviderTypeServiceEnum fromValue(int val) {
        ProviderTypeServiceEnum selectedValue = null;
        for (ProviderTypeServiceEnum value : ProviderTypeServiceEnum.values()) {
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
