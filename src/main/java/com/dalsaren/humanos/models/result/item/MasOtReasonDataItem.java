/*
 * Read-only overtime reason with its text and a boxed id, filled by Gson and Serializable for Java
 * object serialization.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MasOtReasonDataItem implements Serializable {

    @SerializedName("OtReason")
    private String otReason;

    @SerializedName("OtReasonID")
    private Long otReasonID;

    public String getOtReason() {
        return otReason;
    }

    public Long getOtReasonID() {
        return otReasonID;
    }
}
