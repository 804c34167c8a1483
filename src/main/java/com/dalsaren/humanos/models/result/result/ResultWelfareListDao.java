/*
 * Gson model for a welfare-list reply: "Result" becomes resultDao and "Data" becomes a
 * WelfareListDataDao. Each stays null if the server omits its key.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.WelfareListDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultWelfareListDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private WelfareListDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public WelfareListDataDao getData() {
        return data;
    }
}
