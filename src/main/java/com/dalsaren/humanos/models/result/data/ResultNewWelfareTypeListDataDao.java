/*
 * Maps the "Data" array to a list of new welfare type models. The field is null when the key is
 * absent.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.NewWelfareTypeModel;

import java.util.List;

public class ResultNewWelfareTypeListDataDao {

    @SerializedName("Data")
    private List<NewWelfareTypeModel> welfareTypeListData;

    public List<NewWelfareTypeModel> getWelfareTypeListData() {
        return welfareTypeListData;
    }

    public void setWelfareTypeListData(List<NewWelfareTypeModel> welfareTypeListData) {
        this.welfareTypeListData = welfareTypeListData;
    }
}
