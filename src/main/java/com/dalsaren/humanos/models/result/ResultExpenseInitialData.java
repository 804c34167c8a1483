/*
 * Response envelope that pairs the "Result" status with an ExpenseInitialDataDao payload under
 * "Data"; a missing key leaves the matching field null.
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.models.result.result.ExpenseInitialDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultExpenseInitialData {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ExpenseInitialDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ExpenseInitialDataDao getData() {
        return data;
    }
}
