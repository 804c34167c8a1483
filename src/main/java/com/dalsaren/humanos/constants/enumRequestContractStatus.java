/*
 * Describes contract-request states, including a draft state, each with a Gson code and a label
 * for the locale. Draft is code 1 and Waiting is code 2 here, whereas the other request-status
 * enums give Waiting code 1, so codes cannot be copied between them.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumRequestContractStatus {
    @SerializedName("0")
    NA(0), //รอ
    @SerializedName("1")
    Draft(1), //ร่างเอกสาร
    @SerializedName("2")
    Waiting(2), //รออนุมัติ
    @SerializedName("3")
    Approved(3), //อนุมัติ
    @SerializedName("4")
    Rejected(4); //ไม่อนุมัติ

    private int value;

    enumRequestContractStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // Only the Thai and Chinese app locales get their own labels; Lao and every other locale
        // fall through to the English branch.
        if (Utils.isThaiCurrentAppLocale()) {
            if (value ==0) return "รอ" ;
            else if (value ==1) return "ร่างเอกสาร" ;
            else if (value ==2) return "รออนุมัติ" ;
            else if (value ==3) return "อนุมัติ" ;
            else if (value ==4) return "ไม่อนุมัติ" ;
        } else if (Utils.isChineseCurrentAppLocale()) {
            if (value ==0) return "NA" ;
            else if (value ==1) return "草稿" ;
            else if (value ==2) return "待审批" ;
            else if (value ==3) return "已批准" ;
            else if (value ==4) return "已驳回" ;
        } else {
            // The English labels for codes 3 and 4 are "Approve" and "Reject", not the constant
            // names.
            if (value ==0) return "NA" ;
            else if (value ==1) return "Draft" ;
            else if (value ==2) return "Wait" ;
            else if (value ==3) return "Approve" ;
            else if (value ==4) return "Reject" ;
        }
        return "Unassigned" ;
    }
}
