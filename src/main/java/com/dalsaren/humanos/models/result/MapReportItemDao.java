/*
 * Gson model of one map point: a person's first name, last name and photo file. Latitude and
 * longitude are kept as strings, so callers have to parse them and handle null or non-numeric text
 * before plotting.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class MapReportItemDao {

    @SerializedName("FName")
    private String fName;

    @SerializedName("LName")
    private String lName;

    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    @SerializedName("PhotoFile")
    private String photoFile;

    public String getFName() {
        return fName;
    }

    public String getLName() {
        return lName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPhotoFile() {
        return photoFile;
    }
}
