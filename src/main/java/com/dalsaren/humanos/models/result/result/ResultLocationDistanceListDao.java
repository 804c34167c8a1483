/*
 * Response envelope that maps Result to a ResultDao and Data to a LocationDistanceListDataDao,
 * each null when missing.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.LocationDistanceListDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultLocationDistanceListDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private LocationDistanceListDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public LocationDistanceListDataDao getData() {
        return data;
    }
}
