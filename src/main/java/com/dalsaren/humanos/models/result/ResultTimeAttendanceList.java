/*
 * Maps a time attendance list response, decoding "Result" into resultDao and "Data" into a
 * TimeAttendanceListData object, both read through getters.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultTimeAttendanceList {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private TimeAttendanceListData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public TimeAttendanceListData getData() {
        return data;
    }
}
