/*
 * A generic form of the Result/Data envelope. Gson can fill T with a concrete type only when it is
 * given the full parameterized type, for example through a TypeToken.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultWrapper<T> {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private T data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public T getData() {
        return data;
    }
}
