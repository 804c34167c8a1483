/*
 * Maps an online time attendance response: "Result" goes to resultDao and "Data" to a
 * TimeAttendanceOnlineData, and each is null if its key is absent.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultTimeAttendanceOnline {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private TimeAttendanceOnlineData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public TimeAttendanceOnlineData getData() {
        return data;
    }
}
