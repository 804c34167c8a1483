/*
 * Lists the language choices for a requested document (Thai, English or all), each with a Gson
 * code and a label in the viewer's language. The code, not the ordinal, is what JSON carries.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumRequestDocLanguage {
    /**
     * Keep each annotation string equal to its constructor value, since Gson reads and writes the
     * string form.
     */
    @SerializedName("0")
    NA(0), //อื่น ๆ
    @SerializedName("1")
    TH(1), //ไทย
    @SerializedName("2")
    EN(2), //อังกฤษ
    @SerializedName("3")
    All(3); //ทั้งหมด

    private int value;

    enumRequestDocLanguage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        // Each label names the language in the viewer's own language: code 2 under a Lao system
        // locale gives the Lao word for English. Thai and Lao are tested on the system locale,
        // Chinese on the app locale.
        if (Utils.isThaiCurrentSystemLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "ไทย" ; else if (value ==2) return "อังกฤษ" ; else if (value ==3) return "ทั้งหมด" ;
        }else if (Utils.isLaoCurrentSystemLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "ໄທ" ; else if (value ==2) return "ອັງກິດ" ; else if (value ==3) return "ທັງໝົດ" ;
        }else if (Utils.isChineseCurrentAppLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "泰语" ; else if (value ==2) return "英语" ; else if (value ==3) return "全部" ;
        }else {
            if (value ==0) return "NA" ; else if (value ==1) return "Thai" ; else if (value ==2) return "English" ; else if (value ==3) return "All" ;
        }
        return"Unassigned" ;
    }
}
