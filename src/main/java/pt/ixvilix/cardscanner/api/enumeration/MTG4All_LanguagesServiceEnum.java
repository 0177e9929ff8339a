/*
 * Nine languages, Portuguese through Chinese, coded 1 to 9. getValue and getIntValue return the
 * code, and fromValue converts a code back to its constant.
 */
package pt.ixvilix.cardscanner.api.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

public enum MTG4All_LanguagesServiceEnum implements EnumValueBase {

    Portuguese(1),

    Spanish(2),

    English(3),

    German(4),

    Italian(5),

    Japonese(6),

    French(7),

    Korean(8),

    Chinese(9);

    /**
     * Codes start at 1, so each is one more than the constant's ordinal.
     */
    private final int value;

    MTG4All_LanguagesServiceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear search over values(): fromValue(3) gives English, and any code outside 1 to 9 throws
     * IllegalArgumentException.
     */
    public static MTG4All_LanguagesServiceEnum fromValue(int val) {
        MTG4All_LanguagesServiceEnum selectedValue = null;
        for (MTG4All_LanguagesServiceEnum value : MTG4All_LanguagesServiceEnum.values()) {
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
