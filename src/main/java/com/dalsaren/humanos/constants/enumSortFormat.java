/*
 * Sort directions with int codes 0 to 2.
 */
package com.dalsaren.humanos.constants;

public enum enumSortFormat {
    NA(0),
    ASC(1),
    DESC(2);

    private int value;

    enumSortFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
