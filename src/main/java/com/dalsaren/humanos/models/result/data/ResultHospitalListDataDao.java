/*
 * Gson wrapper for a hospital list under "Data". The getter is named getHospitalModelsData, while
 * the setter is setHospitalModels.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.HospitalModel;

import java.util.List;

public class ResultHospitalListDataDao {

    @SerializedName("Data")
    private List<HospitalModel> hospitalModels;

    public List<HospitalModel> getHospitalModelsData() {
        return hospitalModels;
    }

    public void setHospitalModels(List<HospitalModel> hospitalModels) {
        this.hospitalModels = hospitalModels;
    }

}
