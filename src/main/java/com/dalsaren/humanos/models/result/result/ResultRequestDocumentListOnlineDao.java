/*
 * Gson model for a reply listing request documents: "Result" fills resultDao, and "Data" holds a
 * nested object whose "RequestDocumentItemsList" array becomes a List of RequestDocumentItem.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.item.RequestDocumentItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultRequestDocumentListOnlineDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private RequestDocumentListDataDao requestDocumentDataDao;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public RequestDocumentListDataDao getRequestDocumentDataDao() {
        return requestDocumentDataDao;
    }

    public static class RequestDocumentListDataDao {

        /**
         * Null when the key is absent and empty when the JSON array is empty, so callers need to
         * handle both before iterating.
         */
        @SerializedName("RequestDocumentItemsList")
        private List<RequestDocumentItem> requestDocumentItemsList;

        public List<RequestDocumentItem> getRequestDocumentItemsList() {
            return requestDocumentItemsList;
        }
    }
}
