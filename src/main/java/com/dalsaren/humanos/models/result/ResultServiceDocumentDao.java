/*
 * Maps a service document response, filling resultDao from "Result" and a
 * ResultServiceDocumentDataDao from "Data". Both are exposed through getters only.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultServiceDocumentDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultServiceDocumentDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultServiceDocumentDataDao getData() {
        return data;
    }
}
