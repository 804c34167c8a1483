/*
 * Gson model of a currency choice with an id and a name. The fields are public and also have
 * setters, so the object can be built or changed in code, and the Integer id is null rather than 0
 * when missing.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExpenseCurrencyModel implements Serializable {

    @SerializedName("CurrencyID")
    public Integer currencyID;

    @SerializedName("CurrencyName")
    public String currencyName;

    public Integer getCurrencyID() {
        return currencyID;
    }

    public void setCurrencyID(Integer currencyID) {
        this.currencyID = currencyID;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }
}
