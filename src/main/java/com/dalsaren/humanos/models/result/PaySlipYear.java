/*
 * Holds the year range reported for payslips; both bounds are int and read 0 if their key is
 * missing.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class PaySlipYear {

    @SerializedName("MinYear")
    private int MinYear;

    @SerializedName("MaxYear")
    private int MaxYear;

    public int getMinYear() {
        return MinYear;
    }

    public int getMaxYear() {
        return MaxYear;
    }

}
