/*
 * Filter categories with int codes 0 to 3.
 */
package com.dalsaren.humanos.constants;

public enum enumFilterOptions {
    NA(0),
    Branches(1),
    Departments(2),
    Positions(3);

    private int value;

    enumFilterOptions(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
