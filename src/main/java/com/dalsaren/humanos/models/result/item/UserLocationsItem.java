/*
 * Read-only location id and text pair from JSON; unlike the boxed id in MasAutoLocationModel, a
 * missing LocationID here reads as 0.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

public class UserLocationsItem {

    @SerializedName("LocationID")
    private long locationID;

    @SerializedName("LocationText")
    private String locationText;

    public long getLocationID() {
        return locationID;
    }

    public String getLocationText() {
        return locationText;
    }
}
