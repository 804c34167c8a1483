/*
 * Maps the resignation request statuses exchanged as JSON numbers to enum constants and turns each
 * one into a display label. Gson reads and writes each constant by its @SerializedName string, so
 * the JSON value "3" becomes Approved and back again. getValue exposes the same number as an int,
 * and getName picks a language branch before switching on that number.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumRequestResignStatus {
    @SerializedName("0") NA(0),             //unassigned
    @SerializedName("1") Draft(1),          //Draft
    @SerializedName("2") Waiting(2),   //Waiting Approve
    @SerializedName("3") Approved(3),          //Approved
    @SerializedName("4") Rejected(4);         //Reject

    private int value;

    private enumRequestResignStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Checks Thai, then Lao, then Chinese, and falls back to English; the first check that reports
     * true wins. The Thai and Lao checks use Utils' system-locale tests while the Chinese check
     * uses its app-locale test, so those two settings can select different branches. Example:
     * Waiting has value 2 and yields "Wait" in the English branch.
     */
    public  String getName(){
        if(Utils.isThaiCurrentSystemLocale()) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "ร่างเอกสาร";
                case 2:
                    return "รออนุมัติ";
                case 3:
                    return "อนุมัติแล้ว";
                case 4:
                    return "ไม่อนุมัติ";
                default:
                    return "Unassigned";
            }
        }else if(Utils.isLaoCurrentSystemLocale()) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "ແບບຮ່າງ່";
                case 2:
                    return "ລໍຖ້າອະນຸມັດ";
                case 3:
                    return "ອະນຸມັດສຳເລັດ";
                case 4:
                    return "ບໍ່ຜ່ານການອະນຸມັດ";
                default:
                    return "Unassigned";
            }
        }else if(Utils.isChineseCurrentAppLocale()){
            switch (value){
                case 0:
                    return "NA";
                case 1:
                    return "草稿";
                case 2:
                    return "待审批";
                case 3:
                    return "已批准";
                case 4:
                    return "已驳回";
                default:
                    return "Unassigned";
            }
        }else{
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "Draft";
                case 2:
                    return "Wait";
                case 3:
                    return "Approved";
                case 4:
                    return "Rejected";
                default:
                    return "Unassigned";
            }
        }
    }
}
