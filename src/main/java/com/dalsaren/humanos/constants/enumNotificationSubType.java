/*
 * Lists notification sub types, including clock-in and clock-out warnings, late and absence
 * warnings and payroll acknowledgment, each with an integer code that Gson uses as its serialized
 * string.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

public enum enumNotificationSubType {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    WarnClockIn(1),
    @SerializedName("2")
    WarnClockOut(2),
    @SerializedName("3")
    WarningLate(3),
    @SerializedName("4")
    WarningAbsence(4),
    @SerializedName("5") PayrollAcknowledgment(5);

    private int value;

    enumNotificationSubType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
