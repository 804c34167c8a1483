/*
 * Decodes a "Data" array of general file models and exposes it unchanged. The list is null if the
 * key is absent.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;

import java.util.List;

public class ResultGeneralFileDataDao {

    @SerializedName("Data")
    private List<GeneralFileModel> generalFileModels;

    public List<GeneralFileModel> getGeneralFileModels() {
        return generalFileModels;
    }

    public void setGeneralFileModels(List<GeneralFileModel> generalFileModels) {
        this.generalFileModels = generalFileModels;
    }

}
