/*
 * Holds one income acknowledgment summary row mapped from JSON by Gson. It uses the same four keys
 * as IncomeAcknowledgmentDetailItem, with the same types, and is Serializable for passing whole.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IncomeAcknowledgmentItem implements Serializable {

    @SerializedName("InstallmentID")
    private long installmentID;

    @SerializedName("PayrollStatus")
    private int payrollStatus;

    @SerializedName("PeriodDate")
    private String periodDate;

    @SerializedName("PeriodName")
    private String periodName;


    public long getInstallmentID() {
        return installmentID;
    }

    public void setInstallmentID(long installmentID) {
        this.installmentID = installmentID;
    }

    public int getPayrollStatus() {
        return payrollStatus;
    }

    public void setPayrollStatus(int payrollStatus) {
        this.payrollStatus = payrollStatus;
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
