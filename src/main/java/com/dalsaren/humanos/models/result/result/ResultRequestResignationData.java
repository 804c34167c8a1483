/*
 * Gson target for a resignation-request reply: "Result" becomes resultDao and "Data" becomes a
 * ResultRequestResignationDataDao. Each stays null when its key is absent.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

public class ResultRequestResignationData {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultRequestResignationDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultRequestResignationDataDao getData() {
        return data;
    }
}
