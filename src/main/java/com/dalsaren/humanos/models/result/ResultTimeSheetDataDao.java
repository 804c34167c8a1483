/*
 * Collects several timesheet views from one response: summaries, a month list, entries for one
 * date, detailed entries and a single project. Gson fills each field from its own key, and absent
 * keys leave their fields null, so one class can carry replies that hold only some of these parts.
 * Callers should null-check whichever part they read.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.models.result.item.TimeSheetDataItem;
import com.dalsaren.humanos.models.result.result.TimeSheetDetailModel;
import com.dalsaren.humanos.models.result.result.TimeSheetModel;

import java.util.List;

public class ResultTimeSheetDataDao {

    @SerializedName("TimeSheetSummary")
    private List<TimeSheetModel> timeSheetSummary;

    @SerializedName("TimeSheetOnMonthList")
    private List<TimeSheetDataItem> timesheetOnMonthList;

    /**
     * TimeSheetOnDate and TimeSheetDetail share the element type TimeSheetDetailModel but come
     * from different keys; mixing up their getters would still compile yet show the wrong list.
     */
    @SerializedName("TimeSheetOnDate")
    private List<TimeSheetDetailModel> timesheetOnDate;

    @SerializedName("TimeSheetDetail")
    private List<TimeSheetDetailModel> timesheetDetail;

    /**
     * Parsed as one object rather than a list, so a JSON array under "Project" would fail to
     * parse.
     */
    @SerializedName("Project")
    private ProjectModel project;

    public List<TimeSheetModel> getTimeSheetSummary() {
        return timeSheetSummary;
    }

    public void setTimeSheetSummary(List<TimeSheetModel> timeSheetSummary) {
        this.timeSheetSummary = timeSheetSummary;
    }

    public void setTimesheetOnMonthList(List<TimeSheetDataItem> timesheetOnMonthList) {
        this.timesheetOnMonthList = timesheetOnMonthList;
    }

    public List<TimeSheetDataItem> getTimesheetOnMonthList() {
        return timesheetOnMonthList;
    }

    public List<TimeSheetDetailModel> getTimesheetOnDate() {
        return  timesheetOnDate;
    }

    public void setTimesheetOnDate(List<TimeSheetDetailModel> timesheetOnDate) {
        this.timesheetOnDate = timesheetOnDate;
    }

    public List<TimeSheetDetailModel> getTimesheetDetail() {
        return timesheetDetail;
    }

    public void setTimesheetDetail(List<TimeSheetDetailModel> timesheetDetail) {
        this.timesheetDetail = timesheetDetail;
    }

    public ProjectModel getProject() {
        return project;
    }

    public void setProject(ProjectModel project) {
        this.project = project;
    }
}
