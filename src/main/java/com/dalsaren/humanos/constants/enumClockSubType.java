/*
 * Fixed int codes for clock sub-types; each SerializedName string matches its code, so Gson
 * exchanges "0" to "2".
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

public enum enumClockSubType {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    CheckCheckOverDistanceBehavior(1),
    @SerializedName("2")
    IsOvertime(2);


    private int value;
    enumClockSubType(int val) {this.value = val;}
    public int getValue() {return value;}
}
