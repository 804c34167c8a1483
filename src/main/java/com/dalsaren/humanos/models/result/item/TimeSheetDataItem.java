/*
 * Holds one day's timesheet summary decoded by Gson, keyed by the @SerializedName values on the
 * fields below. The getters for the three text flags turn them into booleans, and the other
 * accessors pass values through unchanged.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class TimeSheetDataItem implements Serializable {
    public long getTimeAttendanceID() {
        return TimeAttendanceID;
    }

    public void setTimeAttendanceID(long timeAttendanceID) {
        TimeAttendanceID = timeAttendanceID;
    }

    /**
     * Returns an int here, while TimeAttendanceDataItem holds UserID as a long.
     */
    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public Date getOnDate() {
        return OnDate;
    }

    public void setOnDate(Date onDate) {
        OnDate = onDate;
    }

    public Integer getAttendanceStatus() {
        return AttendanceStatus;
    }

    public void setAttendanceStatus(Integer attendanceStatus) {
        AttendanceStatus = attendanceStatus;
    }

    /**
     * Only the exact text "Y" gives true; null or any other text gives false. The setter takes the
     * raw text, so a caller must pass "Y" to get true.
     */
    public boolean getIsLeave() {
        return isLeave != null && isLeave.equals("Y");
    }

    public void setIsLeave(String isLeave) {
        this.isLeave = isLeave;
    }

    /**
     * Uses the same exact "Y" test as getIsLeave.
     */
    public boolean getIsAddTimeSheet() {
        return IsAddTimeSheet != null && IsAddTimeSheet.equals("Y");
    }

    public void setIsAddTimeSheet(String isAddTimeSheet) {
        IsAddTimeSheet = isAddTimeSheet;
    }

    /**
     * Uses the same exact "Y" test, so lowercase "y" reads as false.
     */
    public boolean getIsCompleted() {
        return IsCompleted != null && IsCompleted.equals("Y");
    }

    public void setIsCompleted(String isCompleted) {
        IsCompleted = isCompleted;
    }

    /**
     * A primitive long, so a missing key reads as 0.
     */
    @SerializedName("TimeAttendanceID")
    private long TimeAttendanceID;

    @SerializedName("UserID")
    private int UserID;

    @SerializedName("OnDate")
    private Date OnDate;

    @SerializedName("AttendanceStatus")
    private Integer AttendanceStatus;

    /**
     * Lowercase field name, bound to the key "IsLeave" only by its annotation.
     */
    @SerializedName("IsLeave")
    private String isLeave;

    @SerializedName("IsAddTimeSheet")
    private String IsAddTimeSheet;

    @SerializedName("IsCompleted")
    private String IsCompleted;
}
