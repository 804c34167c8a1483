/*
 * Gson target for one shift of an attendance report: clock-in and clock-out times, their status
 * codes, location names and photo references, the valid time for each, an overall attendance
 * status and the attendance record id. Each getter and setter passes its field through unchanged.
 * Boxed Integer and Long fields stay null when the JSON omits them, while shiftNo defaults to 0.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

public class AttendanceReportItemDao {
    @SerializedName("ShiftNo")
    private int shiftNo;
    /**
     * Each time field names java.sql.Date in full, which is the same type its getter and setter
     * use through the import.
     */
    @SerializedName("ClockInTime")
    private java.sql.Date clockInTime;
    @SerializedName("ClockInStatus")
    private Integer clockInStatus;
    @SerializedName("ClockInLocationName")
    private String clockInLocationName;
    @SerializedName("ValidClockInTime")
    private java.sql.Date validClockInTime;
    @SerializedName("ClockOutTime")
    private java.sql.Date clockOutTime;
    @SerializedName("ClockOutStatus")
    private Integer clockOutStatus;
    @SerializedName("ClockOutLocationName")
    private String clockOutLocationName;
    @SerializedName("ValidClockOutTime")
    private java.sql.Date validClockOutTime;
    @SerializedName("AttendanceStatus")
    private Integer attendanceStatus;
    /**
     * Declared as a Long instead of a long, so an absent id can be told apart from zero.
     */
    @SerializedName("TimeAttendanceID")
    private Long timeAttendanceId;
    /**
     * Photo references are kept as plain strings; this class neither loads nor checks them.
     */
    @SerializedName("AttendancePhotoClockIn")
    private String attendancePhotoClockIn;
    @SerializedName("AttendancePhotoClockOut")
    private String attendancePhotoClockOut;

    public Long getTimeAttendanceId() {
        return timeAttendanceId;
    }

    public void setTimeAttendanceId(Long timeAttendanceId) {
        this.timeAttendanceId = timeAttendanceId;
    }

    public int getShiftNo() {
        return shiftNo;
    }

    public void setShiftNo(int shiftNo) {
        this.shiftNo = shiftNo;
    }

    public Date getClockInTime() {
        return clockInTime;
    }

    public void setClockInTime(Date clockInTime) {
        this.clockInTime = clockInTime;
    }

    public Integer getClockInStatus() {
        return clockInStatus;
    }

    public void setClockInStatus(Integer clockInStatus) {
        this.clockInStatus = clockInStatus;
    }

    public String getClockInLocationName() {
        return clockInLocationName;
    }

    public void setClockInLocationName(String clockInLocationName) {
        this.clockInLocationName = clockInLocationName;
    }

    public Date getValidClockInTime() {
        return validClockInTime;
    }

    public void setValidClockInTime(Date validClockInTime) {
        this.validClockInTime = validClockInTime;
    }

    public Date getClockOutTime() {
        return clockOutTime;
    }

    public void setClockOutTime(Date clockOutTime) {
        this.clockOutTime = clockOutTime;
    }

    public Integer getClockOutStatus() {
        return clockOutStatus;
    }

    public void setClockOutStatus(Integer clockOutStatus) {
        this.clockOutStatus = clockOutStatus;
    }

    public String getClockOutLocationName() {
        return clockOutLocationName;
    }

    public void setClockOutLocationName(String clockOutLocationName) {
        this.clockOutLocationName = clockOutLocationName;
    }

    public Date getValidClockOutTime() {
        return validClockOutTime;
    }

    public void setValidClockOutTime(Date validClockOutTime) {
        this.validClockOutTime = validClockOutTime;
    }

    public Integer getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(Integer attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public String getAttendancePhotoClockIn() {
        return attendancePhotoClockIn;
    }

    public void setAttendancePhotoClockIn(String attendancePhotoClockIn) {
        this.attendancePhotoClockIn = attendancePhotoClockIn;
    }

    public String getAttendancePhotoClockOut() {
        return attendancePhotoClockOut;
    }

    public void setAttendancePhotoClockOut(String attendancePhotoClockOut) {
        this.attendancePhotoClockOut = attendancePhotoClockOut;
    }
}
