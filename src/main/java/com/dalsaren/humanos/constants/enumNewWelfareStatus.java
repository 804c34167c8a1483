/*
 * Holds the approval states of a welfare request, with integer codes that Gson maps to and from
 * their string form. getName gives the state's label in Thai, Lao, Chinese or English.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum  enumNewWelfareStatus {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    Draft(1),
    @SerializedName("2")
    Waiting(2),
    @SerializedName("3") Approved(3),
    @SerializedName("4") Rejected(4);

    private int value;

    enumNewWelfareStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Thai and Lao use the system locale and Chinese the app locale, and the first check that
     * matches decides the table. Each if-chain covers codes 0 to 4, so e.g. Approved (3) returns
     * its label before the fallback is reached.
     */
    public String getName() {
        if( Utils.isThaiCurrentSystemLocale() ) {
            if(value == 0) { return "NA";}
            else if(value == 1) { return "แบบร่าง";}
            else if(value == 2) { return "รออนุมัติ";}
            else if(value == 3) { return "อนุมัติแล้ว";}
            else if(value == 4) { return "ไม่อนุมัติ";}
        } else if( Utils.isLaoCurrentSystemLocale() ) {
            if(value == 0) { return "NA";}
            else if(value == 1) { return "ແບບຮ່າງ່";}
            else if(value == 2) { return "ລໍຖ້າອະນຸມັດ";}
            else if(value == 3) { return "ອະນຸມັດສຳເລັດ";}
            else if(value == 4) { return "ບໍ່ຜ່ານການອະນຸມັດ";}
        } else if( Utils.isChineseCurrentAppLocale() ) {
            if(value == 0) { return "NA";}
            else if(value == 1) { return "草稿";}
            else if(value == 2) { return "待审批";}
            else if(value == 3) { return "已批准";}
            else if(value == 4) { return "已驳回";}
        } else {
            if(value == 0) { return "NA";}
            else if(value == 1) { return "Draft";}
            else if(value == 2) { return "Waiting";}
            else if(value == 3) { return "Approved";}
            else if(value == 4) { return "Rejected";}
        }
        // Falls through to here only if the value is outside 0 to 4, which no constant has.
        return "Unassigned";
    }
}
