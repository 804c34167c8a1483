/*
 * Envelope mapping Result to a ResultDao and Data to a ResultOvertimeTimeStampDataDao.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

public class ResultOvertimeTimeStampDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    /**
     * The type has no import, so Java resolves it from this same package.
     */
    @SerializedName("Data")
    private ResultOvertimeTimeStampDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultOvertimeTimeStampDataDao getData() {
        return data;
    }
}
