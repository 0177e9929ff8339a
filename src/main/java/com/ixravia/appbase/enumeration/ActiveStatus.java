/*
 * Lets an active flag travel as the number 0 or 1 and come back as a constant, through the
 * EnumValueBase contract used by JsonHelper.
 */
package com.ixravia.appbase.enumeration;

/**
 * Whether an entity is in use: Inactive is 0, Active is 1.
 */
public enum ActiveStatus implements EnumValueBase {
    Inactive(0),
    Active(1);

    private final int value;

    ActiveStatus(int value) {
        this.value = value;
    }

    /**
     * Linear scan over the constants; any other number, such as 2, throws instead of returning
     * null.
     */
    public static ActiveStatus fromValue(int value) {
        for (ActiveStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("Unknown ActiveStatus " + value);
    }

    @Override
    public int getIntValue() {
        return value;
    }
}
