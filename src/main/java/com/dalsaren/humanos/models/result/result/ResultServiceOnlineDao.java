/*
 * Maps an online-service reply: "Result" fills resultDao and "Data" fills a ServiceListDataDao.
 * Each is null when its key is absent from the JSON.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.ServiceListDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultServiceOnlineDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ServiceListDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ServiceListDataDao getData() {
        return data;
    }
}
