/*
 * Response envelope carrying one JobSign from the databases package, nested first under "Data" and
 * then under "JobSign".
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.databases.JobSign;
import com.google.gson.annotations.SerializedName;

public class ResultJobSignDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private JobSignData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public JobSignData getData() {
        return data;
    }

    /**
     * Matches the "Data" object, so the signature is reached as getData().getJobSign().
     */
    public static class JobSignData {

        @SerializedName("JobSign")
        private JobSign jobSign;

        public JobSign getJobSign() {
            return jobSign;
        }
    }
}
