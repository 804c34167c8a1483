/*
 * Maps a single attendance-request response: "Result" fills resultDao, and "Data" becomes
 * RequestAttendanceOnlineData, which holds a manager marker and one RequestAttendanceItem.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultRequestAttendanceOnlineDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    /**
     * The JSON key is "Data", even though the field and its getter are named requestAttendanceDao.
     */
    @SerializedName("Data")
    private RequestAttendanceOnlineData requestAttendanceDao;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public RequestAttendanceOnlineData getRequestAttendanceDao() {
        return requestAttendanceDao;
    }

    public static class RequestAttendanceOnlineData {

        /**
         * Kept as the raw JSON string, unlike the boolean IsAdmin flags in the list responses. No
         * conversion happens here, and the value is null when the key is missing.
         */
        @SerializedName("IsManager")
        private String isManager;

        @SerializedName("RequestAttendanceItem")
        private RequestAttendanceItem requestAttendanceItem;

        public String getIsManager() {
            return isManager;
        }

        public RequestAttendanceItem getRequestAttendanceItem() {
            return requestAttendanceItem;
        }
    }
}
