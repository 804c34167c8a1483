/*
 * Maps a timesheet list response: "Result" fills resultDao, and "Data" becomes TimeSheetListData.
 * That object holds two independent lists: ProjectModel entries from "ProjectList" and
 * TimeSheetModel entries from "TimesheetList".
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.models.result.result.TimeSheetModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultTimeSheetListDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private TimeSheetListData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public TimeSheetListData getData() {
        return data;
    }

    public static class TimeSheetListData {

        @SerializedName("ProjectList")
        private List<ProjectModel> projectList;

        /**
         * The key is spelled "Timesheet" with a lower-case s, and it must match the JSON exactly
         * because Gson compares names case-sensitively.
         */
        @SerializedName("TimesheetList")
        private List<TimeSheetModel> timesheetList;

        public List<ProjectModel> getProjectList() {
            return projectList;
        }

        public List<TimeSheetModel> getTimesheetList() {
            return timesheetList;
        }
    }
}
