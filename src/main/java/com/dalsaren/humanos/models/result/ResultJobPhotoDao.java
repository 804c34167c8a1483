/*
 * Response envelope carrying one JobPhoto from the databases package, nested first under "Data"
 * and then under "JobPhoto".
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.databases.JobPhoto;
import com.google.gson.annotations.SerializedName;

public class ResultJobPhotoDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private JobPhotoData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public JobPhotoData getData() {
        return data;
    }

    /**
     * Matches the "Data" object, so the photo is reached as getData().getJobPhoto().
     */
    public static class JobPhotoData {

        @SerializedName("JobPhoto")
        private JobPhoto jobPhoto;

        public JobPhoto getJobPhoto() {
            return jobPhoto;
        }
    }
}
