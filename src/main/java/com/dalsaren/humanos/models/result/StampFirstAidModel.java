/*
 * Carries the same location stamp fields as StampAttendanceModel, under the same JSON keys, but
 * without LocationAddress, so Gson ignores that key when reading. Values come in through the
 * seven-argument constructor, the setters or Gson, and the getters return them unchanged.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class StampFirstAidModel {
    @SerializedName("LocationID")
    private long locationID;

    /**
     * Latitude and longitude stay strings, so whatever text is given is written as a JSON string
     * without any numeric check.
     */
    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    @SerializedName("Distance")
    private int distance;

    @SerializedName("AttendanceType")
    private int attendanceType;

    @SerializedName("TimeZone")
    private double timeZone;

    @SerializedName("LocationIdentifyType")
    private int locationIdentifyType;

    /**
     * Not set by the constructor, so it stays 0 unless setBeaconID is called or the JSON supplies
     * BeaconID.
     */
    @SerializedName("BeaconID")
    private long beaconID;

    /**
     * Null after the parameterized constructor. Gson by default omits a null field when writing,
     * so Reason then does not appear in the output.
     */
    @SerializedName("Reason")
    private String reason;

    /**
     * Empty constructor for Gson and for setting fields one by one. Numbers start at 0 and strings
     * at null.
     */
    public StampFirstAidModel() {
    }

    /**
     * Takes the same seven values in the same order as StampAttendanceModel's constructor, so
     * switching between the two classes needs no change to the arguments.
     */
    public StampFirstAidModel(long locationID, String latitude, String longitude, int distance, int attendanceType,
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
}
