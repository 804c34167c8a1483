/*
 * Modes for a duplicate login, coded 0 to 2.
 */
package com.dalsaren.humanos.constants;

public enum enumDuplicateLoginMode {
    NA(0),
    RequestLogin(1),
    FaceScanWithRequestLoginWhenFail(2);

    private int value;

    enumDuplicateLoginMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the constant whose code equals value. Any other int, such as 5, gives null.
     */
    public static enumDuplicateLoginMode valueOf(int value) {
        for (enumDuplicateLoginMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
