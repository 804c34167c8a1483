/*
 * Lists expense options with integer codes that Gson writes as strings. The codes 1, 2 and 4 are
 * powers of two, and no constant uses 3.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

public enum enumNewExpenseOption {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    ExpenseDetails(1),
    @SerializedName("2")
    SendToERPSuccess(2),
    @SerializedName("4")
    IsSelectProject(4);

    private int value;

    enumNewExpenseOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
