/*
 * Describes the four states of a substitute request, each with a Gson code and a label for the
 * current locale. It has no reverse lookup from an int code, so callers read the code through
 * getValue().
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumReqSubstituteStatus {

    /**
     * Each annotation string is what Gson sends and expects, so keep it equal to the value passed
     * to the constructor.
     */
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    Waiting(1),
    @SerializedName("2")
    Approved(2),
    @SerializedName("3")
    Rejected(3);

    private int value;

    enumReqSubstituteStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // Thai and Lao are detected from the system locale and Chinese from the app locale. The
        // first match wins, and everything else falls back to English.
        if (Utils.isThaiCurrentSystemLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "รออนุมัติ" ; else if (value ==2) return "อนุมัติแล้ว" ; else if (value ==3) return "ไม่อนุมัติ" ;
        }else if (Utils.isLaoCurrentSystemLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "ລໍຖ້າອະນຸມັດ" ; else if (value ==2) return "ອະນຸມັດສຳເລັດ" ; else if (value ==3) return "ບໍ່ຜ່ານການອະນຸມັດ" ;
        }else if (Utils.isChineseCurrentAppLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "待审批" ; else if (value ==2) return "已批准" ; else if (value ==3) return "已驳回" ;
        }else {
            if (value ==0) return "NA" ; else if (value ==1) return "Waiting" ; else if (value ==2) return "Approved" ; else if (value ==3) return "Rejected" ;
        }
        // The fallback text here is "Unknown", not the "Unassigned" that the other status enums
        // return.
        return"Unknown" ;
    }
}
