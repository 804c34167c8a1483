/*
 * Wraps the list under the JSON "Data" key. Gson sets it or the setter replaces it, and the getter
 * returns that same list, null if absent.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultDiseaseTypeListData {
    @SerializedName("Data")
    private List<DiseaseTypeModel> diseaseTypeList;

    public List<DiseaseTypeModel> getDiseaseTypeList() {
        return diseaseTypeList;
    }

    public void setDiseaseTypeList(List<DiseaseTypeModel> diseaseTypeList) {
        this.diseaseTypeList = diseaseTypeList;
    }
}
