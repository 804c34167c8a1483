/*
 * Holds one income acknowledgment row as Gson maps it from JSON, Serializable so it can be passed
 * whole. It has the four keys of IncomeAcknowledgmentItem plus net amount, user and month. All
 * members are plain accessors.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class IncomeAcknowledgmentDetailItem implements Serializable {

    @SerializedName("InstallmentID")
    private long installmentID;

    @SerializedName("ReceiveNet")
    private Double receiveNet;

    @SerializedName("PayrollStatus")
    private int payrollStatus;

    @SerializedName("UserID")
    private long userid;

    @SerializedName("OnMonth")
    private Date onMonth;

    @SerializedName("PeriodDate")
    private String periodDate;

    @SerializedName("PeriodName")
    private String periodName;


    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public long getInstallmentID() {
        return installmentID;
    }

    public void setInstallmentID(long installmentID) {
        this.installmentID = installmentID;
    }

    public Double getReceiveNet() {
        return receiveNet;
    }

    public void setReceiveNet(Double receiveNet) {
        this.receiveNet = receiveNet;
    }

    public int getPayrollStatus() {
        return payrollStatus;
    }

    public void setPayrollStatus(int payrollStatus) {
        this.payrollStatus = payrollStatus;
    }

    public Date getOnMonth() {
        return onMonth;
    }

    public void setOnMonth(Date onMonth) {
        this.onMonth = onMonth;
    }

    public String getPeriodDate() {
        return periodDate;
    }

    public void setPeriodDate(String periodDate) {
        this.periodDate = periodDate;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }
}
