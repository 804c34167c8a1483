/*
 * Represents one raw clock-time attendance record parsed by Gson: who clocked, on what date and
 * time, and how the location was identified, by location ID, beacon, coordinates and a free-text
 * address. Fields are public and also have getters and setters, so code may read or write them
 * either way with the same effect. Primitive fields such as locationID, beaconID, distance and the
 * int type codes read 0 when their JSON key is absent, while Integer, Date and String fields stay
 * null.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class OtRawTimeAttendanceModel implements Serializable {

    /**
     * The serialized names fix the JSON keys, so the Java field names, whatever their
     * capitalisation, can change without affecting parsing as long as the annotations stay.
     */
    @SerializedName("OtRawTimeAttendanceID")
    public Integer OtRawTimeAttendanceID;

    /**
     * Date fields are parsed with whatever date format the Gson instance is configured with, and
     * text that does not match makes parsing fail.
     */
    @SerializedName("OnDate")
    public Date onDate;

    @SerializedName("UserID")
    public int UserID;

    @SerializedName("ClockTime")
    public Date clockTime;

    /**
     * locationIdentifyType is boxed and can be null, unlike dataSourceType and attendanceType,
     * which are int and fall back to 0.
     */
    @SerializedName("LocationIdentifyType")
    public Integer locationIdentifyType;

    @SerializedName("LocationID")
    public long locationID;

    @SerializedName("LocationText")
    public String LocationText;

    @SerializedName("BeaconID")
    public long beaconID;

    @SerializedName("BeaconLocationText")
    public String beaconLocationText;

    /**
     * Coordinates are kept as strings exactly as received, so any numeric use needs parsing by the
     * caller, which must handle null or non-numeric text.
     */
    @SerializedName("Latitude")
    public String latitude;

    @SerializedName("Longitude")
    public String longitude;

    @SerializedName("Distance")
    public int distance;

    @SerializedName("DataSourceType")
    public int dataSourceType;

    @SerializedName("AttendanceType")
    public int attendanceType;

    @SerializedName("LocationAddress")
    public String locationAddress;

    public Integer getOtRawTimeAttendanceID() {
        return OtRawTimeAttendanceID;
    }

    public void setOtRawTimeAttendanceID(Integer otRawTimeAttendanceID) {
        OtRawTimeAttendanceID = otRawTimeAttendanceID;
    }

    public Date getOnDate() {
        return onDate;
    }

    public void setOnDate(Date onDate) {
        this.onDate = onDate;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public Date getClockTime() {
        return clockTime;
    }

    public void setClockTime(Date clockTime) {
        this.clockTime = clockTime;
    }

    public Integer getLocationIdentifyType() {
        return locationIdentifyType;
    }

    public void setLocationIdentifyType(Integer locationIdentifyType) {
        this.locationIdentifyType = locationIdentifyType;
    }

    public long getLocationID() {
        return locationID;
    }

    public void setLocationID(long locationID) {
        this.locationID = locationID;
    }

    public String getLocationText() {
        return LocationText;
    }

    public void setLocationText(String locationText) {
        LocationText = locationText;
    }

    public long getBeaconID() {
        return beaconID;
    }

    public void setBeaconID(long beaconID) {
        this.beaconID = beaconID;
    }

    public String getBeaconLocationText() {
        return beaconLocationText;
    }

    public void setBeaconLocationText(String beaconLocationText) {
        this.beaconLocationText = beaconLocationText;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public int getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }
}
