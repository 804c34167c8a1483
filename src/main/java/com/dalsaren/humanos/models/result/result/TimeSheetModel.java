/*
 * Carries one time-sheet summary: its id, owner, month, date range, status, day and hour totals,
 * notes and display texts. Gson fills each field from the JSON key in its @SerializedName
 * annotation. The class extends ContactReqInfo and is Serializable, so it can be written with Java
 * serialization, for example into Intent extras. Most accessors return and assign fields
 * unchanged. The exception is getTimeSheetResult, which turns the raw string into a Boolean.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ContactReqInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * Under Java serialization, fields inherited from ContactReqInfo are written only if that class is
 * itself Serializable. Otherwise they are rebuilt by its no-argument constructor on
 * deserialization.
 */
public class TimeSheetModel extends ContactReqInfo implements Serializable {

    /**
     * TimeSheetID is a long while UserID is an int. A missing key leaves either at 0.
     */
    @SerializedName("TimeSheetID")
    private long TimeSheetID;

    @SerializedName("UserID")
    private int UserID;

    /**
     * month (String) and OnMonth (Date) come from separate JSON keys. Nothing here keeps them
     * consistent with each other.
     */
    @SerializedName("Month")
    private String month;

    @SerializedName("OnMonth")
    private Date OnMonth;

    @SerializedName("StartDate")
    private Date StartDate;

    @SerializedName("EndDate")
    private Date EndDate;

    /**
     * Status is a plain int with no validation. A missing key yields 0, which is indistinguishable
     * from a sent 0.
     */
    @SerializedName("TimeSheetStatus")
    private int TimeSheetStatus;

    /**
     * The four totals and TotalLeaveDay are primitive doubles. An absent key therefore reads as
     * 0.0, never null.
     */
    @SerializedName("SystemDay")
    private double SystemDay;

    @SerializedName("SystemHour")
    private double SystemHour;

    @SerializedName("TimeSheetDay")
    private double TimeSheetDay;

    @SerializedName("TimeSheetHour")
    private double TimeSheetHour;

    @SerializedName("TotalLeaveDay")
    private double TotalLeaveDay;

    @SerializedName("Note")
    private String Note;

    @SerializedName("ApproveNote")
    private String ApproveNote;

    @SerializedName("FullName")
    private String FullName;

    @SerializedName("ContactPhotoFile")
    private String ContactPhotoFile;

    /**
     * Stored as the raw JSON string. Only the getter interprets it, and the setter stores whatever
     * string it is given.
     */
    @SerializedName("TimeSheetResult")
    private String timeSheetResult;

    /**
     * These text fields are taken as-is from JSON. Nothing in this class formats or derives them
     * from the numeric totals.
     */
    @SerializedName("WorkDayText")
    private String workDayText;

    @SerializedName("LeaveDayText")
    private String LeaveDayText;

    @SerializedName("TimeSheetAssignWorkText")
    private String timeSheetAssignWorkText;

    @SerializedName("TimeSheetActualWorkText")
    private String timeSheetActualWorkText;

    @SerializedName("LackingWorkHourText")
    private String lackingWorkHourText;

    public long getTimeSheetID() {
        return TimeSheetID;
    }

    public void setTimeSheetID(long timeSheetID) {
        TimeSheetID = timeSheetID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Date getOnMonth() {
        return OnMonth;
    }

    public void setOnMonth(Date onMonth) {
        OnMonth = onMonth;
    }

    public Date getStartDate() {
        return StartDate;
    }

    public void setStartDate(Date startDate) {
        StartDate = startDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }

    public int getTimeSheetStatus() {
        return TimeSheetStatus;
    }

    public void setTimeSheetStatus(int timeSheetStatus) {
        TimeSheetStatus = timeSheetStatus;
    }

    public double getSystemDay() {
        return SystemDay;
    }

    public void setSystemDay(double systemDay) {
        SystemDay = systemDay;
    }

    public double getSystemHour() {
        return SystemHour;
    }

    public void setSystemHour(double systemHour) {
        SystemHour = systemHour;
    }

    public double getTimeSheetDay() {
        return TimeSheetDay;
    }

    public void setTimeSheetDay(double timeSheetDay) {
        TimeSheetDay = timeSheetDay;
    }

    public double getTimeSheetHour() {
        return TimeSheetHour;
    }

    public void setTimeSheetHour(double timeSheetHour) {
        TimeSheetHour = timeSheetHour;
    }

    public double getTotalLeaveDay() {
        return TotalLeaveDay;
    }

    public void setTotalLeaveDay(double totalLeaveDay) {
        TotalLeaveDay = totalLeaveDay;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getApproveNote() {
        return ApproveNote;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getContactPhotoFile() {
        return ContactPhotoFile;
    }

    public void setContactPhotoFile(String contactPhotoFile) {
        ContactPhotoFile = contactPhotoFile;
    }

    public void setApproveNote(String approveNote) {
        ApproveNote = approveNote;
    }

    /**
     * Returns true only for exactly "Y", case-sensitive; null, "", "y" and "N" all give false. The
     * result is therefore never null despite the boxed type. Getter and setter types differ, but
     * Gson reads the field directly, so parsing is unaffected.
     */
    public Boolean getTimeSheetResult() {
        return timeSheetResult != null && timeSheetResult.equals("Y");
    }

    public void setTimeSheetResult(String timeSheetResult) {
        this.timeSheetResult = timeSheetResult;
    }

    public String getWorkDayText() {
        return workDayText;
    }

    public void setWorkDayText(String workDayText) {
        this.workDayText = workDayText;
    }

    public String getLeaveDayText() {
        return LeaveDayText;
    }

    public void setLeaveDayText(String leaveDayText) {
        LeaveDayText = leaveDayText;
    }

    public String getTimeSheetAssignWorkText() {
        return timeSheetAssignWorkText;
    }

    public void setTimeSheetAssignWorkText(String timeSheetAssignWorkText) {
        this.timeSheetAssignWorkText = timeSheetAssignWorkText;
    }

    public String getTimeSheetActualWorkText() {
        return timeSheetActualWorkText;
    }

    public void setTimeSheetActualWorkText(String timeSheetActualWorkText) {
        this.timeSheetActualWorkText = timeSheetActualWorkText;
    }

    public String getLackingWorkHourText() {
        return lackingWorkHourText;
    }

    public void setLackingWorkHourText(String lackingWorkHourText) {
        this.lackingWorkHourText = lackingWorkHourText;
    }
}
