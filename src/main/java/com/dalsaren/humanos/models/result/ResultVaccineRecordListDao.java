/*
 * Maps a vaccine record list response: "Result" fills resultDao, and "Data" becomes
 * VaccineRecordListData, whose "RequestVaccineRecord" array is read as RequestVaccineRecordItem
 * entries.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultVaccineRecordListDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private VaccineRecordListData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public VaccineRecordListData getData() {
        return data;
    }

    public static class VaccineRecordListData {

        /**
         * Null when the key is absent from the "Data" object.
         */
        @SerializedName("RequestVaccineRecord")
        private List<RequestVaccineRecordItem> requestVaccineRecord;

        public List<RequestVaccineRecordItem> getRequestVaccineRecord() {
            return requestVaccineRecord;
        }
    }
}
