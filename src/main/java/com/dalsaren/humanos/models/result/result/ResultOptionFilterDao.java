/*
 * Response envelope that maps Result to a ResultDao and Data to a FilterOptionDataDao, each null
 * when its key is absent.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.FilterOptionDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultOptionFilterDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private FilterOptionDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public FilterOptionDataDao getData() {
        return data;
    }
}
