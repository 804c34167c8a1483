/*
 * Gson wrapper that maps the AttendanceReportList array to a list of report items. The getter
 * returns null if the response carries no such key.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.AttendanceReportItem;

import java.util.List;

public class AttendanceReportDao {
    @SerializedName("AttendanceReportList")
    private List<AttendanceReportItem> attendanceReport;

    public List<AttendanceReportItem> getAttendanceReport() {
        return attendanceReport;
    }

    public void setAttendanceReport(List<AttendanceReportItem> attendanceReport) {
        this.attendanceReport = attendanceReport;
    }
}
