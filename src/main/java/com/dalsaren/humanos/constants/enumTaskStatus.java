/*
 * Defines task statuses with numeric JSON codes and two sets of labels: getName for the full
 * status list, and a narrower set for an approval filter. getCheckApproveListItem supplies the
 * filter choices and getNameCheckApproveList labels them, so the two have to be changed together.
 * getName is independent of both.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public enum enumTaskStatus {
    @SerializedName("0") NA(0),             //unassigned
    @SerializedName("1") New(1),         //New
    @SerializedName("2") Action(2),      //Action
    @SerializedName("3") Complete(3),    //สำเร็จ
    @SerializedName("4") Reserve(4),     //สำรอง
    @SerializedName("5") Incomplete(5),  //ไม่สำเร็จ
    @SerializedName("6") Cancel(6),      //ยกเลิก
    @SerializedName("7") Release(7),     //ปลด
    @SerializedName("8") ForceClose(8);   //บังคับปิด

    private int value;

    private enumTaskStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Every branch uses the app-locale checks: Thai first, then Chinese, then English. The English
     * label for New (1) is "Wait", not "New", while Action (2) stays "Action".
     */
    public  String getName(){
        if(Utils.isThaiCurrentAppLocale()) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "ใหม่";
                case 2:
                    return "ดำเนินการ";
                case 3:
                    return "สำเร็จ";
                case 4:
                    return "สำรอง";
                case 5:
                    return "ไม่สำเร็จ";
                case 6:
                    return "ยกเลิก";
                case 7:
                    return "ปลด";
                case 8:
                    return "บังคับปิด";
                default:
                    return "Unassigned";
            }
        }else if(Utils.isChineseCurrentAppLocale()){
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "待处理";
                case 2:
                    return "处理中";
                case 3:
                    return "已完成";
                case 4:
                    return "保留";
                case 5:
                    return "未完成";
                case 6:
                    return "已取消";
                case 7:
                    return "已释放";
                case 8:
                    return "强制关闭";
                default:
                    return "Unassigned";
            }
        }else {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "Wait";
                case 2:
                    return "Action";
                case 3:
                    return "Complete";
                case 4:
                    return "Reserve";
                case 5:
                    return "Incomplete";
                case 6:
                    return "Cancel";
                case 7:
                    return "Release";
                case 8:
                    return "ForceClose";
                default:
                    return "Unassigned";
            }
        }
    }

    /**
     * Builds a new mutable list on each call, in the order NA, Action, Complete, so a caller may
     * change it without affecting the lists other callers hold. NA stands for the unfiltered
     * choice and is labelled All.
     */
    static public List<enumTaskStatus> getCheckApproveListItem(){

        List<enumTaskStatus> taskStatusList = new ArrayList<>();

        taskStatusList.add(NA);
        taskStatusList.add(Action);
        taskStatusList.add(Complete);

        return taskStatusList;
    }

    /**
     * Only NA, Action and Complete have labels here; any other status, such as New, returns
     * "Unassigned". Thai gets Thai text, and every other locale, Chinese included, gets English;
     * for example, Complete (3) reads "Considered".
     */
    public String getNameCheckApproveList() {
        if (Utils.isThaiCurrentAppLocale()) {
            switch (this.value) {
                case 0:
                    return "ทั้งหมด";
                case 2:
                    return "รอพิจารณา";
                case 3:
                    return "พิจารณาแล้ว";
                default:
                    return "Unassigned";
            }
        } else{
            switch (value) {
                case 0:
                    return "All";
                case 2:
                    return "Wait Consider";
                case 3:
                    return "Considered";
                default:
                    return "Unassigned";
            }
        }
    }
}
