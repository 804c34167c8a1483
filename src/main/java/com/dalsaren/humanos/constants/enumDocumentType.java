/*
 * Types of document request, with int codes and labels in four languages, plus a list of key-value
 * pairs to choose from. getName chooses the language by locale checks. getList pairs each offered
 * code, as a string, with that label.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public enum enumDocumentType {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    RequestVisa(1),
    @SerializedName("2")
    EmploymentCertificate(2),
    @SerializedName("3")
    SalaryCertificate(3),
    @SerializedName("4")
    ExtraDocument(4);

    private int value;

    enumDocumentType(int val) {
        this.value = val;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Checks Thai first, then Lao, then the Chinese app locale, with English as the fallback.
     * Within each branch the if chain tests codes 0 to 4 in order, and NA gives "NA" in every
     * language.
     */
    public String getName() {
        if (Utils.isThaiCurrentSystemLocale()) {
            if (value == 0) {
                return "NA";
            } else if (value == 1) {
                return "ขอวีซ่า";
            } else if (value == 2) {
                return "การเป็นพนักงาน";
            } else if (value == 3) {
                return "เงินเดือน";
            } else if (value == 4) {
                return "หนังสือเพิ่มเติม (อื่นๆ)";
            }
        } else if (Utils.isLaoCurrentSystemLocale()) {
            if (value == 0) {
                return "NA";
            } else if (value == 1) {
                return "ຂໍວີຊ້າ";
            } else if (value == 2) {
                return "ການເປັນພະນັກງານ";
            } else if (value == 3) {
                return "ເງິນເດືອນ";
            } else if (value == 4) {
                return "ໜັງສືເພິ່ມເຕີມ (ອື່ນໆ)";
            }
        } else if (Utils.isChineseCurrentAppLocale()) {
            if (value == 0) {
                return "NA";
            } else if (value == 1) {
                return "签证";
            } else if (value == 2) {
                return "在职证明";
            } else if (value == 3) {
                return "工资证明";
            } else if (value == 4) {
                return "其他文件";
            }
        } else {
            if (value == 0) {
                return "NA";
            } else if (value == 1) {
                return "Visa";
            } else if (value == 2) {
                return "Employment";
            } else if (value == 3) {
                return "Salary";
            } else if (value == 4) {
                return "Extra Document";
            }
        }

        // Reached only when the code matches none of 0 to 4 within the chosen branch.
        return "Unassigned";
    }

    /**
     * Builds a new list on each call, keyed by the code as a string ("2" for
     * EmploymentCertificate) and labelled for the locale at call time. Only the first three types
     * are added; NA and ExtraDocument are left out.
     */
    public static List<KeyValuePair> getList() {
        List<KeyValuePair> list = new ArrayList<>();

        list.add(new KeyValuePair(String.valueOf(RequestVisa.getValue()), RequestVisa.getName()));
        list.add(new KeyValuePair(String.valueOf(EmploymentCertificate.getValue()), EmploymentCertificate.getName()));
        list.add(new KeyValuePair(String.valueOf(SalaryCertificate.getValue()), SalaryCertificate.getName()));

        return list;
    }
}
