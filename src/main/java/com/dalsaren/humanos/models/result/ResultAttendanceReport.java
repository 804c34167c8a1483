/*
 * Response envelope where "Data" is a JSON array bound straight to a list of attendance report
 * items, with no inner wrapper object.
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.models.result.item.AttendanceReportItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultAttendanceReport {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private List<AttendanceReportItem> data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public List<AttendanceReportItem> getData() {
        return data;
    }
}
