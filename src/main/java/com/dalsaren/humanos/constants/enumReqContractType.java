/*
 * Defines two contract request kinds plus NA, with fixed integers that getValue returns and Gson
 * maps through the matching @SerializedName strings. getName labels them by locale.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumReqContractType {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    NewEmployee(1),
    @SerializedName("2")
    RenewContract(2);

    private int value;

    enumReqContractType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // The Thai check here reads the app locale, and there is no Lao branch, so any locale
        // other than Thai or Chinese gets the English labels.
        if (Utils.isThaiCurrentAppLocale()) {
            if (this.value == 0) return "รอ";
            else if (this.value == 1) return "พนักงานใหม่";
            else if (this.value == 2) return "พนักงานเดิม";
        } else if(Utils.isChineseCurrentAppLocale()){
            if(this.value == 0) return "NA";
            else if(this.value == 1) return "新员工";
            else if(this.value == 2) return "续签合同";
        } else {
            if(this.value == 0) return "NA";
            else if(this.value == 1) return "NewEmployee";
            else if(this.value == 2) return "RenewContract";
        }
        // Each branch handles 0 to 2, so declared constants return earlier.
        return "Unassigned";
    }
}
