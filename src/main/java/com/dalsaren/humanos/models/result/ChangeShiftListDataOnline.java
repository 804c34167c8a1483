/*
 * Gson target that holds change-shift requests, timetables, an admin flag and per-day request
 * details. getIsAdmin and setIsAdmin convert between the stored "Y"/"N" text and a boolean.
 * getCloneRequestChangeShiftDetailList hands out new detail objects, so callers can edit those
 * without changing the loaded list.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChangeShiftListDataOnline {
    @SerializedName("RequestChangeShiftList")
    private List<RequestChangeShiftModel> changeShiftList;
    @SerializedName("TimeTableList")
    private List<TimeTableModel> timeTableList;
    /**
     * Stored as text to match the JSON; read it through getIsAdmin, not directly.
     */
    @SerializedName("IsAdmin")
    private String isAdmin;
    @SerializedName("RequestChangeShiftDetailList")
    private List<RequestChangeShiftDetail> requestChangeShiftDetailList;

    public List<RequestChangeShiftModel> getChangeShiftList() {
        return changeShiftList;
    }

    public List<TimeTableModel> getTimeTableList() {
        return timeTableList;
    }

    public List<RequestChangeShiftDetail> getRequestChangeShiftDetailList() {
        return requestChangeShiftDetailList;
    }

    /**
     * Objects.equals makes a null or missing flag read as false instead of throwing.
     */
    public boolean getIsAdmin() {
        return Objects.equals(isAdmin, "Y");
    }

    /**
     * Writes "Y" or "N", so a later call to getIsAdmin returns the same boolean.
     */
    public void setIsAdmin(boolean admin) {
        isAdmin = admin ? "Y" : "N";
    }

    /**
     * Builds a new list holding one new RequestChangeShiftDetail per entry and copies the thirteen
     * listed values into each through setters, so changing a copy's fields leaves the original
     * entry as it was. The source list must not be null, because it is iterated directly; an empty
     * list gives an empty result.
     */
    public List<RequestChangeShiftDetail> getCloneRequestChangeShiftDetailList() {
        List<RequestChangeShiftDetail> cloneRequestChangeShiftDetailList = new ArrayList<>();
        for (RequestChangeShiftDetail detailModel : requestChangeShiftDetailList) {
            RequestChangeShiftDetail cloneDetail = new RequestChangeShiftDetail();
            cloneDetail.setChangeShiftRequestDetailID(detailModel.getChangeShiftRequestDetailID());
            cloneDetail.setChangeShiftRequestID(detailModel.getChangeShiftRequestID());
            cloneDetail.setOnDate(detailModel.getOnDate());
            cloneDetail.setFromTimeTableID(detailModel.getFromTimeTableID());
            cloneDetail.setToTimeTableID(detailModel.getToTimeTableID());
            cloneDetail.setIsDayOff(detailModel.getIsDayOff());
            cloneDetail.setIsAllowDayOff(detailModel.getIsAllowDayOff());
            cloneDetail.setDefaultTimeTableID(detailModel.getDefaultTimeTableID());
            cloneDetail.setTimeAttendanceID(detailModel.getTimeAttendanceID());
            cloneDetail.setIsLeaveDay(detailModel.getIsLeaveDay());
            cloneDetail.setLeaveDetail(detailModel.getLeaveDetail());
            cloneDetail.setLeaveReason(detailModel.getLeaveReason());
            cloneDetail.setEdit(detailModel.isEdit());
            cloneRequestChangeShiftDetailList.add(cloneDetail);
        }
        return cloneRequestChangeShiftDetailList;
    }
}
