/*
 * Wraps a payslip list response: the JSON key Data maps to the list of items, alongside an int
 * PaySlipType that reads 0 when absent.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaySlipListData {

    @SerializedName("Data")
    private List<PaySlipItem> paySlipList;

    @SerializedName("PaySlipType")
    private int paySlipType;

    public List<PaySlipItem> getPaySlipList() {
        return paySlipList;
    }

    public int getPaySlipType() {
        return paySlipType;
    }

}
