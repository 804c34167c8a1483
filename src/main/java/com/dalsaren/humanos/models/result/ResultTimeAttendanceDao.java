/*
 * Maps a time attendance response: Gson fills resultDao from "Result" and a TimeAttendanceDataDao
 * from "Data". Neither field has a setter.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultTimeAttendanceDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private TimeAttendanceDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public TimeAttendanceDataDao getData() {
        return data;
    }
}
