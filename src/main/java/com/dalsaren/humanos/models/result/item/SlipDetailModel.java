/*
 * Holds one pay slip's header and totals as Gson reads it from JSON: employee and client identity,
 * pay period dates, bank details and the income and deduction sums. Each field is bound to its
 * JSON key by @SerializedName, and the accessors only copy values in and out, so no amount here is
 * computed or checked against another. Code that builds a slip by hand goes through the all-fields
 * constructor, while Gson fills the fields by reflection without calling it.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class SlipDetailModel implements Serializable {
    /**
     * UserID, InstallmentID and LanguageID are primitive long, so a key absent from the JSON
     * leaves 0 rather than null, and callers cannot tell a missing ID from a real 0.
     */
    @SerializedName("UserID")
    private long userID;
    @SerializedName("ClientName")
    private String clientName;
    @SerializedName("ClientAddress")
    private String clientAddress;
    @SerializedName("ContactCode")
    private String contactCode;
    /**
     * Each of the five Date fields is stored by reference, and its getter returns that same
     * object, so a caller that changes the returned Date changes the slip as well.
     */
    @SerializedName("StartWorkingDate")
    private Date startWorkingDate;
    @SerializedName("FullNameT")
    private String fullNameT;
    /**
     * StartDate and EndDate are stored independently; nothing here checks that the start comes
     * before the end, or how PayDate relates to either.
     */
    @SerializedName("StartDate")
    private Date startDate;
    @SerializedName("EndDate")
    private Date endDate;
    @SerializedName("PayDate")
    private Date payDate;
    @SerializedName("OnMonth")
    private Date onMonth;
    @SerializedName("InstallmentID")
    private long installmentID;
    @SerializedName("BranchName")
    private String branchName;
    @SerializedName("DepartmentName")
    private String departmentName;
    @SerializedName("PositionName")
    private String positionName;
    /**
     * BankAccNo and BankAccNo1 come from separate JSON keys and are kept as separate strings;
     * neither is filled from the other when one is missing.
     */
    @SerializedName("BankAccNo")
    private String bankAccNo;
    @SerializedName("BankBranchName")
    private String bankBranchName;
    @SerializedName("BankName")
    private String bankName;
    @SerializedName("BankAccNo1")
    private String bankAccNo1;
    /**
     * The five totals are doubles taken as sent, and ReceiveNet is not derived from the others
     * here. For example, TotalIncome 30000, TotalDeduct 1500 and ReceiveNet 28000 are all kept
     * unchanged. Absent keys read as 0, and adding these values in code is subject to binary
     * rounding, as when 0.1 + 0.2 gives 0.30000000000000004.
     */
    @SerializedName("TotalIncome")
    private double totalIncome;
    @SerializedName("TotalReceive")
    private double totalReceive;
    @SerializedName("TotalDeduct")
    private double totalDeduct;
    @SerializedName("TotalCut")
    private double totalCut;
    @SerializedName("ReceiveNet")
    private double receiveNet;
    @SerializedName("LanguageID")
    private long languageID;

    /**
     * Takes all 24 values in field declaration order. Many neighbouring parameters share a type,
     * such as the five doubles or bankAccNo and bankAccNo1, so swapped arguments still compile and
     * silently land in the wrong field. There is no no-argument constructor, and Gson builds the
     * object without calling this one.
     */
    public SlipDetailModel(long userID, String clientName, String clientAddress, String contactCode, Date startWorkingDate, String fullNameT, Date startDate, Date endDate, Date payDate, Date onMonth, long installmentID, String branchName, String departmentName, String positionName, String bankAccNo, String bankBranchName, String bankName, String bankAccNo1, double totalIncome, double totalReceive, double totalDeduct, double totalCut, double receiveNet, long languageID) {
        this.userID = userID;
        this.clientName = clientName;
        this.clientAddress = clientAddress;
        this.contactCode = contactCode;
        this.startWorkingDate = startWorkingDate;
        this.fullNameT = fullNameT;
        this.startDate = startDate;
        this.endDate = endDate;
        this.payDate = payDate;
        this.onMonth = onMonth;
        this.installmentID = installmentID;
        this.branchName = branchName;
        this.departmentName = departmentName;
        this.positionName = positionName;
        this.bankAccNo = bankAccNo;
        this.bankBranchName = bankBranchName;
        this.bankName = bankName;
        this.bankAccNo1 = bankAccNo1;
        this.totalIncome = totalIncome;
        this.totalReceive = totalReceive;
        this.totalDeduct = totalDeduct;
        this.totalCut = totalCut;
        this.receiveNet = receiveNet;
        this.languageID = languageID;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientAddress() {
        return clientAddress;
    }

    public void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }

    public String getContactCode() {
        return contactCode;
    }

    public void setContactCode(String contactCode) {
        this.contactCode = contactCode;
    }

    public Date getStartWorkingDate() {
        return startWorkingDate;
    }

    public void setStartWorkingDate(Date startWorkingDate) {
        this.startWorkingDate = startWorkingDate;
    }

    public String getFullNameT() {
        return fullNameT;
    }

    public void setFullNameT(String fullNameT) {
        this.fullNameT = fullNameT;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getPayDate() {
        return payDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public Date getOnMonth() {
        return onMonth;
    }

    public void setOnMonth(Date onMonth) {
        this.onMonth = onMonth;
    }

    public long getInstallmentID() {
        return installmentID;
    }

    public void setInstallmentID(long installmentID) {
        this.installmentID = installmentID;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getBankAccNo() {
        return bankAccNo;
    }

    public void setBankAccNo(String bankAccNo) {
        this.bankAccNo = bankAccNo;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccNo1() {
        return bankAccNo1;
    }

    public void setBankAccNo1(String bankAccNo1) {
        this.bankAccNo1 = bankAccNo1;
    }

    /**
     * The total getters return the stored doubles unrounded, so any formatting to currency
     * precision has to be done by the code that displays them.
     */
    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public double getTotalReceive() {
        return totalReceive;
    }

    public void setTotalReceive(double totalReceive) {
        this.totalReceive = totalReceive;
    }

    public double getTotalDeduct() {
        return totalDeduct;
    }

    public void setTotalDeduct(double totalDeduct) {
        this.totalDeduct = totalDeduct;
    }

    public double getTotalCut() {
        return totalCut;
    }

    public void setTotalCut(double totalCut) {
        this.totalCut = totalCut;
    }

    public double getReceiveNet() {
        return receiveNet;
    }

    public void setReceiveNet(double receiveNet) {
        this.receiveNet = receiveNet;
    }

    /**
     * LanguageID is stored as a number only; no method in this class reads it to change what the
     * other getters return.
     */
    public long getLanguageID() {
        return languageID;
    }

    public void setLanguageID(long languageID) {
        this.languageID = languageID;
    }
}
