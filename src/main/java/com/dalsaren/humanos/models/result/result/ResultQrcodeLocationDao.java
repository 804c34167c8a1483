/*
 * Holds one parsed server reply as Gson fills it by reflection: the "Result" object goes to
 * resultDao and the "Data" object to data. A field stays null when its key is missing from the
 * JSON.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.QrcodeLocationDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultQrcodeLocationDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private QrcodeLocationDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public QrcodeLocationDataDao getData() {
        return data;
    }
}
