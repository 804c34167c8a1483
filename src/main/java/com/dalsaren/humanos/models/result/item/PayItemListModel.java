/*
 * Carries one pay line for a user, read by Gson from the JSON keys named in the SerializedName
 * annotations and storable through Java serialization; it has no logic beyond field access.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PayItemListModel implements Serializable {
    /**
     * Gson reads the key given in each annotation rather than the field name, so a Java field can
     * be renamed freely, but the annotation text must keep matching the JSON key exactly.
     */
    @SerializedName("UserID")
    private long userID;
    @SerializedName("MoneyKind")
    private long moneyKind;
    @SerializedName("MoneyKindName")
    private String moneyKindName;
    @SerializedName("MoneyName")
    private String moneyName;
    @SerializedName("SeqNo")
    private long seqNo;
    @SerializedName("ItemDesction")
    private String itemDesction;
    /**
     * A double, so amounts are binary floating point, and summing several lines can show small
     * rounding differences.
     */
    @SerializedName("PayAmount")
    private double payAmount;

    /**
     * Used by Gson and by callers that fill the record through setters; every field starts at 0 or
     * null.
     */
    public PayItemListModel() {
    }

    /**
     * Argument order is userID, moneyKind, moneyKindName, moneyName, seqNo, itemDesction,
     * payAmount, each copied into the field of the same name.
     */
    public PayItemListModel(long userID, long moneyKind, String moneyKindName, String moneyName, long seqNo, String itemDesction, double payAmount) {
        this.userID = userID;
        this.moneyKind = moneyKind;
        this.moneyKindName = moneyKindName;
        this.moneyName = moneyName;
        this.seqNo = seqNo;
        this.itemDesction = itemDesction;
        this.payAmount = payAmount;
    }

    public PayItemListModel(List<PayItemListModel> listResult) {

    }


    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public long getMoneyKind() {
        return moneyKind;
    }

    public void setMoneyKind(long moneyKind) {
        this.moneyKind = moneyKind;
    }

    public String getMoneyKindName() {
        return moneyKindName;
    }

    public void setMoneyKindName(String moneyKindName) {
        this.moneyKindName = moneyKindName;
    }

    public String getMoneyName() {
        return moneyName;
    }

    public void setMoneyName(String moneyName) {
        this.moneyName = moneyName;
    }

    public long getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    public String getItemDesction() {
        return itemDesction;
    }

    public void setItemDesction(String itemDesction) {
        this.itemDesction = itemDesction;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }


}
