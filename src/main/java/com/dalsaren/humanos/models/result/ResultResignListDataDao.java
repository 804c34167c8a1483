/*
 * Holds the ResignModel entries found under the JSON key "Data"; the list stays null when the key
 * is absent, so it must be checked before iterating.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.ResignModel;

import java.util.List;

public class ResultResignListDataDao {

    @SerializedName("Data")
    private List<ResignModel> resignList;

    public List<ResignModel> getResignList() {
        return resignList;
    }

    public void setResignList(List<ResignModel> resignList) {
        this.resignList = resignList;
    }
}
