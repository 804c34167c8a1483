/*
 * Response envelope whose "Data" payload is bound to RequestDepartmentsDataDao from the parent
 * models package, alongside the usual "Result" status.
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.models.RequestDepartmentsDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultDepartmentsDataDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private RequestDepartmentsDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public RequestDepartmentsDataDao getData() {
        return data;
    }
}
