/*
 * Lists the issue categories with codes 0 to 9. getName maps a code to a label for the active
 * locale, and getList builds key and label pairs from these. Because getList calls getName, the
 * labels in the list reflect the locale at the moment getList is called.
 */
package com.dalsaren.humanos.constants;

import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public enum enumIssueType {
    NA(0),
    Safety(1),
    FiveS(2),
    Environment(3),
    Quality(4),
    Cost(5),
    Delivery(6),
    Welfare(7),
    SoftwareDevelopment(8),
    DocumentImprovement(9);

    /**
     * The code is set once per constant and is the only input to getName's switches.
     */
    private int value;
    enumIssueType(int value) {
        this.value = value;
    }
    public int getValue(){return value;}
    /**
     * Each locale branch has a switch over 0 to 9 with no default, so an unmatched code leaves the
     * whole if-chain and reaches the final return. Thai and Lao are checked against the system
     * locale before Chinese is checked against the app locale. NA has a real label in every
     * branch, "Not Specify" in English, unlike the "NA" used by the other enums here.
     */
    public String getName() {
        if (Utils.isThaiCurrentSystemLocale()){
            switch (value)
            {
                case 0:
                    return "ไม่ระบุ";
                case 1:
                    return "ความปลอดภัย";
                case 2:
                    return "5ส";
                case 3:
                    return "สิ่งแวดล้อม";
                case 4:
                    return "คุณภาพ";
                case 5:
                    return "ต้นทุน";
                case 6:
                    return "การส่งมอบ";
                case 7:
                    return "สวัสดิการ";
                case 8:
                    return "พัฒนาซอฟต์แวร์";
                case 9:
                    return "ปรับปรุงเอกสาร";
            }
        }
        else if(Utils.isLaoCurrentSystemLocale()) {
            switch (value)
            {
                case 0:
                    return "ບໍ່ລະບຸ";
                case 1:
                    return "ຄວາມປອດໄພ";
                case 2:
                    return "5ສ";
                case 3:
                    return "ສິ່ງແວດລເຫົາ";
                case 4:
                    return "ຄຸນພາບ";
                case 5:
                    return "ຕົ້ນທຸນ";
                case 6:
                    return "ການສົ່ງມອບ";
                case 7:
                    return "ສະຫວັດດິການ";
                case 8:
                    return "ພັດທະນາຊອຟຕແວ";
                case 9:
                    return "ປັບປຸງເອກະສານ";
            }
        }
        else if(Utils.isChineseCurrentAppLocale()) {
            switch (value)
            {
                case 0:
                    return "未指定";
                case 1:
                    return "安全";
                case 2:
                    return "5S";
                case 3:
                    return "环境";
                case 4:
                    return "质量";
                case 5:
                    return "成本";
                case 6:
                    return "交付";
                case 7:
                    return "福利";
                case 8:
                    return "软件开发";
                case 9:
                    return "文件改善";
            }
        }
        else {
            // The English labels add spaces to multiword names, such as "Software Development",
            // but keep "FiveS" unchanged.
            switch (value)
            {
                case 0:
                    return "Not Specify";
                case 1:
                    return "Safety";
                case 2:
                    return "FiveS";
                case 3:
                    return "Environment";
                case 4:
                    return "Quality";
                case 5:
                    return "Cost";
                case 6:
                    return "Delivery";
                case 7:
                    return "Welfare";
                case 8:
                    return "Software Development";
                case 9:
                    return "Document Improvement";
            }
        }
        // Reached only for a code outside 0 to 9; no declared constant has one.
        return "Unassigned";
    }

    /**
     * Builds a new list on each call containing the nine categories in declaration order, leaving
     * out NA. Each key is the code as a decimal string, and each label comes from getName. For
     * example, Safety becomes key "1" with the current locale's safety label, and
     * DocumentImprovement becomes key "9".
     */
    public static List<KeyValuePair> getList() {
        List<KeyValuePair> pairs = new ArrayList<>();
        pairs.add(new KeyValuePair(String.valueOf(Safety.getValue()), Safety.getName()));
        pairs.add(new KeyValuePair(String.valueOf(FiveS.getValue()), FiveS.getName()));
        pairs.add(new KeyValuePair(String.valueOf(Environment.getValue()), Environment.getName()));
        pairs.add(new KeyValuePair(String.valueOf(Quality.getValue()), Quality.getName()));
        pairs.add(new KeyValuePair(String.valueOf(Cost.getValue()), Cost.getName()));
        pairs.add(new KeyValuePair(String.valueOf(Delivery.getValue()), Delivery.getName()));
        pairs.add(new KeyValuePair(String.valueOf(Welfare.getValue()), Welfare.getName()));
        pairs.add(new KeyValuePair(String.valueOf(SoftwareDevelopment.getValue()), SoftwareDevelopment.getName()));
        pairs.add(new KeyValuePair(String.valueOf(DocumentImprovement.getValue()), DocumentImprovement.getName()));
        return pairs;
    }
}
