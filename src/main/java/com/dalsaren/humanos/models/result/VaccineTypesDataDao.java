/*
 * Holds the "Data" part of the vaccine types response: two separate lists, one of
 * RequestVaccineSubType entries and one of RequestVaccineType entries. Each list is null when its
 * key is absent.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VaccineTypesDataDao {

    @SerializedName("RequestVaccineSubtypesList")
    private List<RequestVaccineSubType> requestVaccineSubtypesList;

    @SerializedName("RequestVaccineTypesList")
    private List<RequestVaccineType> requestVaccineTypesList;

    public List<RequestVaccineSubType> getRequestVaccineSubtypesList() {
        return requestVaccineSubtypesList;
    }

    public List<RequestVaccineType> getRequestVaccineTypesList() {
        return requestVaccineTypesList;
    }
}
