/*
 * Holds a two-valued option for issue reports with integer codes 0 and 1. getName picks a label
 * using the same locale order as the other enums here: Thai system, Lao system, Chinese app, then
 * English. Each branch handles both codes.
 */
package com.dalsaren.humanos.constants;

import com.dalsaren.humanos.managers.Utils;

public enum enumIssueReportOption {
    NA(0),
    IsFixed(1);

    private int value;
    enumIssueReportOption(int value) {
        this.value = value;
    }
    public int getValue(){return value;}
    public String getName() {
        if (Utils.isThaiCurrentSystemLocale()){
            if(value == 0)
            {
                return "NA";
            }
            else if(value == 1)
            {
                return "แก้ไขเรียบร้อยแล้ว";
            }
        }
        else if(Utils.isLaoCurrentSystemLocale())
        {
            if(value == 0)
            {
                return "NA";
            }
            else if(value == 1)
            {
                return "ແກ້ໄຂສຳເລັດແລ້ວ";
            }
        }
        else if(Utils.isChineseCurrentAppLocale())
        {
            if(value == 0)
            {
                return "NA";
            }
            else if(value == 1)
            {
                return "已整改";
            }
        }
        else
        {
            if(value == 0)
            {
                return "NA";
            }
            else if(value == 1)
            {
                return "IsFixed";
            }
        }
        // Reached only by a code other than 0 or 1; no declared constant has one.
        return "Unassigned";
    }
}
