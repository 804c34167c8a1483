/*
 * Response envelope where "Data" is a JSON array decoded directly into a list of
 * IssueReportLocationItem, next to the "Result" status block.
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.models.result.item.IssueReportLocationItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultIssueReportLocationDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private List<IssueReportLocationItem> data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public List<IssueReportLocationItem> getData() {
        return data;
    }
}
