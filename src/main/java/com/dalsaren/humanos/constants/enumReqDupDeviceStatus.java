/*
 * Describes the four states of a duplicate-device request. Each state has an integer code, which
 * Gson writes and reads, and a label picked for the current locale. A static block fills a reverse
 * lookup once, when the enum class loads, so valueOf(int) works from its first call.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

import java.util.HashMap;
import java.util.Map;

public enum enumReqDupDeviceStatus {

    /**
     * Gson writes and accepts the quoted string, so it must stay equal to the constructor argument
     * for JSON and getValue() to agree.
     */
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    Waiting(1),
    @SerializedName("2")
    Approved(2),
    @SerializedName("3")
    Rejected(3);

    /**
     * Keys are the boxed int codes, so a duplicate code would let the later constant overwrite the
     * earlier one.
     */
    private static Map map = new HashMap<>();
    static {
        for (enumReqDupDeviceStatus status : enumReqDupDeviceStatus.values()) {
            map.put(status.value, status);
        }
    }

    private int value;

    enumReqDupDeviceStatus(int value) {
        this.value =  value;
    }

    /**
     * The int autoboxes to an Integer that matches the keys put in above, so valueOf(2) gives
     * Approved. A code with no entry, such as valueOf(7), returns null.
     */
    public static enumReqDupDeviceStatus valueOf(int value) {
        return (enumReqDupDeviceStatus) map.get(value);
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // Thai is checked first, then Lao, then Chinese, so a locale that passes several checks
        // gets the earliest label set; any other locale gets English.
        if (Utils.isThaiCurrentSystemLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "รออนุมัติ" ; else if (value ==2) return "อนุมัติแล้ว" ; else if (value ==3) return "ไม่อนุมัติ" ;
        }else if (Utils.isLaoCurrentSystemLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "ລໍຖ້າອະນຸມັດ" ; else if (value ==2) return "ອະນຸມັດສຳເລັດ" ; else if (value ==3) return "ບໍ່ຜ່ານການອະນຸມັດ" ;
        }else if (Utils.isChineseCurrentAppLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "待审批" ; else if (value ==2) return "已批准" ; else if (value ==3) return "已驳回" ;
        }else {
            if (value ==0) return "NA" ; else if (value ==1) return "Waiting" ; else if (value ==2) return "Approved" ; else if (value ==3) return "Rejected" ;
        }
        return "Unassigned" ;
    }
}
