/*
 * Gson model of one reclock reason: a long id, which is 0 when missing, and its display name.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ReclockReason {

    @SerializedName("ReasonID")
    private long reasonID;

    @SerializedName("ReasonName")
    private String reasonName;

    public long getReasonID() {
        return reasonID;
    }

    public String getReasonName() {
        return reasonName;
    }
}
