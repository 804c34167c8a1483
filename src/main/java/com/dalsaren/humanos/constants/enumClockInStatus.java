/*
 * Clock-in states with int codes 0 to 2.
 */
package com.dalsaren.humanos.constants;

public enum enumClockInStatus {
    NA(0),
    Normal(1),
    Late(2);

    private int value;

    enumClockInStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
