/*
 * Maps an attendance-request list response: "Result" fills resultDao, and "Data" becomes
 * RequestAttendanceListOnlineData, which pairs an "IsAdmin" flag with a list of
 * RequestAttendanceItem entries.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultRequestAttendanceListOnlineDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private RequestAttendanceListOnlineData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public RequestAttendanceListOnlineData getData() {
        return data;
    }

    public static class RequestAttendanceListOnlineData {

        /**
         * A primitive boolean, so a missing "IsAdmin" key reads as false rather than null.
         */
        @SerializedName("IsAdmin")
        private boolean isAdmin;

        /**
         * Null when the key is absent; an empty JSON array gives an empty list.
         */
        @SerializedName("RequestAttendanceItems")
        private List<RequestAttendanceItem> requestAttendanceItems;

        public boolean getIsAdmin() {
            return isAdmin;
        }

        public List<RequestAttendanceItem> getRequestAttendanceItems() {
            return requestAttendanceItems;
        }
    }
}
