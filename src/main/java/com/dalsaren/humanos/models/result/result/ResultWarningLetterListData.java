/*
 * Maps a warning-letter list reply: resultDao from "Result" and a ResultWarningLetterListDataDao
 * from "Data". Gson leaves either null when its key is absent.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

public class ResultWarningLetterListData {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultWarningLetterListDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultWarningLetterListDataDao getData() {
        return data;
    }
}
