/*
 * Selects the server site, stored as the int 0 or 1.
 */
package com.dalsaren.humanos.constants;

public enum enumAppProjectSite {
    HumanOS(0),
    KCAR(1);

    private int value;

    enumAppProjectSite(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() for a matching int. An unknown int such as 2 returns null.
     */
    public static enumAppProjectSite valueOf(int value) {
        for (enumAppProjectSite item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
