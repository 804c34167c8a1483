/*
 * One rest-time option whose code starts at 1, not 0.
 */
package com.dalsaren.humanos.constants;

public enum enumRestTimeConfig {
    IsFlexibleRest(1);

    private int value;

    enumRestTimeConfig(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
