/*
 * Plain model of one leave entry for a user. Gson fills it through the SerializedName keys, and
 * LeaveDao stores it. Unlike the photo, sign and beacon models, it does not implement Parcelable.
 */
package com.dalsaren.humanos.databases;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Leave {
    @SerializedName("LeaveID")
    private long leaveId;
    @SerializedName("UserID")
    private long userId;
    @SerializedName("LeaveStatus")
    private int leaveStatus;
    /**
     * startDate and endDate may each be null. LeaveDao then writes NULL for that column.
     */
    @SerializedName("StartDate")
    private Date startDate;
    @SerializedName("EndDate")
    private Date endDate;
    /**
     * A String flag, stored as given with no conversion to boolean.
     */
    @SerializedName("IsDeleted")
    private String isDeleted;

    public Leave() {
    }

    public Leave(long leaveId, long userId, int leaveStatus, Date startDate, Date endDate, String isDeleted) {
        this.leaveId = leaveId;
        this.userId = userId;
        this.leaveStatus = leaveStatus;
        this.startDate = startDate;
        this.endDate = endDate;
        this.isDeleted = isDeleted;
    }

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

    public int getLeaveStatus() {
        return leaveStatus;
    }

    public void setLeaveStatus(int leaveStatus) {
        this.leaveStatus = leaveStatus;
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

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }
}
