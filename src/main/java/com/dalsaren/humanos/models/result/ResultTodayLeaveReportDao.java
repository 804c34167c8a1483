/*
 * Maps a today leave report response: "Result" fills resultDao, and "Data" becomes
 * TodayLeaveReportDataDao, which holds the "LeaveReportItems" array as a list of
 * LeaveReportItemDao.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultTodayLeaveReportDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private TodayLeaveReportDataDao todayLeaveReportDataDao;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public TodayLeaveReportDataDao getTodayLeaveReportDataDao() {
        return todayLeaveReportDataDao;
    }

    public static class TodayLeaveReportDataDao {

        /**
         * Null when the key is missing, but an empty list when the JSON array is empty.
         */
        @SerializedName("LeaveReportItems")
        private List<LeaveReportItemDao> leaveReportItems;

        public List<LeaveReportItemDao> getLeaveReportItems() {
            return leaveReportItems;
        }
    }
}
