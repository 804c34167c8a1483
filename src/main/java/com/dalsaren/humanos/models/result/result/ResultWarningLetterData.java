/*
 * Gson target for a warning-letter reply. "Result" fills resultDao and "Data" fills a
 * ResultWarningLetterDataDao, each null if its key is missing.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

public class ResultWarningLetterData {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultWarningLetterDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultWarningLetterDataDao getData() {
        return data;
    }
}
