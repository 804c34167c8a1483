/*
 * Numbers job statuses 0 to 4 with Gson string names. getName gives a label for each status by
 * checking the Thai system locale, then the Lao system locale, then the Chinese app locale, then
 * English.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumJobStatus {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    New(1),
    @SerializedName("2")
    InProgress(2),
    @SerializedName("3")
    Success(3),
    @SerializedName("4")
    Terminated(4);

    private int value;
    enumJobStatus(int value) {
        this.value = value;
    }
    public int getValue(){return value;}
    /**
     * Only the Thai branch uses braces, and the other branches are braceless if-else statements
     * wrapping a switch. In all four, a match returns directly. Code 0 gets a localized word in
     * Thai and Lao but "NA" in Chinese and English.
     */
    public String getName() {
        if (Utils.isThaiCurrentSystemLocale()) {
            switch (value) {
                case 0:
                    return "อื่นๆ";
                case 1:
                    return "งานใหม่";
                case 2:
                    return "กำลังดำเนินการ";
                case 3:
                    return "เสร็จแล้ว";
                case 4:
                    return "ยกเลิก";
            }
        }
        else if(Utils.isLaoCurrentSystemLocale())
            switch (value) {
                case 0:
                    return "ບໍ່ລະບຸ";
                case 1:
                    return "ວຽກໃຫມ່";
                case 2:
                    return "ກຳລັງດຳເນີນການ";
                case 3:
                    return "ສໍາເລັດແລ້ວ";
                case 4:
                    return "ຍົກເລີກ";
            }
        else if(Utils.isChineseCurrentAppLocale())
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "新建";
                case 2:
                    return "处理中";
                case 3:
                    return "成功";
                case 4:
                    return "已终止";
            }
        else
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "New";
                case 2:
                    return "In Progress";
                case 3:
                    return "Success";
                case 4:
                    return "Terminated";
            }
        // Falls back to an empty string rather than "Unassigned". It is reached only by a code
        // outside 0 to 4, and no declared constant has one.
        return "";
    }
}
