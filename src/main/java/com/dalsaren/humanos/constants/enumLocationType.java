/*
 * Location kinds with int codes 0 to 3.
 */
package com.dalsaren.humanos.constants;

public enum enumLocationType {
    NA(0),
    OFFICE(1),
    CLIENT(2),
    PRIVATE(3);

    private int value;

    enumLocationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
