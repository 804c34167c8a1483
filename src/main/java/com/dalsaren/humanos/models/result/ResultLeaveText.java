/*
 * Response envelope that binds "Data" straight to a LeaveModel, beside the usual "Result" status
 * block.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultLeaveText {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private LeaveModel data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public LeaveModel getData() {
        return data;
    }
}
