/*
 * Carries one summary row decoded by Gson. It pairs numeric amounts (quotas, overrides, used,
 * pending, waiting, paid and balance) with separately sent display strings. Each @SerializedName
 * gives the exact JSON key. The accessors copy values unchanged and do no arithmetic or
 * formatting. Because every amount is a primitive double, an absent key reads as 0.0 rather than
 * null.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field is a primitive, a String or a Date, and all of these can be written by Java
 * serialization, so an instance serializes without extra handling.
 */
public class NewWelfareSummaryStatModel implements Serializable {
    @SerializedName("WelfareSummaryID")
    private long welfareSummaryID;
    @SerializedName("UserID")
    private long userID;
    @SerializedName("WelfareTypeID")
    private long welfareTypeID;
    @SerializedName("WelfareName")
    private String welfareName;
    @SerializedName("WelfareNameE")
    private String welfareNameE;
    /**
     * The year is held as a primitive long, so a missing OnYear reads as 0.
     */
    @SerializedName("OnYear")
    private long onYear;
    /**
     * Both range dates are parsed by whatever date format the Gson instance in use is configured
     * with. A missing key leaves the field null.
     */
    @SerializedName("FromDate")
    private Date fromDate;
    @SerializedName("ToDate")
    private Date toDate;
    /**
     * Quota, override, used, pending and wait amounts are all primitive double, so a real zero and
     * a missing key both read as 0.0.
     */
    @SerializedName("QuotaPerYear")
    private double quotaPerYear;
    /**
     * Each text companion like this one is stored separately from its numeric value. Nothing here
     * formats one from the other, so setting the number does not update the text.
     */
    @SerializedName("QuotaPerYearText")
    private String quotaPerYearText;
    @SerializedName("QuotaPerTime")
    private double quotaPerTime;
    @SerializedName("OverrideYear")
    private double overrideYear;
    @SerializedName("OverrideYearText")
    private String overrideYearText;
    @SerializedName("OverrideTime")
    private double overrideTime;
    /**
     * Read as a plain double with no range check in this class. Whatever the JSON sends is kept as
     * given.
     */
    @SerializedName("ComRespRate")
    private double comRespRate;
    @SerializedName("UsedAmount")
    private double usedAmount;
    @SerializedName("UsedAmountText")
    private String usedAmountText;
    @SerializedName("PendingAmount")
    private double pendingAmount;
    @SerializedName("CreateTime")
    private Date createTime;
    @SerializedName("CreateBy")
    private long createBy;
    @SerializedName("UpdateTime")
    private Date updateTime;
    @SerializedName("UpdateBy")
    private long updateBy;
    /**
     * A display string only; the class holds no numeric day count that it could be derived from.
     */
    @SerializedName("CalDayText")
    private String calDayText;
    /**
     * This key is spelled in lowercase as waitAmt, while most keys here are PascalCase. Gson
     * matches keys exactly, so the JSON must use this spelling for the value to be read.
     */
    @SerializedName("waitAmt")
    private double waitAmt;
    @SerializedName("waitAmtText")
    private String waitAmtText;
    /**
     * The monthly quota and override sit beside the yearly and per-time ones, and the class
     * computes nothing between them.
     */
    @SerializedName("QuotaPerMonth")
    private double quotaPerMonth;
    @SerializedName("OverrideMonth")
    private double overrideMonth;

    public long getWelfareSummaryID() {
        return welfareSummaryID;
    }

    public void setWelfareSummaryID(long welfareSummaryID) {
        this.welfareSummaryID = welfareSummaryID;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public long getWelfareTypeID() {
        return welfareTypeID;
    }

    public void setWelfareTypeID(long welfareTypeID) {
        this.welfareTypeID = welfareTypeID;
    }

    public String getWelfareName() {
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }

    public String getWelfareNameE() {
        return welfareNameE;
    }

    public void setWelfareNameE(String welfareNameE) {
        this.welfareNameE = welfareNameE;
    }

    public long getOnYear() {
        return onYear;
    }

    public void setOnYear(long onYear) {
        this.onYear = onYear;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public double getQuotaPerYear() {
        return quotaPerYear;
    }

    public void setQuotaPerYear(double quotaPerYear) {
        this.quotaPerYear = quotaPerYear;
    }

    public double getQuotaPerTime() {
        return quotaPerTime;
    }

    public void setQuotaPerTime(double quotaPerTime) {
        this.quotaPerTime = quotaPerTime;
    }

    public double getOverrideYear() {
        return overrideYear;
    }

    public void setOverrideYear(double overrideYear) {
        this.overrideYear = overrideYear;
    }

    public double getOverrideTime() {
        return overrideTime;
    }

    public void setOverrideTime(double overrideTime) {
        this.overrideTime = overrideTime;
    }

    public double getComRespRate() {
        return comRespRate;
    }

    public void setComRespRate(double comRespRate) {
        this.comRespRate = comRespRate;
    }

    public double getUsedAmount() {
        return usedAmount;
    }

    public void setUsedAmount(double usedAmount) {
        this.usedAmount = usedAmount;
    }

    public double getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(long createBy) {
        this.createBy = createBy;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(long updateBy) {
        this.updateBy = updateBy;
    }

    public String getQuotaPerYearText() {
        return quotaPerYearText;
    }

    public void setQuotaPerYearText(String quotaPerYearText) {
        this.quotaPerYearText = quotaPerYearText;
    }

    public String getUsedAmountText() {
        return usedAmountText;
    }

    public void setUsedAmountText(String usedAmountText) {
        this.usedAmountText = usedAmountText;
    }

    public String getCalDayText() {
        return calDayText;
    }

    public void setCalDayText(String calDayText) {
        this.calDayText = calDayText;
    }

    public double getWaitAmt() {
        return waitAmt;
    }

    public void setWaitAmt(double waitAmt) {
        this.waitAmt = waitAmt;
    }

    public String getWaitAmtText() {
        return waitAmtText;
    }

    public void setWaitAmtText(String waitAmtText) {
        this.waitAmtText = waitAmtText;
    }

    public String getOverrideYearText() {
        return overrideYearText;
    }

    public void setOverrideYearText(String overrideYearText) {
        this.overrideYearText = overrideYearText;
    }

    /**
     * These fields are declared after the first group of accessors. Gson matches them by their
     * annotated keys, so their position in the source does not affect decoding.
     */
    @SerializedName("Payment")
    private double payment;
    /**
     * Nothing here derives the balance from the quota, the used amount or the payment. The field
     * holds whatever value the JSON sent.
     */
    @SerializedName("BalanceAmt")
    private double balanceAmt;
    @SerializedName("TotalPayAmt")
    private double totalPayAmt;
    /**
     * The key is PayAmtText, and it is the display string paired with the payment field, not with
     * a field named PayAmt.
     */
    @SerializedName("PayAmtText")
    private String payAmtText;
    @SerializedName("BalanceAmtText")
    private String balanceAmtText;
    @SerializedName("TotalPayAmtText")
    private String totalPayAmtText;

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public double getBalanceAmt() {
        return balanceAmt;
    }

    public void setBalanceAmt(double balanceAmt) {
        this.balanceAmt = balanceAmt;
    }

    public double getTotalPayAmt() {
        return totalPayAmt;
    }

    public void setTotalPayAmt(double totalPayAmt) {
        this.totalPayAmt = totalPayAmt;
    }

    public String getPayAmtText() {
        return payAmtText;
    }

    public void setPayAmtText(String payAmtText) {
        this.payAmtText = payAmtText;
    }

    public String getBalanceAmtText() {
        return balanceAmtText;
    }

    public void setBalanceAmtText(String balanceAmtText) {
        this.balanceAmtText = balanceAmtText;
    }

    public String getTotalPayAmtText() {
        return totalPayAmtText;
    }

    public void setTotalPayAmtText(String totalPayAmtText) {
        this.totalPayAmtText = totalPayAmtText;
    }

    /**
     * Returns 0.0 when QuotaPerMonth was absent from the JSON, the same result as a true zero
     * quota.
     */
    public double getQuotaPerMonth() {
        return quotaPerMonth;
    }

    public void setQuotaPerMonth(double quotaPerMonth) {
        this.quotaPerMonth = quotaPerMonth;
    }

    public double getOverrideMonth() {
        return overrideMonth;
    }

    public void setOverrideMonth(double overrideMonth) {
        this.overrideMonth = overrideMonth;
    }
}
