/*
 * Maps {"Result": ..., "Data": {"RequestSubstituteShiftList": [...], "TimeAttendance": [...]}}.
 * getData returns the inner wrapper, which holds the substitute requests alongside the
 * time-attendance items from the same reply.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;

import java.util.List;

public class ResultRequestSubstituteListModel {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private RequestSubstituteListDataDao requestSubstituteListDataDao;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public void setResultDao(ResultDao resultDao) {
        this.resultDao = resultDao;
    }

    /**
     * The getter's name differs from the field name; Gson reads only the annotation, so renaming
     * either one leaves parsing unchanged.
     */
    public RequestSubstituteListDataDao getData() {
        return requestSubstituteListDataDao;
    }


    //wrapper
    public class RequestSubstituteListDataDao {

        /**
         * Each element is a full RequestSubstituteModel, so a single request taken from this list
         * can be put into a Parcel directly; the list is null when the key is absent.
         */
        @SerializedName("RequestSubstituteShiftList")
        private List<RequestSubstituteModel> requestSubstituteList;

        @SerializedName("TimeAttendance")
        private List<TimeAttendanceDataItem> timeAttendanceItems;

        public List<RequestSubstituteModel> getRequestSubstituteList() {
            return requestSubstituteList;
        }

        public void setRequestSubstituteList(List<RequestSubstituteModel> requestSubstituteList) {
            this.requestSubstituteList = requestSubstituteList;
        }

        public List<TimeAttendanceDataItem> getTimeAttendanceItems() {
            return timeAttendanceItems;
        }

        public void setTimeAttendanceItems(List<TimeAttendanceDataItem> timeAttendanceItems) {
            this.timeAttendanceItems = timeAttendanceItems;
        }
    }


}
