/*
 * Generic holder for a "Data" value of type T, with no status block.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultList<T> {

    @SerializedName("Data")
    private T data;

    public T getData() {
        return data;
    }
}
