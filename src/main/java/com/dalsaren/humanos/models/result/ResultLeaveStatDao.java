/*
 * Response envelope whose "Data" object holds the LeaveStatItems list; its getter is named
 * getLeaveStatDataDao rather than getData, unlike the other envelopes.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultLeaveStatDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private LeaveStatDataDao leaveStatDataDao;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public LeaveStatDataDao getLeaveStatDataDao() {
        return leaveStatDataDao;
    }

    /**
     * Matches the "Data" object, so the items are reached as
     * getLeaveStatDataDao().getLeaveStatItems().
     */
    public static class LeaveStatDataDao {

        @SerializedName("LeaveStatItems")
        private List<LeaveStatItemDao> leaveStatItems;

        public List<LeaveStatItemDao> getLeaveStatItems() {
            return leaveStatItems;
        }
    }
}
