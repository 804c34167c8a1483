/*
 * Gson wrapper that maps the "Data" array to issue report location items. The getter and setter
 * pass the list through unchanged.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.IssueReportLocationItem;

import java.util.List;

public class IssueReportLocationListDataDao {

    @SerializedName("Data")
    private List<IssueReportLocationItem> reportLocationItems;

    public List<IssueReportLocationItem> getReportLocationItems() {
        return reportLocationItems;
    }

    public void setReportLocationItems(List<IssueReportLocationItem> reportLocationItems) {
        this.reportLocationItems = reportLocationItems;
    }
}
