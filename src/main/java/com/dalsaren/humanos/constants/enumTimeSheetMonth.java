/*
 * Represents calendar months for timesheets as 1 to 12, with NA as 0, and gives each an
 * abbreviated name in Thai, Lao, Chinese or English. Gson maps the JSON code string to a month, so
 * "12" reads as Dec, and getValue returns the month number.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumTimeSheetMonth {
    //TIMESHEET DATA
    @SerializedName("0") NA(0),             //unassigned
    @SerializedName("1") Jan(1),
    @SerializedName("2") Feb(2),
    @SerializedName("3") Mar(3),
    @SerializedName("4") Apr(4),
    @SerializedName("5") May(5),
    @SerializedName("6") Jun(6),
    @SerializedName("7") Jul(7),
    @SerializedName("8") Aug(8),
    @SerializedName("9") Sep(9),
    @SerializedName("10") Oct(10),
    @SerializedName("11") Nov(11),
    @SerializedName("12") Dec(12);

    /**
     * Month numbers are 1-based, with Jan as 1, so a 0-based month index must be increased by one
     * before it matches a constant here; otherwise every month would be off by one and January
     * would read as NA.
     */
    private int value;

    private enumTimeSheetMonth(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Tests Thai and Lao with Utils' system-locale checks and Chinese with its app-locale check,
     * in that order, so a system set to Thai or Lao overrides an app set to Chinese. English gets
     * three-letter abbreviations, and Chinese labels are the month number followed by the month
     * character; for example, Oct (10) gives "10月". NA yields "NA" in all four branches.
     */
    public  String getName(){
        if(Utils.isThaiCurrentSystemLocale()) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "ม.ค.";
                case 2:
                    return "ก.พ.";
                case 3:
                    return "มี.ค.";
                case 4:
                    return "เม.ย.";
                case 5:
                    return "พ.ค.";
                case 6:
                    return "มิ.ย.";
                case 7:
                    return "ก.ค.";
                case 8:
                    return "ส.ค.";
                case 9:
                    return "ก.ย.";
                case 10:
                    return "ต.ค.";
                case 11:
                    return "พ.ย.";
                case 12:
                    return "ธ.ค.";
                default:
                    return "Unassigned";
            }
        }else if(Utils.isLaoCurrentSystemLocale()) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "ມ.ກ.";
                case 2:
                    return "ກ.ພ.";
                case 3:
                    return "ມ.ນ.";
                case 4:
                    return "ມ.ສ.";
                case 5:
                    return "ພ.ພ.";
                case 6:
                    return "ມິ.ຖ.";
                case 7:
                    return "ກ.ລ.";
                case 8:
                    return "ສ.ຫ.";
                case 9:
                    return "ກ.ຍ.";
                case 10:
                    return "ຕ.ລ.";
                case 11:
                    return "ພ.ຈ.";
                case 12:
                    return "ທ.ວ.";
                default:
                    return "Unassigned";
            }
        }else if(Utils.isChineseCurrentAppLocale()){
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "1月";
                case 2:
                    return "2月";
                case 3:
                    return "3月";
                case 4:
                    return "4月";
                case 5:
                    return "5月";
                case 6:
                    return "6月";
                case 7:
                    return "7月";
                case 8:
                    return "8月";
                case 9:
                    return "9月";
                case 10:
                    return "10月";
                case 11:
                    return "11月";
                case 12:
                    return "12月";
                default:
                    return "Unassigned";
            }
        }else {
            // The English fallback covers every locale that the three checks reject, so a new
            // language needs its own branch placed before this else.
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "Jan";
                case 2:
                    return "Feb";
                case 3:
                    return "Mar";
                case 4:
                    return "Apr";
                case 5:
                    return "May";
                case 6:
                    return "Jun";
                case 7:
                    return "Jul";
                case 8:
                    return "Aug";
                case 9:
                    return "Sep";
                case 10:
                    return "Oct";
                case 11:
                    return "Nov";
                case 12:
                    return "Dec";
                default:
                    return "Unassigned";
            }
        }
    }
}
