/*
 * Numbers the supported languages 0 to 5. Gson serializes each one as the quoted number in its
 * annotation, and getValue returns the same integer.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

public enum enumLanguage {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    TH(1),
    @SerializedName("2")
    EN(2),
    @SerializedName("3")
    LO(3),
    @SerializedName("4")
    CN(4),
    @SerializedName("5")
    MY(5);

    private int value;

    enumLanguage(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
