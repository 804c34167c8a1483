/*
 * Describes job-request states with their Gson codes and locale-chosen labels. Draft is placed
 * last as code 4, so codes 0 to 3 mean the same as in the document and reject-request enums.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumRequestJobStatus {

    @SerializedName("0")
    NA(0), //รอ
    @SerializedName("1")
    Wait(1), //รออนุมัติ
    @SerializedName("2")
    Approved(2), //อนุมัติ
    @SerializedName("3")
    Rejected(3), //ไม่อนุมัติ
    /**
     * A new state needs the next unused code both in its annotation and in its constructor
     * argument, or JSON and getValue() will stop matching.
     */
    @SerializedName("4")
    Draft(4); //แบบร่าง

    private int value;

    enumRequestJobStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // Every locale branch covers all five codes. For example, Draft under a Chinese app locale
        // has value 4 and skips the Thai and Lao branches because neither system locale matches.
        if (Utils.isThaiCurrentSystemLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "รออนุมัติ" ; else if (value ==2) return "อนุมัติแล้ว" ; else if (value ==3) return "ไม่อนุมัติ" ; else if (value ==4) return "แบบร่าง" ;
        }else if (Utils.isLaoCurrentSystemLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "ລໍຖ້າອະນຸມັດ" ; else if (value ==2) return "ອະນຸມັດສຳເລັດ" ; else if (value ==3) return "ບໍ່ຜ່ານການອະນຸມັດ" ; else if (value ==4) return "ແບບ" ;
        }else if (Utils.isChineseCurrentAppLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "待审批" ; else if (value ==2) return "已批准" ; else if (value ==3) return "已驳回" ; else if (value ==4) return "草稿" ;
        }else {
            // English labels reuse the constant names for every state except NA.
            if (value ==0) return "NA" ; else if (value ==1) return "Wait" ; else if (value ==2) return "Approved" ; else if (value ==3) return "Rejected" ; else if (value ==4) return "Draft" ;
        }
        return "Unassigned" ;
    }
}
