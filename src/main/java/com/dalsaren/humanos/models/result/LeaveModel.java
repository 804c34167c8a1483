/*
 * Holds one leave request as decoded from JSON by Gson, with each @SerializedName string fixing
 * the key it is read from. Four Y/N text flags (IsAdmin, IsControlDisease, IsAnnualLeave and
 * IsVisibleForApprove) are exposed through boolean getters, which return true only for exactly "Y"
 * and false for null or any other text. Other flags, such as isIncHoliday, isAllDayLeave and
 * isDeleted, are handed back as raw strings. getTaskStatus is the one getter that substitutes a
 * default, turning a missing status into 0; every other accessor simply reads or writes its field.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Primitive long and int fields read 0 when their key is absent or null, while boxed Long,
 * Integer, Double and Date fields read null, so the right missing-value check depends on each
 * field's declared type.
 */
public class LeaveModel extends ContactReqInfo implements Serializable {

    @SerializedName("LeaveTypeName")
    private String leaveTypeName;
    @SerializedName("LeaveSubTypeID")
    private long leaveSubTypeID;
    /**
     * There is no setter for this field, so apart from Gson's reflective decoding it can only be
     * assigned inside this class; getLeaveSubTypeName returns whatever the JSON supplied.
     */
    @SerializedName("LeaveSubTypeName")
    private String leaveSubTypeName;
    @SerializedName("IsControlDisease")
    private String isControlDisease;
    @SerializedName("IsAnnualLeave")
    private String isAnnualLeave;
    @SerializedName("OnDateLeaveEnd")
    private Date onDateLeaveEnd;
    @SerializedName("IsVisibleForApprove")
    private String isVisibleForApprove;
    @SerializedName("ApproversFullName")
    private String approversFullName;


    /**
     * A primitive long, so a response without LeaveID yields 0, and 0 cannot be distinguished from
     * a missing ID.
     */
    @SerializedName("LeaveID")
    private long leaveId;
    @SerializedName("UserID")
    private long userId;
    @SerializedName("LeaveTypeID")
    private long leaveTypeId;
    @SerializedName("LeaveChoice")
    private String leaveChoice;
    @SerializedName("LeaveText")
    private String leaveText;
    @SerializedName("LeaveOtherType")
    private Integer leaveOtherType;
    @SerializedName("Reason")
    private String reason;
    @SerializedName("StartDate")
    private Date startDate;
    @SerializedName("EndDate")
    private Date endDate;
    /**
     * Both flags stay raw strings, and their getters return them unchanged, unlike the Y-flags
     * that have boolean getters.
     */
    @SerializedName("IsIncHoliday")
    private String isIncHoliday;
    @SerializedName("IsAllDayLeave")
    private String isAllDayLeave;
    /**
     * AmountDay is a Double and can hold a fraction such as 0.5. AmountTime is an Integer, so a
     * fractional JSON value for it fails the decode, and a missing one reads null.
     */
    @SerializedName("AmountDay")
    private Double amountDay;
    @SerializedName("AmountTime")
    private Integer amountTime;
    /**
     * Stored as text; getIsAdmin below is the only way this class turns it into a boolean.
     */
    @SerializedName("IsAdmin")
    private String isAdmin;
    /**
     * A primitive int, so an absent LeaveStatus reads 0, the same as a real status of 0.
     */
    @SerializedName("LeaveStatus")
    private int leaveStatus;
    @SerializedName("AttnFile")
    private String attnFile;
    /**
     * AttnFile2 through AttnFile5 are public and also have accessors, so they can be changed
     * directly as well as through their setters; attnFile above is private and only reachable
     * through its getter and setter.
     */
    @SerializedName("AttnFile2")
    public String attnFile2;
    @SerializedName("AttnFile3")
    public String attnFile3;
    @SerializedName("AttnFile4")
    public String attnFile4;
    @SerializedName("AttnFile5")
    public String attnFile5;
    @SerializedName("Note")
    private String note;
    @SerializedName("IsDeleted")
    private String isDeleted;
    /**
     * Boxed Long, so it stays null when the request has no recorded approver, rather than reading
     * 0 like leaveId.
     */
    @SerializedName("ApproveUserID")
    private Long approveUserId;
    @SerializedName("ApproveTime")
    private Date approveTime;
    @SerializedName("CreateTime")
    private Date createTime;


    /**
     * The external-approval fields only store what the server sends: a method code, consideration
     * texts, a status text, button labels, a date and a level. The class applies no meaning or
     * checks to them.
     */
    @SerializedName("ExternalApprovalMethod")
    private Integer externalApprovalMethod;


    @SerializedName("ExternalConsideration1")
    private String externalConsideration1;


    @SerializedName("ExternalConsideration2")
    private String externalConsideration2;



    @SerializedName("ExternalStatusText")
    private String externalStatusText;


    @SerializedName("ExternalApprovalPositiveButtonText")
    private String externalApprovalPositiveButtonText;

    @SerializedName("ExternalApprovalNegativeButtonText")
    private String externalApprovalNegativeButtonText;

    @SerializedName("ExternalOnDate")
    private Date ExternalOnDate;
    @SerializedName("ExternalApprovalLevel")
    private Integer externalApprovalLevel;
    /**
     * Both next-approver IDs are boxed Long and read null when absent, so a caller can tell "no
     * next approver" apart from an ID of 0.
     */
    @SerializedName("NextApproverID")
    private Long nextApproverID;
    @SerializedName("NextApproverID2")
    private Long nextApproverID2;

    /**
     * Kept nullable in the field; the getter below replaces null with 0.
     */
    @SerializedName("TaskStatus")
    private Integer taskStatus;

    public long getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(long leaveId) {
        this.leaveId = leaveId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(long leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getIsIncHoliday() {
        return isIncHoliday;
    }

    public void setIsIncHoliday(String isIncHoliday) {
        this.isIncHoliday = isIncHoliday;
    }

    public String getIsAllDayLeave() {
        return isAllDayLeave;
    }

    public void setIsAllDayLeave(String isAllDayLeave) {
        this.isAllDayLeave = isAllDayLeave;
    }

    public Double getAmountDay() {
        return amountDay;
    }

    public void setAmountDay(Double amountDay) {
        this.amountDay = amountDay;
    }

    public Integer getAmountTime() {
        return amountTime;
    }

    public void setAmountTime(Integer amountTime) {
        this.amountTime = amountTime;
    }

    /**
     * Trace: a JSON value of "Y" gives true; "N", "y", an empty string or a missing key all give
     * false, because the comparison is exact and case-sensitive.
     */
    public boolean getIsAdmin() {
        if (isAdmin == null)
            return false;
        else
            return isAdmin.equals("Y");
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getLeaveStatus() {
        return leaveStatus;
    }

    public void setLeaveStatus(int leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public String getAttnFile() {
        return attnFile;
    }

    public void setAttnFile(String attnFile) {
        this.attnFile = attnFile;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getApproveUserId() {
        return approveUserId;
    }

    public void setApproveUserId(Long approveUserId) {
        this.approveUserId = approveUserId;
    }

    public Date getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getExternalStatusText() {
        return externalStatusText;
    }

    public void setExternalStatusText(String externalStatusText) {
        this.externalStatusText = externalStatusText;
    }

    public String getExternalApprovalPositiveButtonText() {
        return externalApprovalPositiveButtonText;
    }

    public void setExternalApprovalPositiveButtonText(String externalApprovalPositiveButtonText) {
        this.externalApprovalPositiveButtonText = externalApprovalPositiveButtonText;
    }

    public String getExternalApprovalNegativeButtonText() {
        return externalApprovalNegativeButtonText;
    }

    public void setExternalApprovalNegativeButtonText(String externalApprovalNegativeButtonText) {
        this.externalApprovalNegativeButtonText = externalApprovalNegativeButtonText;
    }

    public Integer getExternalApprovalMethod() {
        return externalApprovalMethod;
    }

    public void setExternalApprovalMethod(Integer externalApprovalMethod) {
        this.externalApprovalMethod = externalApprovalMethod;
    }

    public String getExternalConsideration1() {
        return externalConsideration1;
    }

    public void setExternalConsideration1(String externalConsideration1) {
        this.externalConsideration1 = externalConsideration1;
    }

    public String getExternalConsideration2() {
        return externalConsideration2;
    }

    public void setExternalConsideration2(String externalConsideration2) {
        this.externalConsideration2 = externalConsideration2;
    }

    public Integer getExternalApprovalLevel() {
        return externalApprovalLevel;
    }

    public void setExternalApprovalLevel(Integer externalApprovalLevel) {
        this.externalApprovalLevel = externalApprovalLevel;
    }

    public Date getExternalOnDate() {
        return ExternalOnDate;
    }

    public void setExternalOnDate(Date externalOnDate) {
        ExternalOnDate = externalOnDate;
    }

    public Long getNextApproverID() {
        return nextApproverID;
    }

    public void setNextApproverID(Long nextApproverID) {
        this.nextApproverID = nextApproverID;
    }

    public Long getNextApproverID2() {
        return nextApproverID2;
    }

    public void setNextApproverID2(Long nextApproverID2) {
        this.nextApproverID2 = nextApproverID2;
    }

    public String getLeaveChoice() {
        return leaveChoice;
    }

    public void setLeaveChoice(String leaveChoice) {
        this.leaveChoice = leaveChoice;
    }

    public String getLeaveText() {
        return leaveText;
    }

    public void setLeaveText(String leaveText) {
        this.leaveText = leaveText;
    }

    public Integer getLeaveOtherType() {
        return leaveOtherType;
    }

    public void setLeaveOtherType(Integer leaveOtherType) {
        this.leaveOtherType = leaveOtherType;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
    }

    /**
     * Applies the same exact-"Y" rule as getIsAdmin: a missing IsControlDisease key reads as false
     * rather than failing.
     */
    public boolean getIsControlDisease() {
        if (isControlDisease == null)
            return false;
        else
            return isControlDisease.equals("Y");
    }

    public void setIsControlDisease(String isControlDisease) {
        this.isControlDisease = isControlDisease;
    }

    /**
     * Same exact-"Y" rule, so any other text, including "Yes", yields false.
     */
    public boolean getIsAnnualLeave() {
        if (isAnnualLeave == null)
            return false;
        else
            return isAnnualLeave.equals("Y");
    }

    public void setIsAnnualLeave(String isAnnualLeave) {
        this.isAnnualLeave = isAnnualLeave;
    }


    public String getAttnFile2() {
        return attnFile2;
    }

    public void setAttnFile2(String attnFile2) {
        this.attnFile2 = attnFile2;
    }

    public String getAttnFile3() {
        return attnFile3;
    }

    public void setAttnFile3(String attnFile3) {
        this.attnFile3 = attnFile3;
    }

    public String getAttnFile4() {
        return attnFile4;
    }

    public void setAttnFile4(String attnFile4) {
        this.attnFile4 = attnFile4;
    }

    public String getAttnFile5() {
        return attnFile5;
    }

    public void setAttnFile5(String attnFile5) {
        this.attnFile5 = attnFile5;
    }

    public long getLeaveSubTypeID() {
        return leaveSubTypeID;
    }

    public void setLeaveSubTypeID(long leaveSubTypeID) {
        this.leaveSubTypeID = leaveSubTypeID;
    }

    public String getLeaveSubTypeName() {
        return leaveSubTypeName;
    }

    public Date getOnDateLeaveEnd() {
        return onDateLeaveEnd;
    }

    public void setOnDateLeaveEnd(Date onDateLeaveEnd) {
        this.onDateLeaveEnd = onDateLeaveEnd;
    }

    /**
     * Same exact-"Y" rule; a null or missing IsVisibleForApprove key gives false.
     */
    public boolean getIsVisibleForApprove() {
        if (isVisibleForApprove == null)
            return false;
        else
            return isVisibleForApprove.equals("Y");
    }

    public void setIsVisibleForApprove(String isVisibleForApprove) {
        this.isVisibleForApprove = isVisibleForApprove;
    }

    public String getApproversFullName() {
        return approversFullName;
    }

    public void setApproversFullName(String approversFullName) {
        this.approversFullName = approversFullName;
    }

    /**
     * Returns 0 whenever the field is null, so callers can unbox the result without their own null
     * check. For example, a response without TaskStatus gives 0, and TaskStatus 3 gives 3. The
     * setter still accepts null, and this getter hides it.
     */
    public Integer getTaskStatus() {
        return taskStatus==null? 0:taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }
}
