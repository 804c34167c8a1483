/*
 * Maps a service-type reply: "Result" goes to resultDao and "Data" to a ServiceTypesDataDao. Gson
 * leaves either null if the key is missing.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.ServiceTypesDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultServiceTypesDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ServiceTypesDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ServiceTypesDataDao getData() {
        return data;
    }
}
