/*
 * Lists overtime request options as single-bit values from 1 to 2048, so several can be combined
 * in one int. getName returns a label for one option in Thai, Lao, Chinese or English.
 */
package com.dalsaren.humanos.constants;

import com.dalsaren.humanos.managers.Utils;

public enum enumOtOption {
    NA(0),
    OwnerRequest(1),
    RequestForOther(2),
    AdjustTime(4),
    SomeApproved(8),
    BreakCondition(16),
    IsCheck(32),
    IsOverNight(64),
    IsChangeEmployee(128),
    IsSpecifyTimeAttendance(256),
    IsFixWeekend(512),
    IsFixHoliday(1024),
    IsTransportation(2048);

    /**
     * Holds one bit per constant, and NA holds 0, the empty set.
     */
    private int value;

    enumOtOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Compares value for equality, so it names one option at a time and not a combined mask; for
     * example 3 (OwnerRequest plus RequestForOther) matches no branch. Thai and Lao use the system
     * locale and Chinese the app locale, checked in that order.
     */
    public String getName() {
        if( Utils.isThaiCurrentSystemLocale() ) {
            if (value == 0) {
                return "NA";
            } else if (value == 1) {
                return "ขอให้ตัวเอง";
            } else if (value == 2) {
                return "ขอให้ผู้อื่น";
            } else if (value == 4) {
                return "แก้ไขเวลา";
            } else if (value == 8) {
                return "อนุมัติบางรายการ";
            } else if (value == 16) {
                return "ผิดเงื่อนไขบางรายการ";
            } else if (value == 32) {
                return "ถูกเลือก";
            } else if (value == 64) {
                return "เป็นกะดึก";
            }
        } else if( Utils.isLaoCurrentSystemLocale() ) {
            if (value == 0) {
                return "NA";
            } else if (value == 1) {
                return "ຂໍໃຫ້ຕົວເອງ";
            } else if (value == 2) {
                return "ຂໍໃຫ້ຜູ້ອື່ນ";
            } else if (value == 4) {
                return "ແກ້ໄຂເວລາ";
            } else if (value == 8) {
                return "ອະນຸມັດບາງລາຍການ";
            } else if (value == 16) {
                return "ຜິດເງື່ອນໄຂບາງລາຍການ";
            } else if (value == 32) {
                return "ຖືກເລືອກ";
            } else if (value == 64) {
                return "ເປັນກະດຶກ";
            }
        } else if( Utils.isChineseCurrentAppLocale() ) {
            if (value == 0) {
                return "NA";
            } else if (value == 1) {
                return "本人申请";
            } else if (value == 2) {
                return "为他人申请";
            } else if (value == 4) {
                return "调整时间";
            } else if (value == 8) {
                return "部分已批准";
            } else if (value == 16) {
                return "违反条件";
            } else if (value == 32) {
                return "已选中";
            } else if (value == 64) {
                return "跨夜班";
            }
        } else {
            // The English labels repeat the constant names as written.
            if (value == 0) {
                return "NA";
            } else if (value == 1) {
                return "OwnerRequest";
            } else if (value == 2) {
                return "RequestForOther";
            } else if (value == 4) {
                return "AdjustTime";
            } else if (value == 8) {
                return "SomeApproved";
            } else if (value == 16) {
                return "BreakCondition";
            } else if (value == 32) {
                return "IsCheck";
            } else if (value == 64) {
                return "IsOverNight";
            }
        }
        // Reached by IsChangeEmployee (128) through IsTransportation (2048) and by any combined
        // value, e.g. IsFixHoliday (1024) returns "Unassigned" in every locale.
        return "Unassigned";
    }
}
