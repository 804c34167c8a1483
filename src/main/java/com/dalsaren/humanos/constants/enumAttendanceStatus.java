/*
 * Gives each attendance status an integer code, which Gson also uses as its serialized name, and
 * offers a reverse lookup from code to constant. Apart from NA at 0, each code is a distinct power
 * of two.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum enumAttendanceStatus {
    @SerializedName("0") NA(0),
    @SerializedName("1") WaitForCompute(1),
    @SerializedName("2") OnTime(2),
    @SerializedName("4") Late(4),
    @SerializedName("8") Early(8),
    @SerializedName("16") Absence(16),
    @SerializedName("32") LeaveFullDay(32),
    @SerializedName("64") LeavePartialDay(64),
    @SerializedName("128") Holiday(128),
    @SerializedName("256") Weekend(256),
    @SerializedName("512") CheckInOverDistance(512),
    @SerializedName("1024") CheckOutOverDistance (1024),
    @SerializedName("2048") OverTimeItem (2048),
    @SerializedName("4096") Workday (4096),
    @SerializedName("8192") FinalClockIn (8192),
    @SerializedName("16384") FinalClockOut (16384),

    @SerializedName("65536") NoClockIn (65536),
    @SerializedName("131072") NoClockOut (131072),


    ;

    private int value;
    /**
     * Raw map from code to constant, filled once when the enum class initializes; because the type
     * is raw, valueOf needs a cast.
     */
    private static Map map = new HashMap<>();

    private enumAttendanceStatus(int value) {
        this.value = value;
    }

    static {
        for (enumAttendanceStatus status : enumAttendanceStatus.values()) {
            map.put(status.value, status);
        }
    }

    /**
     * Overloads the built-in valueOf(String). Returns null for any code that has no single
     * constant, such as 6 (4 plus 2).
     */
    public static enumAttendanceStatus valueOf(int value) {
        return (enumAttendanceStatus) map.get(value);
    }

    public int getValue() {
        return value;
    }
}
