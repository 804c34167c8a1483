/*
 * Response envelope that binds "Data" to an AssignedJobDetailsData object and "Result" to the
 * shared status block.
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.models.result.data.AssignedJobDetailsData;
import com.google.gson.annotations.SerializedName;

public class ResultJobDao {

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
