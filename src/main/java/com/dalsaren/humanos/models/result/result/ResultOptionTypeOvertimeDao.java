/*
 * Maps an overtime option response: Result becomes a ResultDao, and Data becomes the nested
 * OptionTypeOvertimeData listing OptionTypeOvertimeModel entries.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.item.OptionTypeOvertimeModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultOptionTypeOvertimeDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private OptionTypeOvertimeData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public OptionTypeOvertimeData getData() {
        return data;
    }

    public static class OptionTypeOvertimeData {

        /**
         * Each element holds a CompLeaveRateID and an OTRateID; the list is null if the key is
         * missing and empty if the array is empty.
         */
        @SerializedName("OptionTypeOvertime")
        private List<OptionTypeOvertimeModel> optionTypeOvertime;

        public List<OptionTypeOvertimeModel> getOptionTypeOvertime() {
            return optionTypeOvertime;
        }
    }
}
