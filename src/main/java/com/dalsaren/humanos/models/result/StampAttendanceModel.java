/*
 * Holds one location-based attendance record as ten Gson-mapped fields, each read from or written
 * to the JSON key in its annotation. It can be filled through the seven-argument constructor plus
 * setters, or by Gson, and the getters return the stored values unchanged. Beacon, reason and
 * address are outside the constructor and must be set separately when needed.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class StampAttendanceModel {
    @SerializedName("LocationID")
    private long locationID;

    /**
     * Coordinates are kept as strings, so Gson writes them as JSON strings such as "13.75" with
     * quotes. No parsing or range check happens here.
     */
    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    @SerializedName("Distance")
    private int distance;

    @SerializedName("AttendanceType")
    private int attendanceType;

    /**
     * Stored as a double, so Gson writes a whole-hour value of 7 as 7.0.
     */
    @SerializedName("TimeZone")
    private double timeZone;

    @SerializedName("LocationIdentifyType")
    private int locationIdentifyType;

    @SerializedName("BeaconID")
    private long beaconID;

    @SerializedName("Reason")
    private String reason;

    @SerializedName("LocationAddress")
    private String locationAddress;

    /**
     * Needed for Gson and for callers that set fields one by one. Every field starts at 0, 0.0 or
     * null.
     */
    public StampAttendanceModel() {
    }

    /**
     * Leaves beaconID at 0 and reason and locationAddress at null. With Gson's default settings
     * the two null strings are left out of the JSON, while BeaconID is written as 0.
     */
    public StampAttendanceModel(long locationID, String latitude, String longitude, int distance, int attendanceType,
                                double timeZone, int locationIdentifyType) {
        this.locationID = locationID;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.attendanceType = attendanceType;
        this.timeZone = timeZone;
        this.locationIdentifyType = locationIdentifyType;
    }

    public long getLocationID() {
        return locationID;
    }

    public void setLocationID(long locationID) {
        this.locationID = locationID;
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

    public int getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public double getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(double timeZone) {
        this.timeZone = timeZone;
    }

    public int getLocationIdentifyType() {
        return locationIdentifyType;
    }

    public void setLocationIdentifyType(int locationIdentifyType) {
        this.locationIdentifyType = locationIdentifyType;
    }

    public long getBeaconID() {
        return beaconID;
    }

    public void setBeaconID(long beaconID) {
        this.beaconID = beaconID;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }
}
