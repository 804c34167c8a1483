/*
 * Location id and text pair that is Serializable and fully mutable, so it can be filled by Gson or
 * built by callers through the setters.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MasAutoLocationModel implements Serializable {

    /**
     * A missing LocationID stays null because the field is a boxed Long, so check it before
     * unboxing to a long.
     */
    @SerializedName("LocationID")
    private Long locationID;

    @SerializedName("LocationText")
    private String locationText;

    public Long getLocationID() {
        return locationID;
    }

    public void setLocationID(Long locationID) {
        this.locationID = locationID;
    }

    public String getLocationText() {
        return locationText;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }
}
