/*
 * Describes the states of a reject request, codes 0 to 3, with Gson codes and labels for the
 * current locale. The codes and labels match the document-request enum, so a screen can show both
 * with the same wording.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumRequestRejectStatus {
    /**
     * The quoted string is the JSON form Gson uses, so it must keep the same number as the
     * constructor argument.
     */
    @SerializedName("0")
    NA(0), //รอ
    @SerializedName("1")
    Waiting(1), //รออนุมัติ
    @SerializedName("2")
    Approved(2), //อนุมัติ
    @SerializedName("3")
    Rejected(3); //ไม่อนุมัติ

    private int value;

    enumRequestRejectStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // The Thai system locale is checked first, then the Lao system locale, then the Chinese
        // app locale, so the earliest matching check supplies the label.
        if (Utils.isThaiCurrentSystemLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "รออนุมัติ" ; else if (value ==2) return "อนุมัติแล้ว" ; else if (value ==3) return "ไม่อนุมัติ" ;
        }else if (Utils.isLaoCurrentSystemLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "ລໍຖ້າອະນຸມັດ" ; else if (value ==2) return "ອະນຸມັດສຳເລັດ" ; else if (value ==3) return "ບໍ່ຜ່ານການອະນຸມັດ" ;
        }else if (Utils.isChineseCurrentAppLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "待审批" ; else if (value ==2) return "已批准" ; else if (value ==3) return "已驳回" ;
        }else {
            // The English label for code 1 is "Wait", although the constant is named Waiting.
            if (value ==0) return "NA" ; else if (value ==1) return "Wait" ; else if (value ==2) return "Approved" ; else if (value ==3) return "Rejected" ;
        }
        return"Unassigned" ;
    }
}
