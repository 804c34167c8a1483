/*
 * Codes the kinds of clock-time submission: plain clock in and out, plus late-made and re-made
 * clock, break and overtime entries, numbered 0 to 12 with 0 as unassigned. Gson maps each JSON
 * string code to its constant, such as "10" to ReMadeEndBreak, and getValue gives the int. Unlike
 * the neighbouring enums, it has no display label.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

public enum enumSubmitClockTimeType {
    //REQUEST DATA
    @SerializedName("0") NA(0),             //unassigned

    //FOR WORK TIME TRACKING
    @SerializedName("1") ClockIn(1),        //ClockIn
    @SerializedName("2") ClockOut(2),       //ClockOut
    @SerializedName("3") MadeLateClockIn(3),        //MadeLateClockIn
    @SerializedName("4") MadeLateClockOut(4),       //MadeLateClockOut
    @SerializedName("5") ReMadeClockIn(5),           //ReMadeClockIn
    @SerializedName("6") ReMadeClockOut(6),         //ReMadeClockOut
    @SerializedName("7") MadeLateStartBreak(7),     //MadeLateStartBreak
    @SerializedName("8") MadeLateEndBreak(8),       //MadeLateEndBreak
    @SerializedName("9") ReMadeStartBreak(9),       //ReMadeStartBreak
    @SerializedName("10") ReMadeEndBreak(10),        //ReMadeEndBreak
    @SerializedName("11") ReMadeStartOvertime(11),   //ReMadeStartOvertime
    @SerializedName("12") ReMadeEndOvertime(12);     //ReMadeEndOvertime

    private int value;

    private enumSubmitClockTimeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
