/*
 * Maps an overtime-request list response: "Result" fills resultDao, and "Data" becomes
 * RequestOvertimeListOnlineData, which holds an "IsAdmin" flag alongside a list of
 * RequestOvertimeItem entries.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultRequestOvertimeListOnlineDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private RequestOvertimeListOnlineData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public RequestOvertimeListOnlineData getData() {
        return data;
    }

    public static class RequestOvertimeListOnlineData {

        /**
         * A missing key leaves this primitive at false.
         */
        @SerializedName("IsAdmin")
        private boolean isAdmin;

        /**
         * Null when "RequestOvertimeItems" is absent; an empty JSON array gives an empty list.
         */
        @SerializedName("RequestOvertimeItems")
        private List<RequestOvertimeItem> requestOvertimeItems;

        public boolean getIsAdmin() {
            return isAdmin;
        }

        public List<RequestOvertimeItem> getRequestOvertimeItems() {
            return requestOvertimeItems;
        }
    }
}
