/*
 * Statuses of an employee service request, with int codes that Gson exchanges as quoted strings
 * "0" to "6". Hard-coded labels in Thai, Lao, Chinese and English are chosen from the locale when
 * getName runs.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumEmployeeServiceStatus {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    New(1),
    @SerializedName("2")
    InProgress(2),
    @SerializedName("3")
    Success(3),
    @SerializedName("4")
    Terminated(4),
    @SerializedName("5")
    ReviseDocument(5),
    @SerializedName("6")
    WaitReconsider(6);


    /**
     * The code is fixed at construction, and getName switches on it rather than on the constant.
     */
    private int value;
    enumEmployeeServiceStatus(int val) {
        this.value = val;
    }
    public int getValue() {return this.value;}

    /**
     * The first locale check that holds picks the language: the Thai system locale, then the Lao
     * system locale, then the Chinese app locale, and English for all others. Each switch covers
     * codes 1 to 6, so NA falls to the default and gets that language's "other" label.
     */
    public String getName(){
        if(Utils.isThaiCurrentSystemLocale()){
            switch (this.value){
                case 1:
                    return "ใหม่";
                case 2:
                    return "กำลังดำเนินการ";
                case 3:
                    return "เสร็จแล้ว";
                case 4:
                    return "ยกเลิก";
                case 5:
                    return "ปรับปรุงเอกสาร";
                case 6:
                    return "รอพิจารณาใหม่";
                default:
                    return "อื่นๆ";
            }
        }else if(Utils.isLaoCurrentSystemLocale()){
            switch (this.value){
                case 1:
                    return "ໃໝ່";
                case 2:
                    return "ກຳລັງດຳເນີນການ";
                case 3:
                    return "ສຳເລັດແລ້ວ";
                case 4:
                    return "ຍົກເລີກ";
                case 5:
                    return "ປັບປຸງເອກະສານ";
                case 6:
                    return "ລໍຖ້າພິຈາລະນາໃໝ່";
                default:
                    return "ອື່ນໆ";
            }
        }else if(Utils.isChineseCurrentAppLocale()){
            switch (this.value){
                case 1:
                    return "新建";
                case 2:
                    return "处理中";
                case 3:
                    return "成功";
                case 4:
                    return "驳回";
                case 5:
                    return "修改文件";
                case 6:
                    return "待复审";
                default:
                    return "其他";
            }
        }else{
            // In English, Terminated (code 4) is shown as "Reject" and WaitReconsider (6) as
            // "Wait, reconsider", so the label need not match the constant name.
            switch (this.value){
                case 1:
                    return "New";
                case 2:
                    return "In Progress";
                case 3:
                    return "Success";
                case 4:
                    return "Reject";
                case 5:
                    return "Revise Document";
                case 6:
                    return "Wait, reconsider";
                default:
                    return "Other";
            }
        }
    }

}
