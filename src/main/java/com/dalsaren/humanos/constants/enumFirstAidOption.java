/*
 * Enumerates first aid options, each with a Gson serialized name and a separate numeric value, and
 * maps the value to a display label for the current locale. Serialized names run from 0 to 7 in
 * declaration order. After NA, each value is a distinct power of two from 1 to 64, so JSON selects
 * a constant by its sequential name while getValue yields the bit value.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumFirstAidOption {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    IsPregnancy(1),
    @SerializedName("2")
    IsBreastFeeding(2),
    /**
     * Name and value diverge from here on: JSON "3" yields this constant, yet getValue returns 4;
     * likewise "7" yields IsGoToHospital with value 64.
     */
    @SerializedName("3")
    IsUseTemporaryShoe(4),
    @SerializedName("4")
    IsBackToWork(8),
    @SerializedName("5")
    IsAdmitFirstAidRoom(16),
    @SerializedName("6")
    IsSickLeave(32),
    @SerializedName("7")
    IsGoToHospital(64);

    /**
     * Bit value rather than the serialized name; each nonzero value sets exactly one bit, e.g.
     * IsBackToWork is 8, binary 1000.
     */
    private int value;

    public int getValue() {
        return value;
    }

    private enumFirstAidOption(int value) {
        this.value = value;
    }


    public String getName(){
        // The Thai and Lao branches test the system locale and the Chinese branch tests the app
        // locale. Within a branch, the value is compared against 0 and then each power of two in
        // turn.
        if (Utils.isThaiCurrentSystemLocale()){
            if(value == 0)
                return "NA";
            else if(value == 1)
                return "ตั้งครรภ์";
            else if(value == 2)
                return "ให้นมบุตร";
            else if(value == 4)
                return "ใช้รองเท้าชั่วคราว";
            else if(value == 8)
                return "กลับไปทำงาน";
            else if(value == 16)
                return "พักที่ห้องพยาบาล";
            else if(value == 32)
                return "หยุดพักงาน";
            else if(value == 64)
                return "ให้ไปโรงพยาบาล";
        } else if (Utils.isLaoCurrentSystemLocale()) {
            if(value == 0)
                return "NA";
            else if(value == 1)
                return "ຕັ້ງຄັນ";
            else if(value == 2)
                return "ໃຫ້ນົມເດັກ";
            else if(value == 4)
                return "ໃຊ້ຮອງເທົ້າຊົ່ວຄາວ";
            else if(value == 8)
                return "ກັບໄປເຮັດວຽກ";
            else if(value == 16)
                return "ພັກຢູ່ຫ້ອງພະຍາບານ";
            else if(value == 32)
                return "ຢຸດພັກວຽກ";
            else if(value == 64)
                return "ໃຫ້ໄປໂຮງໝໍ";
        } else if (Utils.isChineseCurrentAppLocale()) {
            if(value == 0)
                return "NA";
            else if(value == 1)
                return "怀孕";
            else if(value == 2)
                return "母乳喂养";
            else if(value == 4)
                return "使用临时鞋";
            else if(value == 8)
                return "返回工作";
            else if(value == 16)
                return "在急救室就诊";
            else if(value == 32)
                return "病假";
            else if(value == 64)
                return "前往医院";
        } else {
            // The English fallback returns the constant's own identifier as its label, e.g. value
            // 32 gives "IsSickLeave".
            if(value == 0)
                return "NA";
            else if(value == 1)
                return "IsPregnancy";
            else if(value == 2)
                return "IsBreastFeeding";
            else if(value == 4)
                return "IsUseTemporaryShoe";
            else if(value == 8)
                return "IsBackToWork";
            else if(value == 16)
                return "IsAdmitFirstAidRoom";
            else if(value == 32)
                return "IsSickLeave";
            else if(value == 64)
                return "IsGoToHospital";
        }
        // Reached only when no comparison in the chosen branch matched; every declared value has a
        // match in every branch.
        return "Unassigned";
    }
}
