/*
 * Maps a document type response: Result becomes a ResultDao, and Data becomes the nested
 * DocumentTypeData holding a list of DocumentTypeItem.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.item.DocumentTypeItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultDocumentTypeDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private DocumentTypeData documentTypeData;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public DocumentTypeData getDocumentTypeData() {
        return documentTypeData;
    }

    /**
     * Static so Gson can create it on its own; getDocumentTypeItemList returns null when the array
     * key is missing, so callers check it as well as the outer Data value.
     */
    public static class DocumentTypeData {

        @SerializedName("DocumentTypeItemList")
        private List<DocumentTypeItem> documentTypeItemList;

        public List<DocumentTypeItem> getDocumentTypeItemList() {
            return documentTypeItemList;
        }
    }
}
