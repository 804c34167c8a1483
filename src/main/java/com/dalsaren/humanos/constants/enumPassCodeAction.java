/*
 * Pairs each pass code action with a fixed integer, used both as its Gson @SerializedName string
 * and as the getValue result. getName switches on that integer to give a label for the language
 * chosen by the ordered Utils locale checks.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumPassCodeAction {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    Disable(1),
    @SerializedName("2")
    Recreate(2),
    @SerializedName("3")
    Verify(3),
    @SerializedName("4")
    VerifyUseApp(4);

    private int value;

    enumPassCodeAction(int value){
        this.value = value;
    }

    public int getValue(){
        return  value;
    }

    public String getName(){
        // Thai and then Lao are tested against the system locale, then Chinese against the app
        // locale. The first check that passes picks the switch, and every other locale falls to
        // the English one.
        if(Utils.isThaiCurrentSystemLocale()){
            switch (this.value){
                case 0:
                    return "อื่นๆ";
                case 1:
                    return "ปิดใช้งาน";
                case 2:
                    return "สร้างใหม่";
                case 3:
                    return "ตรวจสอบ";
                case 4:
                    return "เข้าใช้งาน";
            }
        } else if(Utils.isLaoCurrentSystemLocale()){
            switch (this.value){
                case 0:
                    return "ອື່ນໆ";
                case 1:
                    return "ປິດໃຊ້ງານ";
                case 2:
                    return "ສ້າງໃໝ່";
                case 3:
                    return "ກວດສອບ";
                case 4:
                    return "ເຂົ້າໃຊ້ງານ";
            }
        } else if(Utils.isChineseCurrentAppLocale()){
            switch (this.value){
                case 0:
                    // Under the Chinese branch, NA keeps the code name rather than a translation.
                    return "NA";
                case 1:
                    return "停用";
                case 2:
                    return "重新创建";
                case 3:
                    return "验证";
                case 4:
                    return "使用应用验证";
            }
        } else {
            switch (this.value){
                case 0:
                    return "NA";
                case 1:
                    return "Disable";
                case 2:
                    return "Recreate";
                case 3:
                    return "Verify";
                case 4:
                    // The English labels are the constant names themselves.
                    return "VerifyUseApp";
            }
        }
        // Every switch covers 0 to 4, so declared constants return before here; the empty string
        // comes back only for a value outside that range.
        return "";
    }
}
