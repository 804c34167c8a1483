/*
 * One vaccine sub-type entry from JSON that ties a manufacturer and a vaccine name to its
 * VaccineSubTypeID and to the parent VaccineTypeID. It is Serializable so it can be passed whole,
 * and only the sub-type ID can be set after decoding.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestVaccineSubType implements Serializable {

    @SerializedName("Manufacturer")
    private String manufacturer;

    @SerializedName("VaccineName")
    private String vaccineName;

    @SerializedName("VaccineSubTypeID")
    private int vaccineSubTypeID;

    @SerializedName("VaccineTypeID")
    private long vaccineTypeID;

    public String getManufacturer() {
        return manufacturer;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public int getVaccineSubTypeID() {
        return vaccineSubTypeID;
    }

    public void setVaccineSubTypeID(int vaccineSubTypeID) {
        this.vaccineSubTypeID = vaccineSubTypeID;
    }

    public long getVaccineTypeID() {
        return vaccineTypeID;
    }
}
