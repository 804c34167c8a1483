/*
 * Reads two separate lists of the same currency type, from the "Data" and "Currency" JSON keys.
 * Each getter returns its own list as stored, or null when its key is absent.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ExpenseCurrencyModel;

import java.util.List;

public class ResultExpenseCurrencyDataDao {
    @SerializedName("Data")
    private List<ExpenseCurrencyModel> expenseCurrency;
    @SerializedName("Currency")
    private List<ExpenseCurrencyModel> currency;

    public List<ExpenseCurrencyModel> getExpenseCurrency() {
        return expenseCurrency;
    }

    public List<ExpenseCurrencyModel> getCurrency() {
        return currency;
    }
}
