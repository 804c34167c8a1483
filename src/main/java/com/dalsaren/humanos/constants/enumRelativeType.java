/*
 * Defines relationship types, numbered 0 to 9, with fixed integers that getValue returns and Gson
 * maps through matching @SerializedName strings. getName switches on the integer to give a label
 * in the language chosen by ordered Utils locale checks. getRelativeTypeList uses getValue and
 * getName to build key/label pairs for a subset of the types, so the labels follow the locale
 * active when the list is built.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public enum  enumRelativeType {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    Father(1),
    @SerializedName("2")
    Mother(2),
    @SerializedName("3")
    Spouse(3),
    @SerializedName("4")
    Child(4),
    @SerializedName("5")
    Protege(5),
    @SerializedName("6")
    Sibling(6),
    @SerializedName("7")
    Relative(7),
    @SerializedName("8")
    Friend(8),
    @SerializedName("9")
    Other(9);

    private int value;

    enumRelativeType(int value){
        this.value = value;
    }

    public int getValue(){
        return  value;
    }

    /**
     * Chooses one of four switches by locale, then returns the label for this constant's integer.
     */
    public String getName() {
        // Thai and then Lao are tested against the system locale, then Chinese against the app
        // locale. The first check that passes decides the switch, and all other locales get
        // English.
        if (Utils.isThaiCurrentSystemLocale()) {
            switch (this.value) {
                case 0:
                    // NA maps to a single space in every language, not to the empty string
                    // returned at the end.
                    return " ";
                case 1:
                    return "บิดา";
                case 2:
                    return "มารดา";
                case 3:
                    return "คู่สมรส";
                case 4:
                    return "บุตร";
                case 5:
                    return "บุตรบุญธรรม";
                case 6:
                    return "พี่น้อง";
                case 7:
                    return "ญาติ";
                case 8:
                    return "เพื่อน";
                case 9:
                    return "อื่น ๆ";
            }
        } else if (Utils.isLaoCurrentSystemLocale()) {
            switch (this.value) {
                case 0:
                    return " ";
                case 1:
                    return "ບໍລາດາ";
                case 2:
                    return "ມາດາ";
                case 3:
                    return "ຄູ່ສົມຮັດ";
                case 4:
                    return "ບຸດຕົຣ";
                case 5:
                    return "ບຸດຕົຣບຸນທຳ";
                case 6:
                    return "ພີ່ນ້ອງ";
                case 7:
                    return "ຍາຕິ";
                case 8:
                    return "ເພື່ອນ";
                case 9:
                    return "ອື່ນໆ";
            }
        } else if (Utils.isChineseCurrentAppLocale()) {
            switch (this.value) {
                case 0:
                    return " ";
                case 1:
                    return "父亲";
                case 2:
                    return "母亲";
                case 3:
                    return "配偶";
                case 4:
                    return "子女";
                case 5:
                    return "被监护人";
                case 6:
                    return "兄弟姐妹";
                case 7:
                    return "亲属";
                case 8:
                    return "朋友";
                case 9:
                    return "其他";
            }
        } else {
            switch (this.value) {
                case 0:
                    return " ";
                case 1:
                    return "Father";
                case 2:
                    return "Mother";
                case 3:
                    return "Spouse";
                case 4:
                    return "Child";
                case 5:
                    return "Protege";
                case 6:
                    return "Sibling";
                case 7:
                    return "Relative";
                case 8:
                    return "Friend";
                case 9:
                    return "Other";
            }
        }
        // Each switch covers 0 to 9, so declared constants never get here.
        return "";
    }

    /**
     * Builds a new list on each call. Keys are the integers as strings, and labels come from
     * getName at call time, so a list built after a locale change carries the new language.
     */
    public static List<KeyValuePair> getRelativeTypeList() {
        List<KeyValuePair> list = new ArrayList<KeyValuePair>();
        // For example, Father gives key "1" and, under an English locale, the label "Father".
        list.add(new KeyValuePair(String.valueOf(Father.getValue()), Father.getName()));
        list.add(new KeyValuePair(String.valueOf(Mother.getValue()), Mother.getName()));
        list.add(new KeyValuePair(String.valueOf(Spouse.getValue()), Spouse.getName()));
        list.add(new KeyValuePair(String.valueOf(Child.getValue()), Child.getName()));
        // Other's key jumps to "9". Protege, Sibling, Relative, Friend and NA are left out, so a
        // position in the list does not equal a value.
        list.add(new KeyValuePair(String.valueOf(Other.getValue()), Other.getName()));
        return list;
    }
}
