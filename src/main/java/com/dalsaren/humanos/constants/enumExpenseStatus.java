/*
 * Expense claim statuses with int codes that Gson exchanges as quoted strings "0" to "4", and
 * labels in four languages chosen by locale checks each time getName is called.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumExpenseStatus {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    Waiting(1),
    @SerializedName("2")
    Approved(2),
    @SerializedName("3")
    Rejected(3),
    @SerializedName("4")
    Hold(4);


    private int value;
    enumExpenseStatus(int val) {this.value = val;}
    public int getValue() {return this.value;}
    /**
     * Checks the Thai system locale, then Lao, then the Chinese app locale, and uses English
     * otherwise. Inside each branch an if chain matches the code from 0 to 4.
     */
    public String getName(){
        if(Utils.isThaiCurrentSystemLocale()){
            // In the Thai branch NA returns a Thai word, while the Lao, Chinese and English
            // branches return "NA".
            if (value == 0) {
                return "อื่นๆ";
            } else if (value == 1) {
                return "รออนุมัติ";
            } else if (value == 2) {
                return "อนุมัติแล้ว";
            } else if (value == 3) {
                return "ไม่อนุมัติ";
            } else if (value == 4) {
                return "ระงับ";
            }
        }else if(Utils.isLaoCurrentSystemLocale()){
            if (value == 0) {
                return "NA";
            } else if (value == 1) {
                return "ລໍຖ້າອະນຸມັດ";
            } else if (value == 2) {
                return "ອະນຸມັດສຳເລັດ";
            } else if (value == 3) {
                return "ບໍ່ຜ່ານການອະນຸມັດ";
            } else if (value == 4) {
                return "ໂຈະ";
            }
        } else if (Utils.isChineseCurrentAppLocale()) {
            if (value == 0) {
                return "NA";
            } else if (value == 1) {
                return "待审批";
            } else if (value == 2) {
                return "已批准";
            } else if (value == 3) {
                return "已驳回";
            } else if (value == 4) {
                return "暂缓";
            }
        } else {
            if (value == 0) {
                return "NA";
            } else if (value == 1) {
                return "Wait";
            } else if (value == 2) {
                return "Approved";
            } else if (value == 3) {
                return "Rejected";
            } else if (value == 4) {
                return "Hold";
            }
        }
        // Returned only when the chosen branch matched none of codes 0 to 4.
        return "Unassigned";
    }
}
