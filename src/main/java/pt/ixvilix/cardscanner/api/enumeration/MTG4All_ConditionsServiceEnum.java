/*
 * Six card conditions, Mint through Bad, coded 1 to 6. getValue and getIntValue expose the code,
 * and fromValue maps a code back to its constant.
 */
package pt.ixvilix.cardscanner.api.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

public enum MTG4All_ConditionsServiceEnum implements EnumValueBase {

    Mint(1),

    NearMint(2),

    Excelent(3),

    Good(4),

    Played(5),

    Bad(6);

    private final int value;

    MTG4All_ConditionsServiceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes start at 1, so fromValue(0) throws IllegalArgumentException, as does any code above 6;
     * fromValue(2) returns NearMint.
     */
    public static MTG4All_ConditionsServiceEnum fromValue(int val) {
        MTG4All_ConditionsServiceEnum selectedValue = null;
        for (MTG4All_ConditionsServiceEnum value : MTG4All_ConditionsServiceEnum.values()) {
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
