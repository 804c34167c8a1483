/*
 * Maps a user environment response: "Result" fills resultDao, and "Data" is decoded as a
 * ResultUserEnvironmentWrapper. Both are read through getters only.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultUserEnvironment {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultUserEnvironmentWrapper data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultUserEnvironmentWrapper getData() {
        return data;
    }
}
