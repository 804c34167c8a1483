/*
 * Codes the approval state of a shift-change period and returns a locale-specific label. There is
 * no code-to-constant map here, so only Gson's @SerializedName handling turns a code into a
 * constant.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumChangeShiftPeriodStatus {

    @SerializedName("0")
    NA(0),
    /**
     * Codes jump from 0 to 2. Codes 2 to 5 match Wait, Approved, Rejected and Published in
     * enumChangeShiftStatus, which adds New at 1.
     */
    @SerializedName("2")  Waiting(2),
    @SerializedName("3") Approved(3),
    @SerializedName("4") Rejected(4),
    @SerializedName("5") Published(5);

    private int value;

    enumChangeShiftPeriodStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // Branches are tried in the order Thai, Lao, Chinese, English, and each lists codes 0, 2,
        // 3, 4 and 5.
        if (Utils.isThaiCurrentSystemLocale()) {
            switch (value) {
                case 0: return "อื่นๆ";
                case 2: return "รออนุมัติ";
                case 3: return "อนุมัติแล้ว";
                case 4: return "ไม่อนุมัติ";
                case 5: return "มีผลแล้ว";
            }
        } else if (Utils.isLaoCurrentSystemLocale()) {
            switch (value) {
                case 0: return "NA";
                case 2: return "ລໍຖ້າອະນຸມັດ";
                case 3: return "ອະນຸມັດສຳເລັດ";
                case 4: return "ບໍ່ຜ່ານການອະນຸມັດ";
                case 5: return "Published";
            }
        } else if (Utils.isChineseCurrentAppLocale()) {
            switch (value) {
                case 0: return "NA";
                case 2: return "待审批";
                case 3: return "已批准";
                case 4: return "已驳回";
                case 5: return "已发布";
            }
        } else {
            switch (value) {
                case 0: return "NA";
                case 2: return "Wait";
                case 3: return "Approved";
                case 4: return "Rejected";
                case 5: return "Published";
            }
        }
        // A code with no case, such as 1, would fall through to here, but no constant has one.
        return "Unassigned";
    }
}
