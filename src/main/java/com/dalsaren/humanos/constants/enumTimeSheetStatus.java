/*
 * Defines timesheet approval statuses, from draft through rejected, with 0 as NA; they are
 * exchanged with Gson through their @SerializedName codes, for example "4" for Rejected. getName
 * picks a language and then switches on the numeric value to return a label.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumTimeSheetStatus {
    //TIMESHEET DATA
    @SerializedName("0") NA(0),             //unassigned
    @SerializedName("1") Draft(1),          //Draft
    @SerializedName("2") Waiting(2),   //Waiting Approve
    @SerializedName("3") Approved(3),          //Approved
    @SerializedName("4") Rejected(4);         //Reject

    private int value;

    private enumTimeSheetStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Language order is Thai, Lao, Chinese, then English; Thai and Lao come from Utils'
     * system-locale checks and Chinese from its app-locale check. Unlike the Chinese and English
     * branches, Thai and Lao give NA (0) a localized word instead of "NA". In English, Waiting (2)
     * shows as "Wait" rather than its constant name.
     */
    public  String getName(){
        if(Utils.isThaiCurrentSystemLocale()) {
            switch (value) {
                case 0:
                    return "อื่นๆ";
                case 1:
                    return "แบบร่าง";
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
                    return "ບໍ່ລະບຸ";
                case 1:
                    return "ແບບຮ່າງ";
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
            switch (value){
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
