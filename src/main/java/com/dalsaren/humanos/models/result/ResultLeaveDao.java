/*
 * Response envelope carrying a single Leave from the databases package, nested first under "Data"
 * and then under "Leave".
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.databases.Leave;
import com.google.gson.annotations.SerializedName;

public class ResultLeaveDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private LeaveData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public LeaveData getData() {
        return data;
    }

    /**
     * Mirrors the "Data" object, so the leave is read as getData().getLeave().
     */
    public static class LeaveData {

        @SerializedName("Leave")
        private Leave leave;

        public Leave getLeave() {
            return leave;
        }
    }
}
