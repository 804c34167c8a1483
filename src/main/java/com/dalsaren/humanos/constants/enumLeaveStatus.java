/*
 * Numbers the stages of a leave request 0 to 4, with Gson string names. getName picks a label
 * through the same locale order as the other enums here: Thai system, Lao system, Chinese app,
 * then English.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumLeaveStatus {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    Draft(1),
    @SerializedName("2")
    Waiting(2),
    @SerializedName("3")
    Approved(3),
    @SerializedName("4")
    Rejected(4);

    private int value;
    enumLeaveStatus(int value){
        this.value = value;
    }
    public int getValue() {return value;}
    /**
     * Each locale branch is an if-else chain on the code, and every declared code returns inside
     * its branch. Because Thai is tested first, a Thai system locale wins over a Chinese app
     * locale. The English label for Waiting (2) is "Wait", not the constant name, so code that
     * compares labels to constant names will not match it.
     */
    public String getName() {
        if (Utils.isThaiCurrentSystemLocale()){
            if(value == 0)
            {
                return "NA";
            }
            else if(value == 1)
            {
                return "ร่าง";
            }
            else if(value == 2)
            {
                return "รออนุมัติ";
            }
            else if(value == 3)
            {
                return "อนุมัติแล้ว";
            }
            else if(value == 4)
            {
                return "ไม่อนุมัติ";
            }
        }
        else if(Utils.isLaoCurrentSystemLocale())
        {
            if(value == 0)
            {
                return "NA";
            }
            else if(value == 1)
            {
                return "ຮ່າງ";
            }
            else if(value == 2)
            {
                return "ລໍຖ້າອະນຸມັດ";
            }
            else if(value == 3)
            {
                return "ອະນຸມັດສຳເລັດ";
            }
            else if(value == 4)
            {
                return "ບໍ່ຜ່ານການອະນຸມັດ";
            }
        }
        else if(Utils.isChineseCurrentAppLocale())
        {
            if(value == 0)
            {
                return "NA";
            }
            else if(value == 1)
            {
                return "草稿";
            }
            else if(value == 2)
            {
                return "待审批";
            }
            else if(value == 3)
            {
                return "已批准";
            }
            else if(value == 4)
            {
                return "已驳回";
            }
        }
        else {
            if(value == 0)
            {
                return "NA";
            }
            else if(value == 1)
            {
                return "Draft";
            }
            else if(value == 2)
            {
                return "Wait";
            }
            else if(value == 3)
            {
                return "Approved";
            }
            else if(value == 4)
            {
                return "Rejected";
            }
        }
        // Reached only by a code outside 0 to 4, which no declared constant has.
        return "Unassigned";
    }
}
