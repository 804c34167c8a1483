/*
 * Codes the scope of a shift change as 0 to 2, for Gson and for lookup through a static map, and
 * builds a localized label for each option. The static block fills the map only after all
 * constants exist, and calling valueOf triggers that initialization, so lookup works from first
 * use.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

import java.util.HashMap;
import java.util.Map;

public enum enumChangeShiftOptions {
    @SerializedName("0") NA(0),
    @SerializedName("1") OnlyClockTime(1),
    @SerializedName("2") ClockTimeAndDayOff(2),
    ;

    private int value;
    private static Map map = new HashMap<>();

    private enumChangeShiftOptions(int value) {
        this.value = value;
    }

    static {
        for (enumChangeShiftOptions option : enumChangeShiftOptions.values()) {
            map.put(option.value, option);
        }
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // Locale tests run in order and the first one that holds picks the text. Within a branch,
        // the value is compared against 0, 1 and 2 in turn.
        if (Utils.isThaiCurrentAppLocale()) {
            if(value == 0)
                return "NA";
            else if(value == 1)
                return "เปลี่ยนเฉพาะเวลาเข้า - ออกงาน";
            else if(value == 2)
                return "เปลี่ยนทั้งเวลาและวันหยุดจากกะทำงาน";
        } else if (Utils.isLaoCurrentSystemLocale()) {
            if(value == 0)
                return "NA";
            else if(value == 1)
                return "ປ່ຽນສະເພາະເວລາເຂົ້າ - ອອກວຽກ";
            else if(value == 2)
                return "ປ່ຽນທັງເວລາ ແລະ ວັນພັກຈາກກະເຮັດວຽກ";
        } else if (Utils.isChineseCurrentAppLocale()) {
            if(value == 0)
                return "NA";
            else if(value == 1)
                return "仅更改打卡时间";
            else if(value == 2)
                return "更改打卡时间及休息日";
        } else {
            if(value == 0)
                return "NA";
            else if(value == 1)
                return "Only clock time";
            else if(value == 2)
                return "Clock time and day off";
        }
        // Reached only for a code outside 0 to 2, since every constant matches in whichever branch
        // runs.
        return "Unassigned";
    }

    public static enumChangeShiftOptions valueOf(int value) {
        return (enumChangeShiftOptions) map.get(value);
    }
}
