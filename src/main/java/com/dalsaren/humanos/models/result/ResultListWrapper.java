/*
 * Status envelope whose "Data" is itself a ResultList<T>, so the payload is reached as
 * getData().getData().
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultListWrapper<T> {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultList<T> data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultList<T> getData() {
        return data;
    }
}
