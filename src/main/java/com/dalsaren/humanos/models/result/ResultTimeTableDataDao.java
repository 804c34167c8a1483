/*
 * Holds two lists of TimeTableModel, "TimeTableList" and "DefaultTimeTable"; the first is declared
 * as ArrayList, so its getter returns that concrete type, which Gson builds directly.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResultTimeTableDataDao {
    @SerializedName("TimeTableList")
    private ArrayList<TimeTableModel> TimeTableList;

    @SerializedName("DefaultTimeTable")
    private List<TimeTableModel> defaultTimeTable;

    public ArrayList<TimeTableModel> getTimeTableList() {
        return TimeTableList;
    }

    public List<TimeTableModel> getDefaultTimeTable() {
        return defaultTimeTable;
    }
}
