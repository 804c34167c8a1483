/*
 * Response envelope that binds "Result" to the status block and "Data" to LoginDataDao, exposed
 * through getLoginDataDao rather than getData.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultLoginDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private LoginDataDao loginDataDao;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public LoginDataDao getLoginDataDao() {
        return loginDataDao;
    }
}
