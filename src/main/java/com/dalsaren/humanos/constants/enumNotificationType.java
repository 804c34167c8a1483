/*
 * Enumerates the notification types with integer codes 0 to 45, and each code is also the
 * constant's Gson serialized string. A code table is filled when the class loads, and valueOf(int)
 * looks codes up in it, falling back to NA so that this method never returns null.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum enumNotificationType {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    LeaveRequest(1),
    @SerializedName("2")
    LeaveApprove(2),
    @SerializedName("3")
    NormalMessage(3),
    @SerializedName("4")
    UrgentMessage(4),
    @SerializedName("5")
    LeaveApprovedAlert(5),
    @SerializedName("6")
    InnerMessage(6),
    @SerializedName("7")
    ApproveUnusualClockCheck(7),
    @SerializedName("8")
    RequestUnusualClockCheck(8),
    @SerializedName("9")
    ExpenseRequest(9),
    @SerializedName("10")
    ExpenseApprove(10),
    @SerializedName("11")
    OTRequest(11),
    @SerializedName("12")
    OTApprove(12),
    @SerializedName("13")
    ChangeShiftRequest(13),
    @SerializedName("14")
    ChangeShiftApprove(14),
    @SerializedName("15")
    WarningLate(15),
    @SerializedName("16")
    WarningAbsence(16),
    @SerializedName("17")
    RequestLeaveReject(17),
    @SerializedName("18")
    ApproveRequestLeaveReject(18),
    @SerializedName("19")
    Pin(19),
    @SerializedName("20")
    HTMLMessage(20),
    @SerializedName("21")
    RequestDocument(21),
    @SerializedName("22")
    ApproveDocument(22),
    @SerializedName("23")
    RequestSubstituteShift(23),
    @SerializedName("24")
    ApproveSubstituteShift(24),
    @SerializedName("25")
    NotifySubstituteShift(25),
    @SerializedName("26")
    RequestAbnormalityReport(26),
    @SerializedName("27")
    ApproveAbnormalityReport(27),
    @SerializedName("28")
    JobRequested(28),
    @SerializedName("29")
    JobApproved(29),
    @SerializedName("30")
    ServiceRequested(30),
    @SerializedName("31")
    ServiceApproved(31),
    @SerializedName("32")
    ChangeShiftPeriodRequested(32),
    @SerializedName("33")
    ChangeShiftPeriodApproved(33),
    @SerializedName("34")
    Evaluation(34),
    @SerializedName("35")
    Service(35),
    @SerializedName("36")
    StampAttendanceClockIn(36),
    @SerializedName("37")
    StampAttendanceClockOut(37),
    @SerializedName("38")
    StampAttendanceNA(38),
    @SerializedName("39")
    ReqAttendanceGroupRequested(39),
    @SerializedName("40")
    ReqAttendanceGroupApproved(40),
    @SerializedName("41")
    ReqPromotedRequested(41),
    @SerializedName("42")
    ReqPromotedApproved(42),
    @SerializedName("43")
    RequestContract(43),
    @SerializedName("44")
    Warning(44),
    @SerializedName("45") RequestResignation(45);

    private int value;

    /**
     * Maps each Integer code to its constant. It is written only by the static block below and
     * read by valueOf.
     */
    private static Map map = new HashMap<>();

    static {
        // Runs once after all constants exist. Every code is distinct, so each key holds exactly
        // one constant.
        for (enumNotificationType notificationType: enumNotificationType.values()) {
            map.put(notificationType.value, notificationType);
        }
    }

    enumNotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Overloads the built-in valueOf(String), which looks a constant up by name, whereas this one
     * looks it up by code.
     */
    public static enumNotificationType valueOf(int value) {
        enumNotificationType notificationType = (enumNotificationType)map.get(value);
        // Unknown codes map to NA instead of null, e.g. 46 or -1 gives NA, while 19 gives Pin.
        return notificationType == null ? NA : notificationType;
    }
}
