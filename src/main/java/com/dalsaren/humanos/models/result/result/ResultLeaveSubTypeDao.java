/*
 * Maps a leave subtype response: Result becomes a ResultDao, and Data becomes the nested
 * LeaveSubTypeData with its list of LeaveSubTypeModel.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.LeaveSubTypeModel;
import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultLeaveSubTypeDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private LeaveSubTypeData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public LeaveSubTypeData getData() {
        return data;
    }

    /**
     * Static nested holder; the list is null if LeaveSubTypeList is missing and empty if the array
     * is empty, so callers check both Data and the list.
     */
    public static class LeaveSubTypeData {

        @SerializedName("LeaveSubTypeList")
        private List<LeaveSubTypeModel> leaveSubTypeList;

        public List<LeaveSubTypeModel> getLeaveSubTypeList() {
            return leaveSubTypeList;
        }
    }
}
