/*
 * Maps a welfare statistics response: "Result" fills the ResultDao imported from the parent
 * package, and "Data" becomes a ResultNewWelfareStatListDataDao from result.result.
 */
package com.dalsaren.humanos.models.result.data;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.result.ResultNewWelfareStatListDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultNewWelfareStatDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultNewWelfareStatListDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultNewWelfareStatListDataDao getData() {
        return data;
    }
}
