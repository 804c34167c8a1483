package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Every constant except NA is a distinct power of two, so several options can be combined into one
 * int with bitwise OR and tested with AND. For example, IsMale | IsNotPay = 2 | 32 = 34, and 34 &
 * 32 != 0 shows that IsNotPay is set.
 */
public enum enumLeaveOption {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    IsCarryForward(1),
    @SerializedName("2")
    IsMale(2),
    @SerializedName("4")
    IsFeMale(4),
    @SerializedName("8")
    IsRetroact(8),
    @SerializedName("16")
    IsLifeTime(16),
    @SerializedName("32")
    IsNotPay(32),
    @SerializedName("64")
    IsIncHoliday(64),
    @SerializedName("128")
    IsWorkInstead(128),
    @SerializedName("256")
    IsMinimumByDay(256),
    @SerializedName("512")
    IsRoundUp(512),
    @SerializedName("1024")
    IsRoundDown(1024),
    @SerializedName("2048")
    IsPayDiligent(2048),
    @SerializedName("4096")
    IsOverYear(4096),
    @SerializedName("8192")
    IsMaternity(8192),
    @SerializedName("16384")
    IsHide(16384),
    @SerializedName("32768")
    IsRequiredDoc(32768),
    @SerializedName("65536")
    IsFreeze(65536);


    /**
     * This raw-typed map goes from the boxed int code to its constant. Because the codes are
     * unique, every constant gets its own entry.
     */
    private static Map map = new HashMap<>();
    private int value;
    static {
        for (enumLeaveOption option : enumLeaveOption.values()) {
            map.put(option.value, option);
        }
    }
    enumLeaveOption(int value) {
        this.value = value;
    }
    public int getValue(){
        return value;
    }
}
