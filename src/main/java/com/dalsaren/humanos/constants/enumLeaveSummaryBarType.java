/*
 * Maps leave summary bar kinds to fixed integer codes. Gson reads and writes each constant as its
 * code string, and the static table built at class load lets valueOf(int) turn a code back into a
 * constant.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum enumLeaveSummaryBarType {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    YearLeave(1),
    @SerializedName("2")
    CarryLeave(2),
    @SerializedName("3")
    AdditionLeave(3),
    @SerializedName("4") CompensateLeave(4);

    private int value;

    private static Map map = new HashMap<>();

    static {
        for (enumLeaveSummaryBarType enum_leaves: enumLeaveSummaryBarType.values()) {
            map.put(enum_leaves.value, enum_leaves);
        }
    }

    enumLeaveSummaryBarType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for any code with no constant, e.g. 5.
     */
    public static enumLeaveSummaryBarType valueOf(int value) {
        return (enumLeaveSummaryBarType)map.get(value);
    }
}
