/*
 * Maps a response that carries only the "Result" key into resultDao; Gson skips any other key,
 * including "Data".
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultProjectDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    public ResultDao getResultDao() {
        return resultDao;
    }
}
