/*
 * Pairs the "Result" status object with a "Data" payload of welfare types for one response, each
 * exposed through a plain getter and setter.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ResultDao;

public class ResultNewWelfareTypeDao  {
    @SerializedName("Result")
    private ResultDao resultDao;

    /**
     * The Data type is named by its full path in the models.result.result package, so it is a
     * different class from the one with the same name in this package.
     */
    @SerializedName("Data")
    private com.dalsaren.humanos.models.result.result.ResultNewWelfareTypeListDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public void setResultDao(ResultDao resultDao) {
        this.resultDao = resultDao;
    }

    public com.dalsaren.humanos.models.result.result.ResultNewWelfareTypeListDataDao getData() {
        return data;
    }

    public void setData(com.dalsaren.humanos.models.result.result.ResultNewWelfareTypeListDataDao data) {
        this.data = data;
    }
}
