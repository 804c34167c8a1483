/*
 * Reads only the "Result" object of a welfare reply. Gson skips any other keys, including "Data".
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

public class ResultWelfareDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    public ResultDao getResultDao() {
        return resultDao;
    }
}
