/*
 * Maps a response with a "Result" status, a "Data" PaySlipYear, and integer "MinYear" and
 * "MaxYear" values; only the first two have getters.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultPaySlipYear {

    @SerializedName("Result")
    private ResultDao ResultDao;

    @SerializedName("Data")
    private PaySlipYear Data;

    /**
     * If this key or MaxYear is missing, Gson leaves the int at 0.
     */
    @SerializedName("MinYear")
    private int MinYear;

    @SerializedName("MaxYear")
    private int MaxYear;


    public com.dalsaren.humanos.models.result.ResultDao getResultDao() {
        return ResultDao;
    }

    public PaySlipYear getData() {
        return Data;
    }
}
