/*
 * One row of an attendance report for a single day: the timetable name, the valid and actual
 * clock-in and clock-out times, any leave or holiday text, a status code and late and early
 * amounts. Fields are public and also have getters and setters, so callers may read or change them
 * either way with the same effect.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class AttendanceReportItem implements Serializable {
    @SerializedName("OnDate")
    public Date onDate;
    @SerializedName("TimeTableName")
    public String timeTableName;
    /**
     * The valid times are a separate pair from the ClockInTime and ClockOutTime below; a row can
     * carry either pair without the other, with the missing values left null.
     */
    @SerializedName("ValidClockInTime")
    public Date validClockInTime;
    @SerializedName("ValidClockOutTime")
    public Date validClockOutTime;
    @SerializedName("ClockInTime")
    public Date clockInTime;
    @SerializedName("ClockOutTime")
    public Date clockOutTime;
    /**
     * LeaveName and HolidayDesc stay null when the response has no such key.
     */
    @SerializedName("LeaveName")
    public String leaveName;
    @SerializedName("HolidayDesc")
    public String holidayDesc;
    /**
     * Boxed Integer and Double types keep a missing value as null rather than 0, so callers must
     * check for null before unboxing, or a NullPointerException follows.
     */
    @SerializedName("AttendanceStatus")
    public Integer attendanceStatus;
    @SerializedName("LateHour")
    public Double lateHour;
    @SerializedName("EarlyHour")
    public Double earlyHour;

    public Date getOnDate() {
        return onDate;
    }

    public void setOnDate(Date onDate) {
        this.onDate = onDate;
    }

    public String getTimeTableName() {
        return timeTableName;
    }

    public void setTimeTableName(String timeTableName) {
        this.timeTableName = timeTableName;
    }

    public Date getValidClockInTime() {
        return validClockInTime;
    }

    public void setValidClockInTime(Date validClockInTime) {
        this.validClockInTime = validClockInTime;
    }

    public Date getValidClockOutTime() {
        return validClockOutTime;
    }

    public void setValidClockOutTime(Date validClockOutTime) {
        this.validClockOutTime = validClockOutTime;
    }

    public Date getClockInTime() {
        return clockInTime;
    }

    public void setClockInTime(Date clockInTime) {
        this.clockInTime = clockInTime;
    }

    public Date getClockOutTime() {
        return clockOutTime;
    }

    public void setClockOutTime(Date clockOutTime) {
        this.clockOutTime = clockOutTime;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public String getHolidayDesc() {
        return holidayDesc;
    }

    public void setHolidayDesc(String holidayDesc) {
        this.holidayDesc = holidayDesc;
    }

    public Integer getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(Integer attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public Double getLateHour() {
        return lateHour;
    }

    public void setLateHour(Double lateHour) {
        this.lateHour = lateHour;
    }

    public Double getEarlyHour() {
        return earlyHour;
    }

    public void setEarlyHour(Double earlyHour) {
        this.earlyHour = earlyHour;
    }
}
