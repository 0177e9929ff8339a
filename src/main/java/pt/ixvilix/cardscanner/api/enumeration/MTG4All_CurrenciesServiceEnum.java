/*
 * Three currencies, EUR, USD and BRL, coded 1 to 3. getValue and getIntValue give the code, and
 * fromValue looks up a constant by its code.
 */
package pt.ixvilix.cardscanner.api.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

public enum MTG4All_CurrenciesServiceEnum implements EnumValueBase {

    EUR(1),

    USD(2),

    BRL(3);

    /**
     * The code is fixed per constant and differs from the ordinal, which starts at 0.
     */
    private final int value;

    MTG4All_CurrenciesServiceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() for the code. fromValue(3) returns BRL, while 0 or any code above 3 throws
     * IllegalArgumentException.
     */
    public static MTG4All_CurrenciesServiceEnum fromValue(int val) {
        MTG4All_CurrenciesServiceEnum selectedValue = null;
        for (MTG4All_CurrenciesServiceEnum value : MTG4All_CurrenciesServiceEnum.values()) {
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
