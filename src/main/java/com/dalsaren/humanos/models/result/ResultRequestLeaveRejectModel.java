/*
 * Maps a leave rejection response: "Result" fills resultDao, and "Data" becomes
 * RequestLeaveRejectDataDao. That object carries an "IsAdmin" flag and two separate lists, one of
 * LeaveModel entries and one of RequestLeaveRejectModel entries.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultRequestLeaveRejectModel {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private RequestLeaveRejectDataDao requestLeaveRejectDataDao;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public RequestLeaveRejectDataDao getRequestLeaveRejectDataDao() {
        return requestLeaveRejectDataDao;
    }

    public static class RequestLeaveRejectDataDao {

        /**
         * A primitive boolean, so it is false when the key is absent.
         */
        @SerializedName("IsAdmin")
        private boolean isAdmin;

        /**
         * Each of the two lists is null, not empty, when its key is missing from the response.
         */
        @SerializedName("LeaveDataItem")
        private List<LeaveModel> leaveDataItem;

        @SerializedName("RequestLeaveRejectDataItem")
        private List<RequestLeaveRejectModel> requestLeaveRejectDataItem;

        public boolean getIsAdmin() {
            return isAdmin;
        }

        public List<LeaveModel> getLeaveDataItem() {
            return leaveDataItem;
        }

        public List<RequestLeaveRejectModel> getRequestLeaveRejectDataItem() {
            return requestLeaveRejectDataItem;
        }
    }
}
