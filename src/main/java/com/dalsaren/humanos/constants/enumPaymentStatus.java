/*
 * Defines payment states with fixed integers that getValue returns and Gson maps through the
 * matching @SerializedName strings. getName gives a per-language label for states 1 to 4 and falls
 * back to NA.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum  enumPaymentStatus {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    WaitingForPayment(1),
    @SerializedName("2")
    WaitingForRebalance(2),
    @SerializedName("3")
    Paid(3),
    @SerializedName("4")
    Cancel(4);

    private int value;

    enumPaymentStatus(int value){
        this.value = value;
    }
    public int getValue(){
        return  value;
    }

    public String getName(){
        // Thai and Lao are checked against the system locale before Chinese against the app
        // locale, so the earlier check decides when more than one could pass.
        if(Utils.isThaiCurrentSystemLocale()) {
            if (this.value == 1) return "รอจ่ายเงิน";
            else if (this.value == 2) return "รอคืนยอด";
            else if (this.value == 3) return "จ่ายเงินแล้ว";
            else if (this.value == 4) return "ยกเลิก";
        } else if(Utils.isLaoCurrentSystemLocale()) {
            if (this.value == 1) return "ລໍຖ້າຈ່າຍເງີນ";
            else if (this.value == 2) return "ລໍຖ້າຄືນຍອດ";
            else if (this.value == 3) return "ຈ່າຍເງີນແລ້ວ";
            else if (this.value == 4) return "ຍົກເລິກ";
        } else if(Utils.isChineseCurrentAppLocale()) {
            if (this.value == 1) return "待付款";
            else if (this.value == 2) return "待余额调整";
            else if (this.value == 3) return "已付款";
            else if (this.value == 4) return "已取消";
        } else {
            // English labels repeat the constant names.
            if (this.value == 1) return "WaitingForPayment";
            else if (this.value == 2) return "WaitingForRebalance";
            else if (this.value == 3) return "Paid";
            else if (this.value == 4) return "Cancel";
        }
        // NA (value 0) is matched by no branch and lands here in every language, so its label is
        // always the literal NA.
        return "NA";
    }
}
