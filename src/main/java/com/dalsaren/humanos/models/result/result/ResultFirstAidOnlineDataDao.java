/*
 * Wraps a single DiseaseTypeModel object, not a list, under the JSON "Data" key. The field stays
 * null when the key is absent.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;

public class ResultFirstAidOnlineDataDao {

    @SerializedName("Data")
    private DiseaseTypeModel getFirstAid;

    public DiseaseTypeModel getGetFirstAid() {
        return getFirstAid;
    }

    public void setGetFirstAid(DiseaseTypeModel getFirstAid) {
        this.getFirstAid = getFirstAid;
    }
}
