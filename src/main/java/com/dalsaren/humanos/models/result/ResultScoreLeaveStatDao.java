/*
 * Maps a leave statistics response: "Result" fills resultDao, and "Data" is decoded as
 * ResultScoreLeaveStatDataDao, a type imported from the nested result.result package rather than
 * this one.
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.models.result.result.ResultScoreLeaveStatDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultScoreLeaveStatDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultScoreLeaveStatDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultScoreLeaveStatDataDao getData() {
        return data;
    }
}
