/*
 * Combined clock-time states with int codes 0 to 2.
 */
package com.dalsaren.humanos.constants;

public enum enumClockTimeStatus {
    NA(0),
    Normal(1),
    LateOrEarly(2);

    private int value;

    enumClockTimeStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
