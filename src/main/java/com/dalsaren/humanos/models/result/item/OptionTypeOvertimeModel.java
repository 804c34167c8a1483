/*
 * Pairs a CompLeaveRateID with an OTRateID from JSON; both are primitive ints, so missing keys
 * read as 0 rather than null.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

public class OptionTypeOvertimeModel {

    @SerializedName("CompLeaveRateID")
    private int compLeaveRateID;

    @SerializedName("OTRateID")
    private int otRateID;

    public int getCompLeaveRateID() {
        return compLeaveRateID;
    }

    public int getOtRateID() {
        return otRateID;
    }
}
