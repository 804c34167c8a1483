/*
 * Defines the multi-factor authentication options with integer codes that Gson uses as strings. A
 * code table built when the class loads backs fromValue, and getName returns a localized label for
 * the option.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

import java.util.HashMap;
import java.util.Map;

public enum enumMFAOptions {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    Authenticator(1);

    private int value;

    private static Map map = new HashMap<>();

    static {
        for (enumMFAOptions _enum: enumMFAOptions.values()) {
            map.put(_enum.value, _enum);
        }
    }

    enumMFAOptions(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for a code with no constant, e.g. 2, so callers have to handle that case.
     */
    public static enumMFAOptions fromValue(int value) {
        return (enumMFAOptions)map.get(value);
    }

    /**
     * Thai and Lao are checked against the system locale, while Chinese is checked against the app
     * locale, so the label can depend on either setting. Any value other than 1, NA included,
     * yields "NA" through the default branches.
     */
    public String getName() {
        if( Utils.isThaiCurrentSystemLocale() ) {
            switch (value) {
                case 1:
                    return "แอปยืนยันตัวตน";
                default:
                    return "NA";
            }
        } else if( Utils.isLaoCurrentSystemLocale() ) {
            switch (value) {
                case 1:
                    return "ແອັບຢືນຢັນຕົວຕົນ";
                default:
                    return "NA";
            }
        } else if( Utils.isChineseCurrentAppLocale() ) {
            switch (value) {
                case 1:
                    return "身份验证器应用";
                default:
                    return "NA";
            }
        } else {
            switch (value) {
                case 1:
                    return "Authenticator App";
                default:
                    return "NA";
            }
        }
    }
}
