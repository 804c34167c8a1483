/*
 * Response envelope that maps Result to a ResultDao and Data to an IssueReportTypeListDataDao;
 * either getter is null when its key is absent.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.IssueReportTypeListDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultIssueReportTypeListDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private IssueReportTypeListDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public IssueReportTypeListDataDao getData() {
        return data;
    }
}
