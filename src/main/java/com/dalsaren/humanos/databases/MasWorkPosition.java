/*
 * Holds a single long identifier, which Gson reads from the JSON key WorkPositionID and
 * MasWorkPositionDao stores as its table's only column and primary key.
 */
package com.dalsaren.humanos.databases;

import com.google.gson.annotations.SerializedName;

public class MasWorkPosition {
    @SerializedName("WorkPositionID")
    private long workPositionId;

    public MasWorkPosition() {
    }

    public MasWorkPosition(long workPositionId) {
        this.workPositionId = workPositionId;
    }

    public long getWorkPositionId() {
        return workPositionId;
    }

    public void setWorkPositionId(long workPositionId) {
        this.workPositionId = workPositionId;
    }
}
