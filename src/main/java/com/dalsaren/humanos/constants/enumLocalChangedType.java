/*
 * Kinds of local change with int codes 0 to 3.
 */
package com.dalsaren.humanos.constants;

public enum enumLocalChangedType {
    NA(0),
    CREATE(1),
    UPDATE(2),
    DELETE(3);

    private int value;

    enumLocalChangedType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
