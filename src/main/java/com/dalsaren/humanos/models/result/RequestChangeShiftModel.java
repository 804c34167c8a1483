/*
 * Models one shift-change request as Gson maps it from the server's JSON, adding request, approval
 * and publishing data to the fields it inherits from ContactReqInfo. Most accessors pass values
 * straight through. getIsVisibleForApprove is the only one that derives a value, turning a text
 * flag into a boolean. Several IDs are stored as primitive long but exposed through Long getters
 * and through both Long and long setters, so the boxed overloads unbox on write and their getters
 * never return null.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RequestChangeShiftModel extends ContactReqInfo {
  
    /**
     * This is a primitive, so an absent or null FromTimeTableID in the JSON leaves 0 rather than
     * null.
     */
    @SerializedName("FromTimeTableID")
    private long fromTimeTableID;

    @SerializedName("ChangeShiftRequestID")
    private long changeShiftRequestID;

    /**
     * The status and type codes are plain ints whose meanings are not defined in this class. A
     * missing key reads as 0.
     */
    @SerializedName("ChangeShiftStatus")
    private int changeShiftStatus;

    @SerializedName("ChangeShiftType")
    private int changeShiftType;

    @SerializedName("Note")
    private String note;

    @SerializedName("RequestTime")
    private Date requestTime;

    @SerializedName("ApproveNote")
    private String approveNote;

    /**
     * approveBy and publishBy are primitive long, so 0 stands for a key that was absent or null in
     * the response.
     */
    @SerializedName("ApproveBy")
    private long approveBy;

    @SerializedName("ApproveTime")
    private Date approveTime;

    @SerializedName("PublishBy")
    private long publishBy;

    @SerializedName("PublishTime")
    private Date publishTime;

    /**
     * This is kept as raw text and returned unchanged by getIsDeleted, unlike the approval flag,
     * which is converted to a boolean.
     */
    @SerializedName("IsDeleted")
    private String isDeleted;

    @SerializedName("TaskStatus")
    private int taskStatus;

    @SerializedName("UserID")
    private long userID;

    @SerializedName("ToTimeTableID")
    private long toTimeTableID;

    @SerializedName("AppTaskID")
    private long appTaskID;

    @SerializedName("FromDate")
    private Date fromDate;

    @SerializedName("ToDate")
    private Date toDate;

    @SerializedName("FromTimeAttendanceID")
    private long fromTimeAttendanceID;

    @SerializedName("ToTimeAttendanceID")
    private long toTimeAttendanceID;

    /**
     * This is read only through getIsVisibleForApprove. There is no setter, so the value comes
     * from deserialization.
     */
    @SerializedName("IsVisibleForApprove")
    private String isVisibleForApprove;

    /**
     * Returns true only when the text is exactly "Y". Null returns false without calling equals,
     * and "y", "N" or "" also give false. The null check has to come first, because calling equals
     * on null would throw.
     */
    public boolean getIsVisibleForApprove() {
        return isVisibleForApprove != null && isVisibleForApprove.equals("Y");
    }

    public long getChangeShiftRequestID() {
        return changeShiftRequestID;
    }

    public void setChangeShiftRequestID(long changeShiftRequestID) {
        this.changeShiftRequestID = changeShiftRequestID;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public int getChangeShiftStatus() {
        return changeShiftStatus;
    }

    public void setChangeShiftStatus(int changeShiftStatus) {
        this.changeShiftStatus = changeShiftStatus;
    }

    public int getChangeShiftType() {
        return changeShiftType;
    }

    public void setChangeShiftType(int changeShiftType) {
        this.changeShiftType = changeShiftType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Date getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(Date requestTime) {
        this.requestTime = requestTime;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Boxes the primitive field, so the result is never null. An ID the JSON omitted comes back as
     * 0.
     */
    public Long getFromTimeTableID() {
        return fromTimeTableID;
    }

    /**
     * This overload takes a boxed value and unboxes it into the primitive field, so the argument
     * must not be null or a NullPointerException is thrown. A call with a primitive such as 5L
     * picks the long overload further down instead.
     */
    public void setFromTimeTableID(Long fromTimeTableID) {
        this.fromTimeTableID = fromTimeTableID;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public Long getToTimeTableID() {
        return toTimeTableID;
    }

    public void setToTimeTableID(Long toTimeTableID) {
        this.toTimeTableID = toTimeTableID;
    }

    public String getApproveNote() {
        return approveNote;
    }

    public void setApproveNote(String approveNote) {
        this.approveNote = approveNote;
    }

    /**
     * Like the other Long accessors, this boxes a primitive long and returns 0 when ApproveBy was
     * absent.
     */
    public Long getApproveBy() {
        return approveBy;
    }

    public void setApproveBy(Long approveBy) {
        this.approveBy = approveBy;
    }

    public Date getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
    }

    public Long getPublishBy() {
        return publishBy;
    }

    public void setPublishBy(Long publishBy) {
        this.publishBy = publishBy;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getAppTaskID() {
        return appTaskID;
    }

    public void setAppTaskID(long appTaskID) {
        this.appTaskID = appTaskID;
    }

    public long getFromTimeAttendanceID() {
        return fromTimeAttendanceID;
    }

    public void setFromTimeAttendanceID(long fromTimeAttendanceID) {
        this.fromTimeAttendanceID = fromTimeAttendanceID;
    }

    /**
     * This is the primitive overload of the Long setter above, and both write the same field.
     */
    public void setFromTimeTableID(long fromTimeTableID) {
        this.fromTimeTableID = fromTimeTableID;
    }

    public long getToTimeAttendanceID() {
        return toTimeAttendanceID;
    }

    public void setToTimeAttendanceID(long toTimeAttendanceID) {
        this.toTimeAttendanceID = toTimeAttendanceID;
    }

    public void setToTimeTableID(long toTimeTableID) {
        this.toTimeTableID = toTimeTableID;
    }

    public void setApproveBy(long approveBy) {
        this.approveBy = approveBy;
    }

    public void setPublishBy(long publishBy) {
        this.publishBy = publishBy;
    }

    /**
     * FromTimeCode and ToTimeCode are read-only here. Their fields, declared below, have no
     * setters, so they hold only what Gson filled in, or null.
     */
    public String getFromTimeCode() {
        return fromTimeCode;
    }

    public String getToTimeCode() {
        return toTimeCode;
    }

    @SerializedName("FromTimeCode")
    private String fromTimeCode;

    @SerializedName("ToTimeCode")
    private String toTimeCode;

    /**
     * TaskStatus is a primitive int here, so it reads as 0 when absent. RequestOvertimeItem stores
     * the same key as an Integer.
     */
    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
