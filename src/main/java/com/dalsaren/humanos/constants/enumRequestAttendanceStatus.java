/*
 * Describes the states of an attendance request, with Gson codes and labels chosen for the locale.
 * Every locale check here uses the app locale, and code 0 gets a Thai word under Thai but a dash
 * in the other languages.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumRequestAttendanceStatus {
    /**
     * The quoted code is both what Gson writes and what it maps back to this constant when reading
     * JSON.
     */
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    Wait(1), //รออนุมัติ
    @SerializedName("2")
    Approved(2), //อนุมัติแล้ว
    @SerializedName("3")
    Rejected(3); //ไม่อนุมัติ

    private int value;

    enumRequestAttendanceStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // Most sibling enums check Thai and Lao through the system locale, while this one uses the
        // app locale, so the two groups may take their labels from different settings.
        if (Utils.isThaiCurrentAppLocale()) {
            if (value ==0) return "อื่นๆ" ;
            else if (value ==1) return "รออนุมัติ" ;
            else if (value ==2) return "อนุมัติแล้ว" ;
            else if (value ==3) return "ไม่อนุมัติ" ;
        } else if (Utils.isLaoCurrentAppLocale()) {
            if (value ==0) return "-" ;
            else if (value ==1) return "ລໍຖ້າອະນຸມັດ" ;
            else if (value ==2) return "ອະນຸມັດສຳເລັດ" ;
            else if (value ==3) return "ບໍ່ຜ່ານການອະນຸມັດ" ;
        } else if (Utils.isChineseCurrentAppLocale()) {
            if (value ==0) return "-" ;
            else if (value ==1) return "待审批" ;
            else if (value ==2) return "已批准" ;
            else if (value ==3) return "已驳回" ;
        } else {
            if (value ==0) return "-" ;
            else if (value ==1) return "Wait" ;
            else if (value ==2) return "Approved" ;
            else if (value ==3) return "Rejected" ;
        }
        return "Unassigned" ;
    }
}
