/*
 * Envelope that leaves the "Data" payload as an untyped Gson JsonObject, so callers pick out
 * fields themselves instead of binding a class.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ResultDataDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private JsonObject data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public JsonObject getData() {
        return data;
    }
}
