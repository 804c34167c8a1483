/*
 * Carries a country id and name, decoded from "CountryID" and "CountryName" and changeable through
 * setters.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryItem implements Serializable {

    /**
     * A primitive long, so an absent key leaves 0 rather than null.
     */
    @SerializedName("CountryID")
    private long countryId;

    @SerializedName("CountryName")
    private String countryName;

    public long getCountryId() {
        return countryId;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
