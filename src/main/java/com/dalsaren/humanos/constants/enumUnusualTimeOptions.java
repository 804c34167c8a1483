/*
 * Names the two kinds of unusual-time request, clock time and overtime, with 0 as NA, and labels
 * them per locale. Callers can also turn a stored int back into a constant through a lookup map
 * that is built once when the enum loads.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

import java.util.HashMap;
import java.util.Map;

public enum enumUnusualTimeOptions {

    @SerializedName("0") NA(0),
    @SerializedName("1") UnusualClockTime(1),           //Unusual Clock Time Request
    @SerializedName("2") UnusualTimeOvertime(2);        //Unusual Time Overtime Request


    private int value;
    /**
     * Keyed by the boxed int value. It must be declared before the static block: static fields and
     * blocks run in source order after the constants exist, so a later declaration would leave the
     * map null while the block fills it.
     */
    private static Map map = new HashMap<>();

    private enumUnusualTimeOptions(int value) {
        this.value = value;
    }

    static {
        // Enum constructors may not touch this static map, so the entries are added here, one per
        // constant, after all constants are built.
        for (enumUnusualTimeOptions unusualTimeOptions : enumUnusualTimeOptions.values()) {
            map.put(unusualTimeOptions.value, unusualTimeOptions);
        }
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        if (Utils.isThaiCurrentAppLocale()) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "ขอแก้ไขเวลา";
                case 2:
                    return "ขอแก้ไขเวลาล่วงเวลา";
                default:
                    return "Unassigned";
            }
        }else if(Utils.isChineseCurrentAppLocale()){
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "异常打卡时间申请";
                case 2:
                    return "异常加班时间申请";
                default:
                    return "Unassigned";
            }
        } else {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "Unusual Clock Time";
                case 2:
                    return "Unusual Time Overtime";
                default:
                    return "Unassigned";
            }
        }
    }

    /**
     * Overloads the built-in valueOf(String) with an int lookup, boxing the int to match the keys.
     * valueOf(2) returns UnusualTimeOvertime, and an unknown number such as 5 returns null instead
     * of throwing.
     */
    public static enumUnusualTimeOptions valueOf(int value) {
        return (enumUnusualTimeOptions) map.get(value);
    }
}
