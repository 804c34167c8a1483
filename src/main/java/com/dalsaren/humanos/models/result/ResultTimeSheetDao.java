/*
 * Maps a timesheet response, decoding "Result" into resultDao and "Data" into a
 * ResultTimeSheetDataDao returned by getData().
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultTimeSheetDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultTimeSheetDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultTimeSheetDataDao getData() {
        return data;
    }
}
