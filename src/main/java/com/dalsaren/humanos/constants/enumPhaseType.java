/*
 * Defines day phases with fixed integers that getValue returns and Gson maps through the matching
 * @SerializedName strings. getName picks a label for the current language, with NA as the
 * fallback.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumPhaseType {

    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    Morning(1),
    @SerializedName("2")
    Afternoon(2),
    @SerializedName("3")
    OT(3);

    private int value;

    enumPhaseType(int value){
        this.value = value;
    }

    public int getValue(){
        return  value;
    }

    public String getName(){
        // Thai, then Lao by system locale, then Chinese by app locale are tried in order; any
        // other locale uses English.
        if(Utils.isThaiCurrentSystemLocale()) {
            // No branch tests 0, so NA always reaches the final NA return, whatever the language.
            if (this.value == 1) return "ช่วงเช้า";
            else if (this.value == 2) return "ช่วงบ่าย";
            else if (this.value == 3) return "นอกเวลา";
        } else if(Utils.isLaoCurrentSystemLocale()) {
            if (this.value == 1) return "ຊ່ວງເຊົາ";
            else if (this.value == 2) return "ຊ່ວງບ່າຍ";
            else if (this.value == 3) return "ນອກເວລາ";
        } else if(Utils.isChineseCurrentAppLocale()) {
            if (this.value == 1) return "上午";
            else if (this.value == 2) return "下午";
            else if (this.value == 3) return "加班";
        } else {
            if (this.value == 1) return "Morning";
            else if (this.value == 2) return "Afternoon";
            else if (this.value == 3) return "OT";
        }
        return "NA";
    }
}
