/*
 * Maps a work-replacement reply onto resultDao from "Result" and a ResultWorkReplacesDataDao from
 * "Data". Either is null when its key is missing.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

public class ResultWorkReplacesDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultWorkReplacesDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultWorkReplacesDataDao getData() {
        return data;
    }
}
