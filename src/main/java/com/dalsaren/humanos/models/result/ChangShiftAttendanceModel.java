/*
 * Gson model of one attendance record: its id, the time table it is tied to by id and code, and
 * the valid clock-in and clock-out times. The Date fields are parsed with the date format of the
 * Gson instance that reads them, and they stay null when missing.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ChangShiftAttendanceModel {

    @SerializedName("TimeAttendanceID")
    private long timeAttendanceID;

    @SerializedName("TimeTableCode")
    private String timeTableCode;

    @SerializedName("TimeTableID")
    private long timeTableID;

    @SerializedName("ValidClockInTime")
    private Date validClockInTime;

    @SerializedName("ValidClockOutTime")
    private Date validClockOutTime;

    public long getTimeAttendanceID() {
        return timeAttendanceID;
    }

    public String getTimeTableCode() {
        return timeTableCode;
    }

    public long getTimeTableID() {
        return timeTableID;
    }

    public Date getValidClockInTime() {
        return validClockInTime;
    }

    public Date getValidClockOutTime() {
        return validClockOutTime;
    }
}
