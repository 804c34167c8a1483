/*
 * Binds the "Result" status block and a LeaveDataOnline payload from "Data"; each field is null
 * when its key is absent.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultLeaveOnlineDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private LeaveDataOnline data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public LeaveDataOnline getData() {
        return data;
    }
}
