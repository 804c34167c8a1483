/*
 * Holds one attendance photo record: its own ID, the owning time-attendance ID, the file name,
 * detail, deletion flag, clock type and subtype, and a location address. Gson fills the fields
 * from the JSON keys named in @SerializedName. AttendancePhotoDao creates instances with the
 * seven-argument constructor and refills them with the setters. That constructor takes no location
 * address, so instances built by it keep locationAddress null until setLocationAddress is called.
 */
package com.dalsaren.humanos.databases;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AttendancePhoto implements Parcelable {
    @SerializedName("AttendancePhotoID")
    private long attendancePhotoID;

    @SerializedName("TimeAttendanceID")
    private long timeAttendanceID;

    @SerializedName("FileName")
    private String fileName;

    @SerializedName("Detail")
    private String detail;

    /**
     * This flag is a String, not a boolean. The DAO binds it without a null check into a NOT NULL
     * column, so it has to be set before the entity is saved.
     */
    @SerializedName("IsDeleted")
    private String isDeleted;

    /**
     * Boxed so that a missing value can stay null. The DAO stores null as SQL NULL by leaving that
     * binding cleared.
     */
    @SerializedName("ClockType")
    private Integer clockType;

    @SerializedName("ClockSubType")
    private Integer clockSubType;

    @SerializedName("LocationAddress")
    private String locationAddress;

    /**
     * Used by Gson and by callers that fill fields through setters. The primitive IDs start at 0
     * and the object fields at null.
     */
    public AttendancePhoto() { }

    public AttendancePhoto(long attendancePhotoID) {
        this.attendancePhotoID = attendancePhotoID;
    }

    /**
     * The argument order follows the DAO's columns 0–6, and readEntity passes the cursor values in
     * this same order.
     */
    public AttendancePhoto(long attendancePhotoID, long timeAttendanceID, String fileName, String detail,
            String isDeleted, Integer clockType, Integer clockSubType) {
        this.attendancePhotoID = attendancePhotoID;
        this.timeAttendanceID = timeAttendanceID;
        this.fileName = fileName;
        this.detail = detail;
        this.isDeleted = isDeleted;
        this.clockType = clockType;
        this.clockSubType = clockSubType;
    }

    public long getAttendancePhotoID() {
        return attendancePhotoID;
    }

    public void setAttendancePhotoID(long attendancePhotoID) {
        this.attendancePhotoID = attendancePhotoID;
    }

    public long getTimeAttendanceID() {
        return timeAttendanceID;
    }

    public void setTimeAttendanceID(long timeAttendanceID) {
        this.timeAttendanceID = timeAttendanceID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Integer getClockType() {
        return clockType;
    }

    public void setClockType(Integer clockType) {
        this.clockType = clockType;
    }

    public Integer getClockSubType() {
        return clockSubType;
    }

    public void setClockSubType(Integer clockSubType) {
        this.clockSubType = clockSubType;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    /**
     * Returns 0, which tells Android the parcel contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
