/*
 * Approval kinds with int codes 0 to 11 in declaration order.
 */
package com.dalsaren.humanos.constants;

public enum enumApprovalType {
    NA(0),
    Leave(1),
    OT(2),
    Expense(3),
    Attendance(4),
    Abnormal(5),
    Certificate(6),
    NewWelfare(7),
    RequestJob(8),
    Resignation(9),
    Service(10),
    TimeSheet(11);

    private int value;

    enumApprovalType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order; an int outside 0 to 11 returns null rather than throwing.
     */
    public static enumApprovalType valueOf(int value) {
        for (enumApprovalType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
