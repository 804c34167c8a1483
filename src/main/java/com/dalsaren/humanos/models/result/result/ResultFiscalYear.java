/*
 * Gson-mapped response envelope that pairs the shared "Result" block with a "Data" object holding
 * a single fiscal year; callers read getResultDao() for the outcome and getData().getYear() for
 * the year.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ResultDao;

public class ResultFiscalYear {
    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private FiscalYearModel data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public void setResultDao(ResultDao resultDao) {
        this.resultDao = resultDao;
    }

    public FiscalYearModel getData() {
        return data;
    }

    public void setData(FiscalYearModel data) {
        this.data = data;
    }

    public class FiscalYearModel {
        @SerializedName("Year")
        private Integer Year;

        public Integer getYear() {
            return Year;
        }

        public void setYear(Integer year) {
            Year = year;
        }
    }
}
