/*
 * Codes the two account fields that can be changed, plus NA, as integers that Gson uses as names,
 * and returns a label for the app's current locale.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumChangeAccDataType {
    @SerializedName("0") NA(0),
    @SerializedName("1") Username(1),
    @SerializedName("2") Password(2),

    ;

    private int value;

    enumChangeAccDataType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // Branches are tried in the order Thai, Lao, Chinese, then English. Each branch covers
        // codes 0 to 2, so every constant returns inside its branch.
        if (Utils.isThaiCurrentAppLocale()) {
            switch (value) {
                case 0: return "อื่นๆ";
                case 1: return "เปลี่ยนชื่อบัญชี";
                case 2: return "เปลี่ยนรหัสผ่าน";
            }
        } else if (Utils.isLaoCurrentAppLocale()) {
            switch (value) {
                case 0: return "ອື່ນໆ";
                case 1: return "ປ່ຽນຊື່ບັນຊີ";
                case 2: return "ປ່ຽນລະຫັດຜ່ານ";
            }
        } else if (Utils.isChineseCurrentAppLocale()) {
            switch (value) {
                case 0: return "NA";
                case 1: return "更改账户名称";
                case 2: return "更改密码";
            }
        } else {
            switch (value) {
                case 0: return "NA";
                case 1: return "Change Username";
                case 2: return "Change Password";
            }
        }
        // Reached only for a code outside 0 to 2, which none of the three constants has.
        return "";
    }
}
