/*
 * Binds the "Result" status block and, under "Data", a ChangeShiftListDataOnline object; each
 * field is null if its key is absent.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultChangeShiftListOnline {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ChangeShiftListDataOnline data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ChangeShiftListDataOnline getData() {
        return data;
    }
}
