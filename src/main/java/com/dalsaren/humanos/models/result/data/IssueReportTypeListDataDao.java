/*
 * Decodes the "Data" array of a response into a list of issue report type items. The list is null
 * when the key is missing.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.IssueReportTypeItem;

import java.util.List;

public class IssueReportTypeListDataDao {

    @SerializedName("Data")
    private List<IssueReportTypeItem> issueReportItems;

    public List<IssueReportTypeItem> getIssueReportItems() {
        return issueReportItems;
    }

    public void setIssueReportItems(List<IssueReportTypeItem> issueReportItems) {
        this.issueReportItems = issueReportItems;
    }
}
