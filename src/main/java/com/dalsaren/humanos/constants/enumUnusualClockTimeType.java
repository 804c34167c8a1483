/*
 * Kinds of unusual clock time, coded 0 to 2.
 */
package com.dalsaren.humanos.constants;

public enum enumUnusualClockTimeType {
    NA(0),
    MadeLater(1),
    ReMade(2);

    private int value;

    enumUnusualClockTimeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
