/*
 * Location-record kinds with int codes 0 and 1.
 */
package com.dalsaren.humanos.constants;

public enum enumLatestLocationType {
    NA(0),
    TimeAttendance(1);

    private int value;

    enumLatestLocationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
