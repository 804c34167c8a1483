/*
 * Maps a two-level response: "Result" fills resultDao, and "Data" is an object whose
 * "RequestAttendance" key is decoded straight into the RequestAttendance type from the databases
 * package.
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.databases.RequestAttendance;
import com.google.gson.annotations.SerializedName;

public class ResultRequestAttendanceDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private RequestAttendanceData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public RequestAttendanceData getData() {
        return data;
    }

    /**
     * Reaching the record takes getData().getRequestAttendance(), and either step returns null
     * when its key is missing from the JSON.
     */
    public static class RequestAttendanceData {

        @SerializedName("RequestAttendance")
        private RequestAttendance requestAttendance;

        public RequestAttendance getRequestAttendance() {
            return requestAttendance;
        }
    }
}
