/*
 * Codes five shift-change kinds, 0 to 4, with Gson names equal to the codes. A static map built at
 * class initialization backs valueOf(int). getName picks a label by locale, falling through the
 * Thai, Lao and Chinese checks to English.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

import java.util.HashMap;
import java.util.Map;

public enum enumChangeShiftType {

    @SerializedName("0") NA(0),
    @SerializedName("1") ChangeShift(1),
    @SerializedName("2") ChangeDayOff(2),
    @SerializedName("3") ChangeWithDuration(3),
    @SerializedName("4") ChangeThroughoutMonth(4),

    ;

    private int value;
    private static Map map = new HashMap<>();

    enumChangeShiftType(int value) {
        this.value = value;
    }

    static {
        for (enumChangeShiftType type : enumChangeShiftType.values()) {
            map.put(type.value, type);
        }
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // Each locale branch has a case for every code from 0 to 4, so every constant returns from
        // whichever branch runs. The first locale check that holds decides the language.
        if (Utils.isThaiCurrentAppLocale()) {
            switch (value) {
                case 0: return "NA";
                case 1: return "เปลี่ยนกะ";
                case 2: return "สลับวันหยุด";
                case 3: return "ปรับตามระยะเวลา";
                case 4: return "เปลี่ยนกะทั้งเดือน";
            }
        } else if (Utils.isLaoCurrentSystemLocale()) {
            switch (value) {
                case 0: return "NA";
                case 1: return "ປ່ຽນກະ";
                case 2: return "ສະຫຼັບວັນພັກ";
                case 3: return "ປ່ຽນກະດ້ວຍຊ່ວງເວລາ";
                case 4: return "ປ່ຽນກະທັງເດືອນ";
            }
        } else if (Utils.isChineseCurrentAppLocale()) {
            switch (value) {
                case 0: return "NA";
                case 1: return "更改班次";
                case 2: return "更改休息日";
                case 3: return "按时段更改";
                case 4: return "更改班次周期";
            }
        } else {
            switch (value) {
                case 0: return "NA";
                case 1: return "Change Shift";
                case 2: return "Change Day Off";
                case 3: return "Change With Duration";
                case 4: return "Change Shift Period";
            }
        }
        // Only a code outside 0 to 4 could reach this, and no constant has one.
        return "Unassigned";
    }

    /**
     * Returns the constant for a code, for example ChangeWithDuration for 3, or null when the code
     * is unknown.
     */
    public static enumChangeShiftType valueOf(int value) {
        return (enumChangeShiftType) map.get(value);
    }
}
