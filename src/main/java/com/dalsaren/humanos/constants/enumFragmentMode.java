/*
 * Screen modes with int codes 0 to 4, starting at Create.
 */
package com.dalsaren.humanos.constants;

public enum enumFragmentMode {
    Create(0),
    Edit(1),
    Preview(2),
    Approve(3),
    Rejected(4);

    private int value;

    enumFragmentMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
