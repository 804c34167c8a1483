/*
 * Maps one attendance response in which "Data" is a single TimeAttendanceDataItem. Alongside it
 * are lists of valid clock times, rest time codes and clock-out locations, a string and an int id.
 * Gson fills every field from its key. The getters return the stored references, so changing a
 * returned list changes this object's list.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;

import java.util.List;

public class TimeAttendanceDataDao {
    /**
     * A single object here, whereas TimeAttendanceListData binds "Data" to a list. Giving one
     * class JSON shaped for the other makes Gson throw on the array/object mismatch.
     */
    @SerializedName("Data")
    private TimeAttendanceDataItem timeAttendance;

    /**
     * Null when the key is absent and an empty list for an empty JSON array, so callers need to
     * handle both before iterating.
     */
    @SerializedName("ValidClockTime")
    private List<TimeAttendanceDataItem> validClockTime;

    @SerializedName("CommAttendance4ClockOutLocation")
    private List<CommAttendanceLocationItem> commAttendance4ClockOutLocation;

    /**
     * Uses the same item type as the clock-time list. Any TimeAttendanceDataItem key not present
     * in a rest-time entry keeps its default value.
     */
    @SerializedName("RestTimeCode")
    private List<TimeAttendanceDataItem> restTimeCode;

    @SerializedName("StampCommissionAttendance")
    private String stampCommissionAttendance;

    /**
     * A primitive int, so a missing key reads as 0.
     */
    @SerializedName("RawTimeAttendanceID")
    private int rawTimeAttendanceID;


    public TimeAttendanceDataItem getTimeAttendance() {
        return timeAttendance;
    }

    public List<TimeAttendanceDataItem> getValidClockTime() {
        return validClockTime;
    }

    public List<CommAttendanceLocationItem> getCommAttendance4ClockOutLocation() {
        return commAttendance4ClockOutLocation;
    }

    public void setCommAttendance4ClockOutLocation(List<CommAttendanceLocationItem> commAttendance4ClockOutLocation) {
        this.commAttendance4ClockOutLocation = commAttendance4ClockOutLocation;
    }

    public void setValidClockTime(List<TimeAttendanceDataItem> validClockTime) {
        this.validClockTime = validClockTime;
    }

    public void setTimeAttendance(TimeAttendanceDataItem timeAttendance) {
        this.timeAttendance = timeAttendance;
    }

    public List<TimeAttendanceDataItem> getRestTimeCode() {
        return restTimeCode;
    }

    public void setRestTimeCode(List<TimeAttendanceDataItem> restTimeCode) {
        this.restTimeCode = restTimeCode;
    }

    public String getStampCommissionAttendance() {
        return stampCommissionAttendance;
    }

    public void setStampCommissionAttendance(String stampCommissionAttendance) {
        this.stampCommissionAttendance = stampCommissionAttendance;
    }

    public int getRawTimeAttendanceID() {
        return rawTimeAttendanceID;
    }

    public void setRawTimeAttendanceID(int rawTimeAttendanceID) {
        this.rawTimeAttendanceID = rawTimeAttendanceID;
    }
}
