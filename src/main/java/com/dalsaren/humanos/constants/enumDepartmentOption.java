/*
 * Department option flags whose codes are powers of two; Gson serializes each one as its code, so
 * RequireAttendancePhoto is written as "8".
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum enumDepartmentOption {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    IsNotPayDayShiftAllowance(1),
    @SerializedName("2")
    IsNotPayNightShiftAllowance(2),
    @SerializedName("4")
    CanLeaveHalfDay(4),
    @SerializedName("8")
    RequireAttendancePhoto(8);

    private static Map map = new HashMap<>();
    private int value;

    static {
        for (enumDepartmentOption obj : enumDepartmentOption.values()) {
            map.put(obj.value, obj);
        }
    }

    enumDepartmentOption(int val) {
        this.value = val;
    }

    public int getValue() {
        return this.value;
    }
}
