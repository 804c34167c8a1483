/*
 * Here Data is a JSON array mapped straight to a List of EmployeeModel with no data object in
 * between, and Result becomes a ResultDao.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.item.EmployeeModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultEmployeeDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private List<EmployeeModel> data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public List<EmployeeModel> getData() {
        return data;
    }
}
