/*
 * Read-only result of an expense extraction: Gson fills the fields, and the two date getters turn
 * "yyyy-MM-dd HH:mm" text into Date objects, giving null when the text does not parse.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AIExpenseResultModel implements Serializable {
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("expenseTypeID")
    private int expenseTypeID;
    @SerializedName("note")
    private String note;
    @SerializedName("amount")
    private double amount;
    @SerializedName("errorMsg")
    private String errorMsg;

    /**
     * A fresh SimpleDateFormat per call avoids sharing a formatter, which is not thread-safe; it
     * uses the default time zone and, being lenient, rolls out-of-range fields over rather than
     * failing.
     */
    public Date getStartDate() throws ParseException {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.parse(this.startDate);
        } catch (ParseException e) {
            return null;
        }
    }

    public Date getEndDate() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.parse(this.endDate);
        } catch (ParseException e) {
            return null;
        }
    }

    public int getExpenseTypeID() {
        return expenseTypeID;
    }

    public String getNote() {
        return note;
    }

    public double getAmount() {
        return amount;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }
}
