/*
 * Wraps the "Data" array of a contract list response as a list of RequestContractModel; the list
 * is null when the key is missing, so callers check it before iterating.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.RequestContractModel;

import java.util.List;

public class ResultRequestContractListDataDao {
    @SerializedName("Data")
    private List<RequestContractModel> contractList;

    public List<RequestContractModel> getContractList() {
        return contractList;
    }

    public void setContractList(List<RequestContractModel> contractList) {
        this.contractList = contractList;
    }
}
