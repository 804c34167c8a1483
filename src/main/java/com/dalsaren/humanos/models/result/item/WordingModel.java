/*
 * Holds a flat set of display strings that Gson reads from JSON, one String per key, and only
 * stores and returns them. Each @SerializedName value matches its field name exactly. The Java
 * field can therefore be renamed freely, but the annotation string must keep matching the JSON
 * key, or Gson leaves that field null. Four names come in lbl/txt pairs that share a suffix:
 * Period, PayDate, Bank and StartWorkindDate. The rest exist only in lbl form. Every field is a
 * String, so the whole object can go through Java serialization.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WordingModel implements Serializable {

    /**
     * Gson fills this from the "lblName" key. A key missing from the JSON leaves the field null,
     * not an empty string, so anything that shows it must handle null.
     */
    @SerializedName("lblName")
    private String lblName;

    @SerializedName("lblPosition")
    private String lblPosition;

    @SerializedName("lblBranch")
    private String lblBranch;

    @SerializedName("lblDepartment")
    private String lblDepartment;

    @SerializedName("lblPeriod")
    private String lblPeriod;

    /**
     * Pairs with lblPeriod above, but the two are independent Strings. Nothing here keeps them in
     * step, so a response can carry one without the other.
     */
    @SerializedName("txtPeriod")
    private String txtPeriod;

    @SerializedName("lblPayDate")
    private String lblPayDate;

    @SerializedName("txtPayDate")
    private String txtPayDate;

    @SerializedName("lblBank")
    private String lblBank;

    @SerializedName("txtBank")
    private String txtBank;

    /**
     * The key is spelled "lblStartWorkindDate", and the accessors use the same spelling. The
     * annotation must stay exactly this string for Gson to bind the value.
     */
    @SerializedName("lblStartWorkindDate")
    private String lblStartWorkindDate;

    @SerializedName("txtStartWorkindDate")
    private String txtStartWorkindDate;

    /**
     * This field and the ones after it up to lblYTDSummary have no txt counterpart. Each arrives
     * as a single label String.
     */
    @SerializedName("lblPeriodSummary")
    private String lblPeriodSummary;

    @SerializedName("lblIncome")
    private String lblIncome;

    @SerializedName("lblIncomeDeduct")
    private String lblIncomeDeduct;

    @SerializedName("lblNetIncome")
    private String lblNetIncome;

    @SerializedName("lblNonIncome")
    private String lblNonIncome;

    @SerializedName("lblDeduction")
    private String lblDeduction;

    @SerializedName("lblNetPay")
    private String lblNetPay;

    @SerializedName("lblYTDSummary")
    private String lblYTDSummary;

    /**
     * Takes all twenty values by position, in field declaration order. Every parameter is a
     * String, so swapping two arguments still compiles and stores them in the wrong fields. For
     * example, passing txtPeriod fifth and lblPeriod sixth reverses them. Null arguments are
     * stored unchanged.
     */
    public WordingModel(String lblName, String lblPosition, String lblBranch, String lblDepartment, String lblPeriod, String txtPeriod, String lblPayDate, String txtPayDate, String lblBank, String txtBank, String lblStartWorkindDate, String txtStartWorkindDate, String lblPeriodSummary, String lblIncome, String lblIncomeDeduct, String lblNetIncome, String lblNonIncome, String lblDeduction, String lblNetPay, String lblYTDSummary) {
        this.lblName = lblName;
        this.lblPosition = lblPosition;
        this.lblBranch = lblBranch;
        this.lblDepartment = lblDepartment;
        this.lblPeriod = lblPeriod;
        this.txtPeriod = txtPeriod;
        this.lblPayDate = lblPayDate;
        this.txtPayDate = txtPayDate;
        this.lblBank = lblBank;
        this.txtBank = txtBank;
        this.lblStartWorkindDate = lblStartWorkindDate;
        this.txtStartWorkindDate = txtStartWorkindDate;
        this.lblPeriodSummary = lblPeriodSummary;
        this.lblIncome = lblIncome;
        this.lblIncomeDeduct = lblIncomeDeduct;
        this.lblNetIncome = lblNetIncome;
        this.lblNonIncome = lblNonIncome;
        this.lblDeduction = lblDeduction;
        this.lblNetPay = lblNetPay;
        this.lblYTDSummary = lblYTDSummary;
    }

    /**
     * Leaves every field null. Gson needs a no-argument constructor to create the instance before
     * it sets fields from JSON, and code that builds one by hand can fill it through the setters.
     */
    public WordingModel() {
    }

    /**
     * This getter and the accessors after it read and write the fields directly, with no trimming,
     * defaults or null checks.
     */
    public String getLblName() {
        return lblName;
    }

    public void setLblName(String lblName) {
        this.lblName = lblName;
    }

    public String getLblPosition() {
        return lblPosition;
    }

    public void setLblPosition(String lblPosition) {
        this.lblPosition = lblPosition;
    }

    public String getLblBranch() {
        return lblBranch;
    }

    public void setLblBranch(String lblBranch) {
        this.lblBranch = lblBranch;
    }

    public String getLblDepartment() {
        return lblDepartment;
    }

    public void setLblDepartment(String lblDepartment) {
        this.lblDepartment = lblDepartment;
    }

    public String getLblPeriod() {
        return lblPeriod;
    }

    public void setLblPeriod(String lblPeriod) {
        this.lblPeriod = lblPeriod;
    }

    public String getTxtPeriod() {
        return txtPeriod;
    }

    public void setTxtPeriod(String txtPeriod) {
        this.txtPeriod = txtPeriod;
    }

    public String getLblPayDate() {
        return lblPayDate;
    }

    public void setLblPayDate(String lblPayDate) {
        this.lblPayDate = lblPayDate;
    }

    public String getTxtPayDate() {
        return txtPayDate;
    }

    public void setTxtPayDate(String txtPayDate) {
        this.txtPayDate = txtPayDate;
    }

    public String getLblBank() {
        return lblBank;
    }

    public void setLblBank(String lblBank) {
        this.lblBank = lblBank;
    }

    public String getTxtBank() {
        return txtBank;
    }

    public void setTxtBank(String txtBank) {
        this.txtBank = txtBank;
    }

    public String getLblStartWorkindDate() {
        return lblStartWorkindDate;
    }

    public void setLblStartWorkindDate(String lblStartWorkindDate) {
        this.lblStartWorkindDate = lblStartWorkindDate;
    }

    public String getTxtStartWorkindDate() {
        return txtStartWorkindDate;
    }

    public void setTxtStartWorkindDate(String txtStartWorkindDate) {
        this.txtStartWorkindDate = txtStartWorkindDate;
    }

    public String getLblPeriodSummary() {
        return lblPeriodSummary;
    }

    public void setLblPeriodSummary(String lblPeriodSummary) {
        this.lblPeriodSummary = lblPeriodSummary;
    }

    public String getLblIncome() {
        return lblIncome;
    }

    public void setLblIncome(String lblIncome) {
        this.lblIncome = lblIncome;
    }

    public String getLblIncomeDeduct() {
        return lblIncomeDeduct;
    }

    public void setLblIncomeDeduct(String lblIncomeDeduct) {
        this.lblIncomeDeduct = lblIncomeDeduct;
    }

    public String getLblNetIncome() {
        return lblNetIncome;
    }

    public void setLblNetIncome(String lblNetIncome) {
        this.lblNetIncome = lblNetIncome;
    }

    public String getLblNonIncome() {
        return lblNonIncome;
    }

    public void setLblNonIncome(String lblNonIncome) {
        this.lblNonIncome = lblNonIncome;
    }

    public String getLblDeduction() {
        return lblDeduction;
    }

    public void setLblDeduction(String lblDeduction) {
        this.lblDeduction = lblDeduction;
    }

    public String getLblNetPay() {
        return lblNetPay;
    }

    public void setLblNetPay(String lblNetPay) {
        this.lblNetPay = lblNetPay;
    }

    public String getLblYTDSummary() {
        return lblYTDSummary;
    }

    public void setLblYTDSummary(String lblYTDSummary) {
        this.lblYTDSummary = lblYTDSummary;
    }
}
