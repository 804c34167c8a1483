/*
 * Consent responses with int codes 0 to 3.
 */
package com.dalsaren.humanos.constants;

public enum enumConsentActionType {
    NA(0),
    Accept(1),
    Decline(2),
    Postpone(3);

    private int value;

    enumConsentActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
