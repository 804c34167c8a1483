/*
 * Gson model for a resign-list reply. The payload type ResultResignListDataDao comes from the
 * parent result package, unlike the sibling payload types in this package.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.ResultResignListDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultResignListData {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultResignListDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultResignListDataDao getData() {
        return data;
    }
}
