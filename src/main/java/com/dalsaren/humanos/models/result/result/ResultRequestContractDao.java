/*
 * Gson model for a contract reply: "Result" maps to resultDao and "Data" to data. Either getter
 * returns null when the reply lacks that key.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

public class ResultRequestContractDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultRequestContractDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultRequestContractDataDao getData() {
        return data;
    }
}
