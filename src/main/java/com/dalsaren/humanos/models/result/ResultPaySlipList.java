/*
 * Maps a pay slip list response: Gson fills resultDao from "Result" and a PaySlipListData from
 * "Data", and the getters return both unchanged.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultPaySlipList {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private PaySlipListData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public PaySlipListData getData() {
        return data;
    }
}
