/*
 * Maps {"Result": ..., "Data": {...}}, where Data is parsed into ResultTimeTableDataDao; both
 * parts have setters, so callers may also build or replace them directly.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultTimeTableDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultTimeTableDataDao resultTimeTableDataDao;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public void setResultDao(ResultDao resultDao) {
        this.resultDao = resultDao;
    }

    public ResultTimeTableDataDao getResultTimeTableDataDao() {
        return resultTimeTableDataDao;
    }

    public void setResultTimeTableDataDao(ResultTimeTableDataDao resultTimeTableDataDao) {
        this.resultTimeTableDataDao = resultTimeTableDataDao;
    }
}
