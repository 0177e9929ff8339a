/*
 * Names three card sync modes, Express, Standard and Full, coded 1 to 3. getValue and getIntValue
 * return the code, and fromValue converts a code back.
 */
package pt.ixvilix.cardscanner.api.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

public enum CardSyncModeServiceEnum implements EnumValueBase {

    Express(1),

    Standard(2),

    Full(3);

    private final int value;

    CardSyncModeServiceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the constant whose code matches, so fromValue(2) gives Standard; 0 or any code above
     * 3 throws IllegalArgumentException.
     */
    public static CardSyncModeServiceEnum fromValue(int val) {
        CardSyncModeServiceEnum selectedValue = null;
        for (CardSyncModeServiceEnum value : CardSyncModeServiceEnum.values()) {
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
