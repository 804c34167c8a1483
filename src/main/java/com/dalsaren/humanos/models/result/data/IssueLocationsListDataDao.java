/*
 * Decodes the "Data" array of a location list response into issue report items. The list stays
 * null when the key is absent.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.IssueReportItem;

import java.util.List;

public class IssueLocationsListDataDao {

    @SerializedName("Data")
    private List<IssueReportItem> issueReportItems;

    public List<IssueReportItem> getIssueReportItems() {
        return issueReportItems;
    }

    public void setIssueReportItems(List<IssueReportItem> issueReportItems) {
        this.issueReportItems = issueReportItems;
    }
}
