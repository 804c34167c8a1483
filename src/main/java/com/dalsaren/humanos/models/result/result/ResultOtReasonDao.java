/*
 * Data arrives as a JSON array mapped directly to a List of MasOtReasonDataItem, with no nested
 * data object; Result becomes a ResultDao.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.item.MasOtReasonDataItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultOtReasonDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private List<MasOtReasonDataItem> data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public List<MasOtReasonDataItem> getData() {
        return data;
    }
}
