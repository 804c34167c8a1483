/*
 * Notification read states with int codes 0 to 2.
 */
package com.dalsaren.humanos.constants;

public enum enumNotificationStatus {
    NA(0),
    UnRead(1),
    Read(2);

    private int value;

    enumNotificationStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks up a status by code. An int with no constant returns null, so callers must check
     * before use.
     */
    public static enumNotificationStatus valueOf(int value) {
        for (enumNotificationStatus item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
