/*
 * Response envelope with a "Result" status and a list of company messages under "Data".
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultCompanyMessageDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private CompanyMessageData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public CompanyMessageData getData() {
        return data;
    }

    /**
     * Binds the "Data" object; its CompanyMessage key holds an array, despite the singular name,
     * and Gson decodes it into a list.
     */
    public static class CompanyMessageData {

        @SerializedName("CompanyMessage")
        private List<CompanyMessage> companyMessage;

        public List<CompanyMessage> getCompanyMessage() {
            return companyMessage;
        }
    }
}
