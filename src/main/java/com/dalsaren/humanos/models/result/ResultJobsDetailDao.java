/*
 * Response envelope that binds "Data" directly to JobsDetailDao from the data subpackage, beside
 * the "Result" status block.
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.models.result.data.JobsDetailDao;
import com.google.gson.annotations.SerializedName;

public class ResultJobsDetailDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private JobsDetailDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public JobsDetailDao getData() {
        return data;
    }
}
