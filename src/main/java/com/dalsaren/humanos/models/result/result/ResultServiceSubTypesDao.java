/*
 * Gson target for a service sub-type reply, with the shared "Result" object and a
 * ServiceSubTypesDataDao read from "Data". Either getter returns null when the server omits its
 * key.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.ServiceSubTypesDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultServiceSubTypesDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ServiceSubTypesDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ServiceSubTypesDataDao getData() {
        return data;
    }
}
