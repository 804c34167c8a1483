/*
 * App log event kinds with codes 0 and 1.
 */
package com.dalsaren.humanos.constants;

public enum enumMobileLogType {
    NA(0),
    OpenApp(1);

    private int value;

    enumMobileLogType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
