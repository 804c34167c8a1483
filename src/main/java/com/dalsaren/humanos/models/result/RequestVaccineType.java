/*
 * A vaccine type as Gson decodes it, made of an ID and a name, Serializable so it can nest inside
 * RequestVaccineRecordItem; only the ID can be set afterwards.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestVaccineType implements Serializable {

    @SerializedName("VaccineTypeID")
    private long vaccineTypeID;

    @SerializedName("VaccineTypeName")
    private String vaccineTypeName;

    public long getVaccineTypeID() {
        return vaccineTypeID;
    }

    public void setVaccineTypeID(long vaccineTypeID) {
        this.vaccineTypeID = vaccineTypeID;
    }

    public String getVaccineTypeName() {
        return vaccineTypeName;
    }
}
