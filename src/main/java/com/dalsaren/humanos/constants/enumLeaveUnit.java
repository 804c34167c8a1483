/*
 * Leave units with int codes 0 to 4.
 */
package com.dalsaren.humanos.constants;

public enum enumLeaveUnit {
    NA(0),
    ByMinute(1),
    ByHour(2),
    HaftDay(3),
    ByDay(4);

    private int value;

    enumLeaveUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
