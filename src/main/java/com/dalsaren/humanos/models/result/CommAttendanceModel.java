/*
 * Gson-mapped attendance record that links a time attendance id and a raw record id to a position
 * and a set of location ids.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class CommAttendanceModel {
    @SerializedName("TimeAttendanceID")
    private int timeAttendanceID;
    @SerializedName("RawTimeAttendanceID")
    private int rawTimeAttendanceID;
    /**
     * Latitude and longitude are kept as strings, so callers must parse them before doing any
     * arithmetic.
     */
    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;
    /**
     * The single LocationID key holds an array here, one int per location. The getter and setter
     * pass the same array object, so edits made to it show up in this model.
     */
    @SerializedName("LocationID")
    private int[] locationID;

    public int getTimeAttendanceID() {
        return timeAttendanceID;
    }

    public void setTimeAttendanceID(int timeAttendanceID) {
        this.timeAttendanceID = timeAttendanceID;
    }

    public int getRawTimeAttendanceID() {
        return rawTimeAttendanceID;
    }

    public void setRawTimeAttendanceID(int rawTimeAttendanceID) {
        this.rawTimeAttendanceID = rawTimeAttendanceID;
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

    public int[] getLocationID() {
        return locationID;
    }

    public void setLocationID(int[] locationID) {
        this.locationID = locationID;
    }
}
