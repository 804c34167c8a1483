/*
 * Response envelope that pairs the "Result" status with a
 * ResultExpenseTravelLocationDistanceDataDao payload from the data subpackage, bound from "Data";
 * each field stays null if its key is absent.
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.models.result.data.ResultExpenseTravelLocationDistanceDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultExpenseTravelLocationDistanceDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultExpenseTravelLocationDistanceDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultExpenseTravelLocationDistanceDataDao getData() {
        return data;
    }
}
