/*
 * Describes one payslip entry in a list, parsed by Gson, with read-only access to the installment,
 * month and net amount.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PaySlipItem {

    @SerializedName("Pnd3SeqNo")
    private int pnd3SeqNo;

    /**
     * Only pnd3SeqNo and the force-release flag have setters; the other fields are set solely by
     * Gson.
     */
    @SerializedName("InstallmentID")
    private Integer installmentID;

    @SerializedName("OnMonth")
    private Date onMonth;

    @SerializedName("ReceiveNet")
    private Double receiveNet;

    @SerializedName("IsForceReleasePaySlip")
    private String isForceReleasePaySlip;

    public Integer getInstallmentID() {
        return installmentID;
    }

    public Date getOnMonth() {
        return onMonth;
    }

    public Double getReceiveNet() {
        return receiveNet;
    }

    public int getPnd3SeqNo() {
        return pnd3SeqNo;
    }

    public void setPnd3SeqNo(int pnd3SeqNo) {
        this.pnd3SeqNo = pnd3SeqNo;
    }

    /**
     * Converts the raw flag text to a boolean: only the exact, case-sensitive string "Y" gives
     * true, while null, empty, "y" or any other value gives false.
     */
    public boolean getIsForceReleasePaySlip() {
        if (isForceReleasePaySlip != null && !isForceReleasePaySlip.isEmpty()) {
            return isForceReleasePaySlip.equals("Y");
        } else {
            return false;
        }
    }

    public void setIsForceReleasePaySlip(String isForceReleasePaySlip) {
        this.isForceReleasePaySlip = isForceReleasePaySlip;
    }
}
