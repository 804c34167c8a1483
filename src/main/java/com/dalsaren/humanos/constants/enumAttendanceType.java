/*
 * Gives the clock-in and clock-out actions an integer code, which Gson uses as the serialized
 * name, and returns a label chosen by the app's current locale.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumAttendanceType {

    @SerializedName("0")
    NA(0),
    @SerializedName("1") CLOCK_IN(1),
    @SerializedName("2") CLOCK_OUT(2),
    ;

    private int value;

    enumAttendanceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // Locale checks run in the order Thai, Lao, Chinese, with English as the fallback. The
        // first check that holds wins, so a later branch runs only when every earlier check fails.
        if (Utils.isThaiCurrentAppLocale()) {
            switch (value) {
                case 1:
                    return "เข้างาน";
                case 2:
                    return "ออกงาน";
            }
            // NA, with code 0, matches no case and gets this text in every locale branch.
            return "N/A";
        } else if (Utils.isLaoCurrentAppLocale()) {
            switch (value) {
                case 1:
                    return "ເຂົ້າວຽກ";
                case 2:
                    return "ອອກວຽກ";
            }
            return "N/A";
        } else if (Utils.isChineseCurrentAppLocale()) {
            switch (value) {
                case 1:
                    return "上班打卡";
                case 2:
                    return "下班打卡";
            }
            return "N/A";
        } else {
            switch (value) {
                case 1:
                    return "Clock In";
                case 2:
                    return "Clock Out";
            }
            return "N/A";
        }
    }
}
