/*
 * Maps a response with a "Result" status object and a "Data" object of initial expense-detail
 * data; neither has a setter, and either stays null if its key is absent.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.result.ResultExpenseDetailsInitialDataDao;

public class ResultExpenseDetailsInitialData {
    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultExpenseDetailsInitialDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultExpenseDetailsInitialDataDao getData() {
        return data;
    }
}
