/*
 * Maps clock-in and clock-out check types to fixed int codes. Gson reads and writes these as the
 * matching quoted strings "0" to "2". getName builds a display label from the current locale each
 * time it is called.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumCheckTimeType {

    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    IN(1),
    @SerializedName("2")
    OUT(2);

    private int value;

    enumCheckTimeType(int val) {
        this.value = val;
    }

    public int getValue() {return this.value;}

    /**
     * The locale checks run in order: Thai, Lao, Chinese, then English as the fallback, and the
     * first match wins. NA, or any code other than 1 or 2, gives "N/A" in every language.
     */
    public String getName(){
        if(Utils.isThaiCurrentSystemLocale()){
            switch (this.value){
                case 1:
                    return "เข้างาน";
                case 2:
                    return "ออกงาน";
                default:
                    return "N/A";
            }
        }else if(Utils.isLaoCurrentSystemLocale()){
            switch (this.value){
                case 1:
                    return "ເຂົ້າວຽກ";
                case 2:
                    return "ອອກວຽກ";
                default:
                    return "N/A";
            }
        }else if(Utils.isChineseCurrentAppLocale()){
            switch (this.value){
                case 1:
                    return "上班打卡";
                case 2:
                    return "下班打卡";
                default:
                    return "N/A";
            }
        }else{
            switch (this.value){
                case 1:
                    return "Clock In";
                case 2:
                    return "Clock Out";
                default:
                    return "N/A";
            }
        }

    }

}
