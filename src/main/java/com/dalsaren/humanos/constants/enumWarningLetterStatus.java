/*
 * Maps each warning-letter status to an integer code and a display label. Gson reads and writes
 * the status as the quoted code string through @SerializedName, and getValue returns the same code
 * as an int. getName picks a label set by checking Utils.isThaiCurrentSystemLocale, then
 * Utils.isLaoCurrentSystemLocale, then Utils.isChineseCurrentAppLocale, and otherwise uses the
 * last branch.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum  enumWarningLetterStatus {
    /**
     * Each serialized name has to match the constructor value beside it, because Gson uses the
     * string while getValue returns the int.
     */
    @SerializedName("0") NA(0),
    @SerializedName("1") Draft(1),
    @SerializedName("2") Waiting(2),
    @SerializedName("3") Approved(3),
    @SerializedName("4") Rejected(4);

    private int value;

    enumWarningLetterStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The first predicate that returns true decides the branch. If a system-locale check and the
     * app-locale check both hold, the system-locale labels win. Code 0 gives "NA" in every branch.
     */
    public String getName() {
        if (Utils.isThaiCurrentSystemLocale()) {
            if (value == 0) {
                return "NA";
            }
            else if (value == 1) {
                return "ร่างเอกสาร";
            }
            else if (value == 2) {
                return "รออนุมัติ";
            }
            else if (value == 3) {
                return "อนุมัติแล้ว";
            }
            else if (value == 4) {
                return "ไม่อนุมัติ";
            }
        }
        else if (Utils.isLaoCurrentSystemLocale()) {
            if (value == 0) {
                return "NA";
            }
            else if (value == 1) {
                return "ຮ່າງ";
            }
            else if (value == 2) {
                return "ລໍຖ້າອະນຸມັດ";
            }
            else if (value == 3) {
                return "ອະນຸມັດສຳເລັດ";
            }
            else if (value == 4) {
                return "ບໍ່ຜ່ານການອະນຸມັດ";
            }
        }
        else if (Utils.isChineseCurrentAppLocale())
        {
            if (value == 0) {
                return "NA";
            }
            else if (value == 1) {
                return "草稿";
            }
            else if (value == 2) {
                return "待审批";
            }
            else if (value == 3) {
                return "已批准";
            }
            else if (value == 4) {
                return "已驳回";
            }
        }
        else {
            if (value == 0) {
                return "NA";
            }
            else if (value == 1) {
                return "Draft";
            }
            else if (value == 2) {
                return "Waiting";
            }
            else if (value == 3) {
                return "Approved";
            }
            else if (value == 4) {
                return "Rejected";
            }
        }
        // Reached only for a value outside 0–4. Every constant here is built with 0–4 and each
        // branch covers all five, so no current constant gets this label.
        return "Unassigned";
    }
}
