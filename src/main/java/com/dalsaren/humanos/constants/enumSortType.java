/*
 * Sort fields with int codes 0 to 6.
 */
package com.dalsaren.humanos.constants;

public enum enumSortType {
    NA(0),
    ClockIn(1),
    ClockOut(2),
    Name(3),
    Branches(4),
    Departments(5),
    Positions(6);

    private int value;

    enumSortType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
