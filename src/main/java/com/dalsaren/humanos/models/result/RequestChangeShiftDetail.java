/*
 * Holds one day of a shift-change request as Gson reads it from JSON, and each @SerializedName
 * gives the key that fills the field below it. The class is Serializable, and every field has a
 * serializable type, so an instance can be passed whole through Java serialization. Values go in
 * and out through plain getters and setters with no checks or conversions. The flag fields
 * therefore stay as the raw strings the server sent.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * The two request-level IDs are primitive long, so a key that is absent or null leaves 0. The
 * day-level IDs are boxed and become null in that case, so callers must null-check them before
 * unboxing.
 */
public class RequestChangeShiftDetail implements Serializable {

    @SerializedName("ChangeShiftRequestDetailID")
    private long ChangeShiftRequestDetailID;

    @SerializedName("ChangeShiftRequestID")
    private long ChangeShiftRequestID;

    /**
     * This is a primitive, so a response without IsEdit leaves it false. It is read through
     * isEdit() and written through setEdit(), not through getIsEdit.
     */
    @SerializedName("IsEdit")
    private boolean isEdit;

    @SerializedName("OnDate")
    private Date OnDate;

    /**
     * FromTimeTableID and ToTimeTableID are Long, so null here means the key was absent or null in
     * the JSON, which is not the same as an ID of 0.
     */
    @SerializedName("FromTimeTableID")
    private Long FromTimeTableID;

    @SerializedName("ToTimeTableID")
    private Long ToTimeTableID;

    /**
     * IsDayOff and IsAllowDayOff stay as text, and nothing here turns them into booleans. Callers
     * compare the strings themselves, while the request models in this package convert their flags
     * by comparing against "Y".
     */
    @SerializedName("IsDayOff")
    private String IsDayOff;

    @SerializedName("IsAllowDayOff")
    private String IsAllowDayOff;

    /**
     * DefaultTimeTableID and TimeAttendanceID are Integer while the from/to time table IDs are
     * Long, so convert before comparing one with the other.
     */
    @SerializedName("DefaultTimeTableID")
    private Integer DefaultTimeTableID;

    @SerializedName("TimeAttendanceID")
    private Integer TimeAttendanceID;

    /**
     * The leave and holiday fields have lower-case field names but upper-case JSON keys. Gson
     * matches on the key in the annotation, not on the field name.
     */
    @SerializedName("IsLeaveDay")
    private String isLeaveDay;

    @SerializedName("LeaveDetail")
    private String leaveDetail;

    @SerializedName("LeaveReason")
    private String leaveReason;

    @SerializedName("IsHoliday")
    private String isHoliday;

    @SerializedName("HolidayDesc")
    private String holidayDesc;

    public long getChangeShiftRequestDetailID() {
        return ChangeShiftRequestDetailID;
    }

    public void setChangeShiftRequestDetailID(long changeShiftRequestDetailID) {
        ChangeShiftRequestDetailID = changeShiftRequestDetailID;
    }

    public long getChangeShiftRequestID() {
        return ChangeShiftRequestID;
    }

    public void setChangeShiftRequestID(long changeShiftRequestID) {
        ChangeShiftRequestID = changeShiftRequestID;
    }

    public Date getOnDate() {
        return OnDate;
    }

    public void setOnDate(Date onDate) {
        OnDate = onDate;
    }

    public Long getFromTimeTableID() {
        return FromTimeTableID;
    }

    public void setFromTimeTableID(Long fromTimeTableID) {
        FromTimeTableID = fromTimeTableID;
    }

    public Long getToTimeTableID() {
        return ToTimeTableID;
    }

    public void setToTimeTableID(Long toTimeTableID) {
        ToTimeTableID = toTimeTableID;
    }

    public String getIsDayOff() {
        return IsDayOff;
    }

    public void setIsDayOff(String isDayOff) {
        IsDayOff = isDayOff;
    }

    public String getIsAllowDayOff() {
        return IsAllowDayOff;
    }

    public void setIsAllowDayOff(String isAllowDayOff) {
        IsAllowDayOff = isAllowDayOff;
    }

    public Integer getDefaultTimeTableID() {
        return DefaultTimeTableID;
    }

    public void setDefaultTimeTableID(Integer defaultTimeTableID) {
        DefaultTimeTableID = defaultTimeTableID;
    }

    public Integer getTimeAttendanceID() {
        return TimeAttendanceID;
    }

    public void setTimeAttendanceID(Integer timeAttendanceID) {
        TimeAttendanceID = timeAttendanceID;
    }

    public String getIsLeaveDay() {
        return isLeaveDay;
    }

    public void setIsLeaveDay(String isLeaveDay) {
        this.isLeaveDay = isLeaveDay;
    }

    public String getLeaveDetail() {
        return leaveDetail;
    }

    public void setLeaveDetail(String leaveDetail) {
        this.leaveDetail = leaveDetail;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public void setLeaveReason(String leaveReason) {
        this.leaveReason = leaveReason;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(String isHoliday) {
        this.isHoliday = isHoliday;
    }

    public String getHolidayDesc() {
        return holidayDesc;
    }

    public void setHolidayDesc(String holidayDesc) {
        this.holidayDesc = holidayDesc;
    }
}
