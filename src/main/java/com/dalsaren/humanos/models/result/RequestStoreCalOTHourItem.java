/*
 * Read-only target for a JSON result that carries an error message, the current hour span and an
 * OT rate, all three kept as the strings the server sends.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class RequestStoreCalOTHourItem {

    @SerializedName("ErrMsg")
    private String errMsg;

    @SerializedName("TimeSpanCurrentHour")
    private String timeSpanCurrentHour;

    @SerializedName("OTRate")
    private String oTRate;

    public String getErrMsg() {
        return errMsg;
    }

    public String getTimeSpanCurrentHour() {
        return timeSpanCurrentHour;
    }

    public String getoTRate() {
        return oTRate;
    }
}
