/*
 * Lists the kinds of job request: code 1 for overtime, code 2 for leave and code 3 for a job
 * description. Each has a Gson code and a label in the current language, and code 0 stays "NA" in
 * every language.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumRequestJobType {

    /**
     * Gson writes and accepts the quoted code, so it must match the constructor argument for
     * getValue() to agree with JSON.
     */
    @SerializedName("0")
    NA(0), //อื่น ๆ
    @SerializedName("1")
    RequestOvertimeReject(1), //ยกเลิกล่วงเวลา
    @SerializedName("2")
    RequestLeaveReject(2), //ยกเลิกการลา
    @SerializedName("3")
    JobDesc(3); //รายละเอียด

    private int value;

    enumRequestJobType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        if (Utils.isThaiCurrentSystemLocale() ) {
            // Thai and Lao are chosen from the system locale and Chinese from the app locale; a
            // locale passing none of these checks gets English.
            if (value ==0) return "NA" ; else if (value ==1) return "ยกเลิกล่วงเวลา" ; else if (value ==2) return "ยกเลิกการลา" ; else if (value ==3) return "รายละเอียด" ;
        }else if (Utils.isLaoCurrentSystemLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "ຍົກເລີກລ່ວງເວລາ" ; else if (value ==2) return "ຍົກເລີກການລາ" ; else if (value ==3) return "ລາຍລະອຽດ" ;
        }else if (Utils.isChineseCurrentAppLocale() ) {
            if (value ==0) return "NA" ; else if (value ==1) return "撤销加班申请" ; else if (value ==2) return "撤销请假申请" ; else if (value ==3) return "工作说明" ;
        }else {
            // The English labels are the constant names written out literally, so renaming a
            // constant does not change the shown text.
            if (value ==0) return "NA" ; else if (value ==1) return "RequestOvertimeReject" ; else if (value ==2) return "RequestLeaveReject" ; else if (value ==3) return "JobDesc" ;
        }
        return"Unassigned" ;
    }
}
