/*
 * Pairs each sale state with a fixed integer code, 0 through 9, and converts codes back to states.
 * fromValue walks values() in declaration order and returns the first constant whose code matches.
 * getValue and getIntValue both return the same stored code.
 */
package pt.ixvilix.cardscanner.api.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

public enum SaleStatesServiceEnum implements EnumValueBase {
        Pending(0),
        Canceled(1),
        Executing(2),
        ProviderSuccess(3),
        ProviderError(4),
        PendingRemove(5),
        ExecutingRemove(6),
        ProviderRemoveSuccess(7),
        ProviderRemoveError(8),
        Ended(9);

        private final int value;

        private SaleStatesServiceEnum(int value) {
                this.value = value;
        }

        public int getValue() {
                return this.value;
        }

        public static SaleStatesServiceEnum fromValue(int value) {
                for (SaleStatesServiceEnum v : values()) {
                        if (v.value == value) {
                                return v;
                        }
                }

                // This is reached for any code outside 0–9, for example fromValue(10), and the
                // exception carries no message.
                throw new IllegalArgumentException();
        }

        public int getIntValue() {
                return this.value;
        }
}
