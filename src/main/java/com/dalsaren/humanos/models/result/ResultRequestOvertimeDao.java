/*
 * Maps an overtime request response: "Result" fills resultDao, and the "Data" object is decoded
 * directly as a RequestOvertimeDao with no extra nesting level.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultRequestOvertimeDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private RequestOvertimeDao requestOverTimeDao;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public RequestOvertimeDao getRequestOverTimeDao() {
        return requestOverTimeDao;
    }
}
