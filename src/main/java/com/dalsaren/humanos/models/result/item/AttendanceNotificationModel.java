/*
 * Attendance clock event for one user: a type code, the clock time, the day it belongs to and the
 * device name, on top of the fields inherited from ContactReqInfo, which Gson reads and writes
 * along with these.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ContactReqInfo;

import java.io.Serializable;
import java.util.Date;

public class AttendanceNotificationModel extends ContactReqInfo implements Serializable {
    /**
     * Boxed Integer types let an absent key stay null, separate from a real 0.
     */
    @SerializedName("UserID")
    private Integer userID;
    @SerializedName("AttendanceType")
    private Integer attendanceType;
    /**
     * How these Date values map to JSON depends on the Gson date settings used to read or write
     * the object.
     */
    @SerializedName("ClockTime")
    private Date clockTime;
    @SerializedName("OnDate")
    private Date onDate;
    @SerializedName("DeviceName")
    private String deviceName;

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Integer getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(Integer attendanceType) {
        this.attendanceType = attendanceType;
    }

    public Date getClockTime() {
        return clockTime;
    }

    public void setClockTime(Date clockTime) {
        this.clockTime = clockTime;
    }

    public Date getOnDate() {
        return onDate;
    }

    public void setOnDate(Date onDate) {
        this.onDate = onDate;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
