/*
 * Maps a leave type response into a ResultDao and a nested LeaveTypeData, which carries a
 * CanLeaveByHour value and the list of LeaveTypeModel entries.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.item.LeaveTypeModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultLeaveTypeDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private LeaveTypeData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public LeaveTypeData getData() {
        return data;
    }

    public static class LeaveTypeData {

        /**
         * Typed as a String rather than a boolean, so callers compare its text; null when the key
         * is absent.
         */
        @SerializedName("CanLeaveByHour")
        private String canLeaveByHour;

        @SerializedName("LeaveTypeListData")
        private List<LeaveTypeModel> leaveTypeListData;

        public String getCanLeaveByHour() {
            return canLeaveByHour;
        }

        public List<LeaveTypeModel> getLeaveTypeListData() {
            return leaveTypeListData;
        }
    }
}
