/*
 * Response envelope with the shared "Result" block and a "Data" object whose own "Data" key holds
 * a single text string, so the text is read as getData().getRestrictHolidayText().
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ResultDao;

public class ResultRestrictHolidayText {
    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private RestrictHolidayItem data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public void setResultDao(ResultDao resultDao) {
        this.resultDao = resultDao;
    }

    public RestrictHolidayItem getData() {
        return data;
    }

    public void setData(RestrictHolidayItem data) {
        this.data = data;
    }

    /**
     * Inner class parsed from the outer "Data" key; getData() returns null when that key is
     * absent, so check it before reading the text.
     */
    public class RestrictHolidayItem {
        @SerializedName("Data")
        private String RestrictHolidayText;

        public String getRestrictHolidayText() {
            return RestrictHolidayText;
        }

        public void setRestrictHolidayText(String restrictHolidayText) {
            RestrictHolidayText = restrictHolidayText;
        }
    }
}
