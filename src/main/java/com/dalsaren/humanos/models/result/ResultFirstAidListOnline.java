/*
 * Binds the "Result" status block and a ResultFirstAidListOnlineData payload from "Data"; absent
 * keys leave the fields null.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultFirstAidListOnline {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultFirstAidListOnlineData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultFirstAidListOnlineData getData() {
        return data;
    }
}
