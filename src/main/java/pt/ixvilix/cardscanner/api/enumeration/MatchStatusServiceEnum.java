/*
 * Six match statuses coded 1 to 6, from Pending to Ignore. getValue, getIntValue and fromValue
 * convert between the constants and their codes.
 */
package pt.ixvilix.cardscanner.api.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

public enum MatchStatusServiceEnum implements EnumValueBase {

    Pending(1),

    PendingApproval(2),

    Failed(3),

    SuccessAutomatic(4),

    SuccessManual(5),

    Ignore(6);

    private final int value;

    MatchStatusServiceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * fromValue(4) returns SuccessAutomatic; 0 or any code above 6 finds no match and throws
     * IllegalArgumentException.
     */
    public static MatchStatusServiceEnum fromValue(int val) {
        MatchStatusServiceEnum selectedValue = null;
        for (MatchStatusServiceEnum value : MatchStatusServiceEnum.values()) {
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
