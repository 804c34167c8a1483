/*
 * Maps the "AttnFile" array of a response to a list of GeneralFileModel entries, exposed under the
 * name serviceDocumentList; the list is null when the key is missing.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;

import java.util.List;

public class ResultServiceDocumentDataDao {

    @SerializedName("AttnFile")
    private List<GeneralFileModel> serviceDocumentList;

    public List<GeneralFileModel> getServiceDocumentList() {
        return serviceDocumentList;
    }

    public void setServiceDocumentList(List<GeneralFileModel> serviceDocumentList) {
        this.serviceDocumentList = serviceDocumentList;
    }
}
