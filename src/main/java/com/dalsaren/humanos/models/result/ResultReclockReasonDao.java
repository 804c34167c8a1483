/*
 * Maps a response whose "Result" key fills resultDao and whose "Data" JSON array becomes a list of
 * ReclockReason items.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultReclockReasonDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    /**
     * Stays null when the response has no "Data" key.
     */
    @SerializedName("Data")
    private List<ReclockReason> data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public List<ReclockReason> getData() {
        return data;
    }
}
