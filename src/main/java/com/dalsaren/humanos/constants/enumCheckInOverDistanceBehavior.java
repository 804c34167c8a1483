/*
 * How a check-in beyond the allowed distance is handled, coded 0 to 2.
 */
package com.dalsaren.humanos.constants;

public enum enumCheckInOverDistanceBehavior {
    ALLOW(0),
    NOT_ALLOW(1),
    REQUEST_ATTENDANCE(2);

    private int value;

    enumCheckInOverDistanceBehavior(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan by int code; a value such as 3 matches nothing and returns null.
     */
    public static enumCheckInOverDistanceBehavior valueOf(int value) {
        for (enumCheckInOverDistanceBehavior item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
