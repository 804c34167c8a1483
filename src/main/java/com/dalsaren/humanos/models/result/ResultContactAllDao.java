/*
 * Envelope that binds only the "Result" status; Gson skips any other keys in the response.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultContactAllDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    public ResultDao getResultDao() {
        return resultDao;
    }
}
