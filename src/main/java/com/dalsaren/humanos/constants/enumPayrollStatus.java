/*
 * Defines payroll acknowledgement states with fixed integers used by getValue and by Gson through
 * the matching @SerializedName strings. getName picks a label by ordered locale checks, with NA as
 * the last fallback.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumPayrollStatus {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    Waiting(1),
    @SerializedName("2")
    Acknowledged(2),
    @SerializedName("3")
    AutoAcknowledged(3);

    private int value;

    enumPayrollStatus(int value){
        this.value = value;
    }
    public int getValue(){
        return  value;
    }

    public String getName(){
        if(Utils.isThaiCurrentSystemLocale()) {
            // Thai and Lao give NA (value 0) its own label, while the Chinese and English branches
            // do not test 0.
            if (this.value == 0) return "ไม่ระบุ";
            else if (this.value == 1) return "รอรับทราบ";
            else if (this.value == 2) return "รับทราบ";
            else if (this.value == 3) return "รับทราบอัตโนมัติ";
        } else if(Utils.isLaoCurrentSystemLocale()) {
            if (this.value == 0) return "ບໍ່ລະບຸ";
            else if (this.value == 1) return "ລໍຖ້າຮັບທຣາບ";
            else if (this.value == 2) return "ຮັບທຣາບ";
            else if (this.value == 3) return "ຮັບທຣາບອັດຕະໂນມັດ";
        } else if(Utils.isChineseCurrentAppLocale()) {
            if (this.value == 1) return "待知悉";
            else if (this.value == 2) return "已知悉";
            else if (this.value == 3) return "自动确认知悉";
        } else {
            if (this.value == 1) return "Waiting";
            else if (this.value == 2) return "Acknowledged";
            else if (this.value == 3) return "AutoAcknowledged";
        }
        // Reached by NA outside Thai and Lao. For example, NA under an English locale fails the
        // tests for 1 to 3 and returns NA here.
        return "NA";
    }
}
