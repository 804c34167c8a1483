/*
 * Payload pairing attendance records with a list of time tables. The field names differ from the
 * JSON keys: timeAttendanceList is read from the Data array.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangeShiftAttendanceData {

    @SerializedName("Data")
    private List<ChangShiftAttendanceModel> timeAttendanceList;

    @SerializedName("TimeTableList")
    private List<TimeTableModel> timeTableList;

    public List<ChangShiftAttendanceModel> getTimeAttendanceList() {
        return timeAttendanceList;
    }

    public List<TimeTableModel> getTimeTableList() {
        return timeTableList;
    }
}
