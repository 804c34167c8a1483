/*
 * Response envelope for an issue report request: the Result JSON object becomes a ResultDao and
 * Data becomes an IssueReportDataDao, each null when absent.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.IssueReportDataDao;
import com.google.gson.annotations.SerializedName;

public class RequestIssueReportDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private IssueReportDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public IssueReportDataDao getData() {
        return data;
    }
}
