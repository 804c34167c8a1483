/*
 * Holds a Gson-decoded response in which the "Result" key fills resultDao and the "Data" key fills
 * a ResultPaySlipDetailDataDao. Both are read through getters only.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultPaySlipDetailDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultPaySlipDetailDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultPaySlipDetailDataDao getData() {
        return data;
    }
}
