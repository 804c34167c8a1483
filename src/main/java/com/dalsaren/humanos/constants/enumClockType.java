/*
 * Fixed int codes for clock events: in and out, plus break start and end. Gson uses the quoted
 * code, so BreakEnd is written as "4".
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

public enum enumClockType {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    CLOCK_IN(1),
    @SerializedName("2")
    CLOCK_OUT(2),
    @SerializedName("3")
    BreakStart(3),
    @SerializedName("4")
    BreakEnd(4);


    private int value;
    enumClockType(int val) {this.value = val;}
    public int getValue() {return value;}
}
