/*
 * Maps a resign reply onto two fields, resultDao from "Result" and data from "Data". Gson leaves a
 * field null when its key is missing.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

public class ResultResignData {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultResignDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultResignDataDao getData() {
        return data;
    }
}
