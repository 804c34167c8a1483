/*
 * Lists the clock-event kinds of a request (clock in and out, break start and end, overtime clock
 * in and out), with 0 as unassigned, and gives each a localized label. Gson maps each constant to
 * its @SerializedName string, for example JSON "5" to OTClockIn, and getValue returns the same
 * number as an int.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumRequestType {
    //REQUEST DATA
    @SerializedName("0") NA(0),             //unassigned
    @SerializedName("1") ClockIn(1),        //ClockIn
    @SerializedName("2") ClockOut(2),       //ClockOut
    @SerializedName("3") StartBreak(3),     //StartBreak
    @SerializedName("4") EndBreak(4),       //EndBreak
    @SerializedName("5") OTClockIn(5),      //OTClockIn
    @SerializedName("6") OTClockOut(6);     //OTClockOut

    private int value;

    private enumRequestType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unlike the status enums, every language check here uses Utils' app-locale tests, and there
     * is no Lao branch, so any locale other than Thai or Chinese gets the English labels. Thai is
     * tested first, so it wins if both checks report true. NA shows as "-" in every language; for
     * example, OTClockOut (6) reads "Clock Out Overtime" in English.
     */
    public  String getName(){
        if(Utils.isThaiCurrentAppLocale()) {
            switch (value) {
                case 0:
                    return "-";
                case 1:
                    return "เข้างาน";
                case 2:
                    return "ออกงาน";
                case 3:
                    return "เริ่มพัก";
                case 4:
                    return "เสร็จพัก";
                case 5:
                    return "เข้างานล่วงเวลา";
                case 6:
                    return "ออกงานล่วงเวลา";
                default:
                    return "Unknown";
            }
        }else if(Utils.isChineseCurrentAppLocale()){
            switch (value) {
                case 0:
                    return "-";
                case 1:
                    return "上班打卡";
                case 2:
                    return "下班打卡";
                case 3:
                    return "开始休息";
                case 4:
                    return "结束休息";
                case 5:
                    return "加班上班打卡";
                case 6:
                    return "加班下班打卡";
                default:
                    return "Unknown";
            }
        }else{
            switch (value) {
                case 0:
                    return "-";
                case 1:
                    return "Clock In";
                case 2:
                    return "Clock Out";
                case 3:
                    return "Start Break";
                case 4:
                    return "End Break";
                case 5:
                    return "Clock In Overtime";
                case 6:
                    return "Clock Out Overtime";
                default:
                    return "Unknown";
            }
        }
    }
}
