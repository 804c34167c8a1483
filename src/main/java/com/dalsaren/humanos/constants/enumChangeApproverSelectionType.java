/*
 * Holds integer codes 0 to 4 and a static map for reverse lookup. It has no @SerializedName
 * annotations, so Gson would use the constant names.
 */
package com.dalsaren.humanos.constants;

import java.util.HashMap;
import java.util.Map;

public enum enumChangeApproverSelectionType {
    NA(0),
    SECTION(1),
    DEPARTMENT(2),
    APPROVER(3),
    PARENT(4);

    private int value;
    private static Map map = new HashMap<>();

    private enumChangeApproverSelectionType(int value) {
        this.value = value;
    }

    static {
        for (enumChangeApproverSelectionType status : enumChangeApproverSelectionType.values()) {
            map.put(status.value, status);
        }
    }

    /**
     * Returns null for a code outside 0 to 4.
     */
    public static enumChangeApproverSelectionType valueOf(int status) {
        return (enumChangeApproverSelectionType) map.get(status);
    }

    public int getValue() {
        return value;
    }
}
