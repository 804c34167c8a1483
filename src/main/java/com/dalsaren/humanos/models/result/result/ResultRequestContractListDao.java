/*
 * Gson target for a contract-list reply. It pairs the shared "Result" object with a
 * ResultRequestContractListDataDao taken from "Data", and each is null if its key is absent.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

public class ResultRequestContractListDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultRequestContractListDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultRequestContractListDataDao getData() {
        return data;
    }
}
