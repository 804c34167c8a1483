/*
 * Gson model for the reply to a resignation submission. It pairs "Result" with a
 * ResultSubmitResignationDataDao read from "Data", and each is null when absent.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

public class ResultSubmitResignationData {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultSubmitResignationDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultSubmitResignationDataDao getData() {
        return data;
    }
}
