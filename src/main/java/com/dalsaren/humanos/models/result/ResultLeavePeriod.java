/*
 * Response envelope with a "Result" status and leave periods nested in the "Data" object.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultLeavePeriod {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private LeavePeriodData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public LeavePeriodData getData() {
        return data;
    }

    /**
     * Binds "Data"; its LeavePeriodList array becomes the list returned by getLeavePeriodList, or
     * null if the key is missing.
     */
    public static class LeavePeriodData {

        @SerializedName("LeavePeriodList")
        private List<LeavePeriodModel> leavePeriodList;

        public List<LeavePeriodModel> getLeavePeriodList() {
            return leavePeriodList;
        }
    }
}
