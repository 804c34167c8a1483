/*
 * Response envelope holding a Result status block and a DataDao payload under Data; each is null
 * when its key is missing from the JSON.
 */
package com.dalsaren.humanos.models.chagedtracking;

import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

public class ResultChangedDataDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private DataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public DataDao getData() {
        return data;
    }
}
