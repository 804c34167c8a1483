/*
 * Maps a HospitalID and HospitalName pair from JSON; a missing HospitalID reads as 0 because the
 * field is a primitive long.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

public class HospitalModel {

    @SerializedName("HospitalID")
    private long hospitalID;

    @SerializedName("HospitalName")
    private String hospitalName;

    public long getHospitalID() {
        return hospitalID;
    }

    public String getHospitalName() {
        return hospitalName;
    }
}
