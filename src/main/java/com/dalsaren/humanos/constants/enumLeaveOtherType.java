/*
 * One constant, NA, with code 0.
 */
package com.dalsaren.humanos.constants;

public enum enumLeaveOtherType {
    NA(0);

    private int value;

    enumLeaveOtherType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
