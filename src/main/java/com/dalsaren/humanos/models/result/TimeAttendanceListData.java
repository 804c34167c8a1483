/*
 * Maps an attendance response whose "Data" is a list of TimeAttendanceDataItem, with the same
 * clock-out location, string and id keys as TimeAttendanceDataDao. Gson fills each field from its
 * key, and the getters return the stored references.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;

import java.util.List;

public class TimeAttendanceListData {
    /**
     * Null when "Data" is absent and an empty list for an empty JSON array, so callers need to
     * handle both before iterating.
     */
    @SerializedName("Data")
    private List<TimeAttendanceDataItem> timeAttendanceList;

    @SerializedName("CommAttendance4ClockOutLocation")
    private List<CommAttendanceLocationItem> commAttendance4ClockOutLocation;

    @SerializedName("StampCommissionAttendance")
    private String stampCommissionAttendance;

    /**
     * A primitive int, so a missing key reads as 0 and cannot be told apart from an id of 0.
     */
    @SerializedName("RawTimeAttendanceID")
    private int rawTimeAttendanceID;


    public List<CommAttendanceLocationItem> getCommAttendance4ClockOutLocation() {
        return commAttendance4ClockOutLocation;
    }

    public void setCommAttendance4ClockOutLocation(List<CommAttendanceLocationItem> commAttendance4ClockOutLocation) {
        this.commAttendance4ClockOutLocation = commAttendance4ClockOutLocation;
    }

    public List<TimeAttendanceDataItem> getTimeAttendanceList() {
        return timeAttendanceList;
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
