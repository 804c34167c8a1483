/*
 * Gives each welfare-type option an integer code, which Gson serializes as the quoted code, and a
 * label chosen by locale. getName checks Utils.isThaiCurrentAppLocale, then
 * Utils.isChineseCurrentAppLocale, and otherwise uses the last branch.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumWelfareTypeOption {
    @SerializedName("0") NA(0),
    @SerializedName("1") Welfare(1),
    @SerializedName("2") FlexibleBenefits(2),
    @SerializedName("3") Loan(3),
    @SerializedName("4") Expense(4);

    private int value;

    enumWelfareTypeOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only the first branch has a case for code 0. In the other two branches, 0 matches no case
     * and falls through to the final return, so NA comes out as "NA". FlexibleBenefits (2) gives
     * "Flexible Benefits" in both the first and the last branch.
     */
    public String getName() {
        if (Utils.isThaiCurrentAppLocale())
        {
            if (value == 0) {
                return "ไม่ระบุ";
            }
            else if (value == 1) {
                return "สวัสดิการทั่วไป";
            }
            else if (value == 2) {
                return "Flexible Benefits";
            }
            else if (value == 3) {
                return "เงินกู้";
            }
            else if (value == 4) {
                return "ค่าใช้จ่าย";
            }
        }
        else if (Utils.isChineseCurrentAppLocale())
        {
            if (value == 1) {
                return "福利";
            }
            else if (value == 2) {
                return "弹性福利";
            }
            else if (value == 3) {
                return "贷款";
            }
            else if (value == 4) {
                return "费用";
            }
        }
        else {
            if (value == 1) {
                return "Welfare";
            }
            else if (value == 2) {
                return "Flexible Benefits";
            }
            else if (value == 3) {
                return "Loan";
            }
            else if (value == 4) {
                return "Expense";
            }
        }
        return "NA";
    }
}
