/*
 * Wraps an assigned job details response, mapping Result to a ResultDao and Data to an
 * AssignedJobDetailsData; a null getData means the JSON carried no Data value.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.AssignedJobDetailsData;
import com.google.gson.annotations.SerializedName;

public class ResultAssignedJobDetails {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private AssignedJobDetailsData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public AssignedJobDetailsData getData() {
        return data;
    }
}
