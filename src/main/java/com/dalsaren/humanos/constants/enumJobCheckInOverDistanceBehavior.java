/*
 * Check-in distance rule for jobs with two codes, 0 and 1.
 */
package com.dalsaren.humanos.constants;

public enum enumJobCheckInOverDistanceBehavior {
    ALLOW(0),
    NOT_ALLOW(1);

    private int value;

    enumJobCheckInOverDistanceBehavior(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Matches by int code. Any value other than 0 or 1 returns null.
     */
    public static enumJobCheckInOverDistanceBehavior valueOf(int value) {
        for (enumJobCheckInOverDistanceBehavior item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
