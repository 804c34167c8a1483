/*
 * Carries two lists of the same welfare type model parsed by Gson: the main types from "Data" and
 * the sub types from "SubType", which callers read separately.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.NewWelfareTypeModel;

import java.util.List;

public class ResultNewWelfareTypeListDataDao {
    @SerializedName("Data")
    private List<NewWelfareTypeModel> welfareTypeListData;

    @SerializedName("SubType")
    private List<NewWelfareTypeModel> subTypeListData;

    public List<NewWelfareTypeModel> getWelfareTypeListData() {
        return welfareTypeListData;
    }

    public void setWelfareTypeListData(List<NewWelfareTypeModel> welfareTypeListData) {
        this.welfareTypeListData = welfareTypeListData;
    }

    /**
     * The accessor names say WelfareSubType while the field is subTypeListData; both accessors
     * read and write the "SubType" list.
     */
    public List<NewWelfareTypeModel> getWelfareSubTypeListData() {
        return subTypeListData;
    }

    public void setWelfareSubTypeListData(List<NewWelfareTypeModel> subTypeListData) {
        this.subTypeListData = subTypeListData;
    }
}
