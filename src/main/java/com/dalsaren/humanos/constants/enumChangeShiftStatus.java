/*
 * Codes the approval life cycle of a shift change from New through Published, with Gson names
 * equal to the codes, and offers lookup by code and a label in the app's language. The static map
 * is filled during class initialization, after the constants and the map field are set up, so the
 * constructor must not use the map.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

import java.util.HashMap;
import java.util.Map;

public enum enumChangeShiftStatus {

    @SerializedName("0")
    NA(0),
    @SerializedName("1") New(1),
    @SerializedName("2") Wait(2),
    @SerializedName("3") Approved(3),
    @SerializedName("4") Rejected(4),
    @SerializedName("5") Published(5);

    private int value;
    private static Map map = new HashMap<>();

    private enumChangeShiftStatus(int value) {
        this.value = value;
    }

    static {
        for (enumChangeShiftStatus status : enumChangeShiftStatus.values()) {
            map.put(status.value, status);
        }
    }

    /**
     * Uses the map built above. A code with no constant, such as 6, gives null, and calling
     * getValue or getName on that result throws a NullPointerException.
     */
    public static enumChangeShiftStatus valueOf(int value) {
        return (enumChangeShiftStatus) map.get(value);
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // Thai, Lao, Chinese and English labels are tried in that order, and each covers codes 0
        // to 5.
        if (Utils.isThaiCurrentAppLocale()) {
            switch (value) {
                case 0: return "NA";
                case 1: return "ใหม่";
                case 2: return "รออนุมัติ";
                case 3: return "อนุมัติแล้ว";
                case 4: return "ไม่อนุมัติ";
                case 5: return "มีผลแล้ว";
            }
        } else if (Utils.isLaoCurrentSystemLocale()) {
            switch (value) {
                case 0: return "NA";
                case 1: return "ໃຫມ່";
                case 2: return "ລໍຖ້າອະນຸມັດ";
                case 3: return "ອະນຸມັດສຳເລັດ";
                case 4: return "ບໍ່ຜ່ານການອະນຸມັດ";
                case 5: return "Published";
            }
        } else if (Utils.isChineseCurrentAppLocale()) {
            switch (value) {
                case 0: return "NA";
                case 1: return "新建";
                case 2: return "待审批";
                case 3: return "已批准";
                case 4: return "已驳回";
                case 5: return "已发布";
            }
        } else {
            switch (value) {
                case 0: return "NA";
                case 1: return "New";
                case 2: return "Wait";
                case 3: return "Approved";
                case 4: return "Rejected";
                case 5: return "Published";
            }
        }
        // Never reached by the six constants, since all of them match a case.
        return "Unassigned";
    }
}
