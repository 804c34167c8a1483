/*
 * Maps a reply whose "Data" object wraps a single request document: resultDao comes from "Result"
 * and the nested RequestDocumentDataDao from "Data". Callers reach the document through two
 * getters, and either level can be null.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.item.RequestDocumentItem;
import com.google.gson.annotations.SerializedName;

public class ResultRequestDocumentDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private RequestDocumentDataDao requestDocumentDataDao;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public RequestDocumentDataDao getRequestDocumentDataDao() {
        return requestDocumentDataDao;
    }

    public static class RequestDocumentDataDao {

        /**
         * Holds one object, not a list, so the "RequestDocumentItems" value must be a JSON object;
         * a JSON array under this key makes Gson throw while parsing.
         */
        @SerializedName("RequestDocumentItems")
        private RequestDocumentItem requestDocumentItems;

        public RequestDocumentItem getRequestDocumentItems() {
            return requestDocumentItems;
        }
    }
}
