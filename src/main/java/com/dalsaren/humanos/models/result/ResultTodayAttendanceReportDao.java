/*
 * Maps a today attendance report response: "Result" fills resultDao, and "Data" holds an
 * "AttendanceData" array kept as an untyped Gson JsonArray.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class ResultTodayAttendanceReportDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private TodayAttendanceReportDataDao todayAttendanceReportDataDao;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public TodayAttendanceReportDataDao getTodayAttendanceReportDataDao() {
        return todayAttendanceReportDataDao;
    }

    public static class TodayAttendanceReportDataDao {

        /**
         * Kept as a JsonArray, so each element stays a raw JsonElement; callers must read or
         * convert the entries themselves.
         */
        @SerializedName("AttendanceData")
        private JsonArray attendanceData;

        public JsonArray getAttendanceData() {
            return attendanceData;
        }
    }
}
