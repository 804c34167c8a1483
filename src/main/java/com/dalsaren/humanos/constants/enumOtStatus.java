/*
 * Defines the overtime request states, each tied to a fixed integer that Gson reads and writes
 * through the matching @SerializedName string. getName turns that integer into a label for the
 * current language. getItemList supplies a fixed subset of the states.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public enum  enumOtStatus {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    New(1),
    @SerializedName("2")
    Waiting(2),
    @SerializedName("3")
    Approved(3),
    @SerializedName("4")
    Rejected(4);

    private int value;

    enumOtStatus(int value){
        this.value = value;
    }

    public int getValue(){
        return  value;
    }

    public String getName(){
        // Locale checks run in order: Thai, then Lao by system locale, then Chinese by app locale,
        // and the first one that passes wins. Any other locale uses the English labels.
        if(Utils.isThaiCurrentSystemLocale()) {
            if (this.value == 0) return "อื่นๆ";
            else if (this.value == 1) return "ใหม่";
            else if (this.value == 2) return "รออนุมัติ";
            else if (this.value == 3) return "อนุมัติแล้ว";
            else if (this.value == 4) return "ไม่อนุมัติ";
        } else if(Utils.isLaoCurrentSystemLocale()) {
            if (this.value == 0) return "-";
            else if (this.value == 1) return "ຮ່າງ";
            else if (this.value == 2) return "ລໍຖ້າອະນຸມັດ";
            else if (this.value == 3) return "ອະນຸມັດສຳເລັດ";
            else if (this.value == 4) return "ບໍ່ຜ່ານການອະນຸມັດ";
        } else if(Utils.isChineseCurrentAppLocale()) {
            if (this.value == 0) return "-";
            else if (this.value == 1) return "新建";
            else if (this.value == 2) return "待审批";
            else if (this.value == 3) return "已批准";
            else if (this.value == 4) return "已驳回";
        }else {
            if (this.value == 0) return "-";
            else if (this.value == 1) return "New";
            else if (this.value == 2) return "Wait";
            else if (this.value == 3) return "Approved";
            else if (this.value == 4) return "Rejected";
        }
        // Every branch covers values 0 to 4, so no declared constant reaches this fallback.
        return "Unassigned";
    }

    /**
     * Builds a new list on each call, holding Waiting, Approved and Rejected in that order; NA and
     * New are left out.
     */
    public static List<enumOtStatus> getItemList() {
        List<enumOtStatus> list = new ArrayList<enumOtStatus>();
        list.add(Waiting);
        list.add(Approved);
        list.add(Rejected);
        return list;
    }
}
