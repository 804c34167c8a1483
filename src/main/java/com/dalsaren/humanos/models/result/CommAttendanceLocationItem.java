/*
 * Read-only Gson pair of a location id and its text, filled from the LocationID and LocationText
 * keys and exposed only through getters.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class CommAttendanceLocationItem {
    @SerializedName("LocationID")
    private int locationID;
    @SerializedName("LocationText")
    private String locationText;

    public int getLocationID() {
        return locationID;
    }

    public String getLocationText() {
        return locationText;
    }
}
