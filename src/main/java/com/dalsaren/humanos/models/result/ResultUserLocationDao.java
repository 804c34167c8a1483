/*
 * Maps a response with a "Result" status and a "Data" object parsed as one CommAttendanceModel;
 * both have getters only.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultUserLocationDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private CommAttendanceModel data;

    public CommAttendanceModel getData() {
        return data;
    }

    public ResultDao getResultDao() {
        return resultDao;
    }
}
