/*
 * Parsed overtime time-stamp response: one current attendance record under "Data", a history list
 * of the same model, an attendance ID, and an auto-rate flag that is stored as text and exposed as
 * a boolean.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.OtRawTimeAttendanceModel;

import java.util.List;

public class ResultOvertimeTimeStampDataDao {
    @SerializedName("Data")
    private OtRawTimeAttendanceModel OTTimeStamp;

    @SerializedName("OTHistoryList")
    private List<OtRawTimeAttendanceModel> otHistoryList;

    /**
     * Primitive int, so a response without "AttendanceID" leaves it at 0; there is no setter, so
     * only parsing fills it.
     */
    @SerializedName("AttendanceID")
    private int attendanceID;

    @SerializedName("IsOTAutoRate")
    private String isOTAutoRate;

    public OtRawTimeAttendanceModel getOTTimeStamp() {
        return OTTimeStamp;
    }

    public void setOTTimeStamp(OtRawTimeAttendanceModel OTTimeStamp) {
        this.OTTimeStamp = OTTimeStamp;
    }

    public List<OtRawTimeAttendanceModel> getOtHistoryList() {
        return otHistoryList;
    }

    public void setOtHistoryList(List<OtRawTimeAttendanceModel> otHistoryList) {
        this.otHistoryList = otHistoryList;
    }

    /**
     * True only when the raw text equals "Y" exactly; "y", "N" or any other text gives false.
     */
    public boolean getIsOTAutoRate() {
        return !Utils.isStringNullOrEmpty(isOTAutoRate) && isOTAutoRate.equals("Y");
    }

    public void setIsOTAutoRate(String IsOTAutoRate) {
        this.isOTAutoRate = IsOTAutoRate;
    }

    public int getAttendanceID() {
        return attendanceID;
    }
}
