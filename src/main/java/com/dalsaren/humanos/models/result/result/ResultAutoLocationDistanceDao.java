/*
 * Response envelope that maps Result to a ResultDao and Data to an AutoLocationDistanceDataDao.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.AutoLocationDistanceDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultAutoLocationDistanceDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    /**
     * Null when the response has no Data object, so check it before reading any distance details.
     */
    @SerializedName("Data")
    private AutoLocationDistanceDataDao autoLocationDistanceDataDao;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public AutoLocationDistanceDataDao getAutoLocationDistanceDataDao() {
        return autoLocationDistanceDataDao;
    }
}
