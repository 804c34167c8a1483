/*
 * Lists how an attendance location was identified, each kind with an integer code that Gson uses
 * as its serialized string. getName picks a display label by checking the app locale for Thai,
 * then Lao, then Chinese, and falls back to English when none of these matches.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

public enum enumLocationIdentifyType {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    GPS(1),
    @SerializedName("2")
    Beacon(2),
    @SerializedName("3")
    Manual(3),
    @SerializedName("4") Face(4);

    private int value;

    enumLocationIdentifyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The first locale check that matches decides which table is used. Each table covers codes 0
     * to 4, which is every constant, so every branch returns from inside its switch.
     */
    public String getName() {
        if( Utils.isThaiCurrentAppLocale() ) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "พิกัด";
                case 2:
                    return "บีคอน";
                case 3:
                    return "ระบุเอง";
                case 4:
                    return "ใบหน้า";
            }
        } else if( Utils.isLaoCurrentAppLocale() ) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "ພິກັດ";
                case 2:
                    return "ບີຄອນ";
                case 3:
                    return "ລະບຸເອງ";
                case 4:
                    return "ໃບຫນ້າ";
            }
        } else if( Utils.isChineseCurrentAppLocale() ) {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "GPS";
                case 2:
                    return "信标";
                case 3:
                    return "手动";
                case 4:
                    return "人脸";
            }
        } else {
            switch (value) {
                case 0:
                    return "NA";
                case 1:
                    return "GPS";
                case 2:
                    return "Beacon";
                case 3:
                    return "Manual";
                case 4:
                    return "Face";
            }
        }
        // Reached only if value falls outside 0 to 4, which no constant has, and it gives the same
        // label as NA.
        return "NA";
    }

}
