/*
 * Clock-out states with int codes 0 to 2.
 */
package com.dalsaren.humanos.constants;

public enum enumClockOutStatus {
    NA(0),
    Normal(1),
    Early(2);

    private int value;

    enumClockOutStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
