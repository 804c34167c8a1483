/*
 * Holds contract request values that Gson reads from JSON: day counts as int, money amounts as
 * double, and text values as String. Gson leaves a missing int or double key at 0 and a missing
 * String key at null. So a zero salary here cannot be told apart from an absent one. The class
 * declares no constructor, so the default one starts every field at that default. The getters and
 * setters store and return values unchanged.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContractRequestDataModel implements Serializable {

    @SerializedName("AnnualLeaveDays")
    private int annualLeaveDays;

    @SerializedName("EndProbationDate")
    private String endProbationDate;

    @SerializedName("WorkDays")
    private int workDays;

    @SerializedName("LivingExpenses")
    private double livingExpenses;

    @SerializedName("OtherIncome")
    private double otherIncome;

    @SerializedName("Brand")
    private String brand;

    @SerializedName("Mobile")
    private String mobile;

    /**
     * The three SD values are Strings, while their sums below are doubles. Nothing in this class
     * parses them or checks that a sum matches its parts.
     */
    @SerializedName("SDFullAmount")
    private String sdFullAmount;

    @SerializedName("SDSalaryBased")
    private String SDSalaryBased;

    @SerializedName("SDIncome")
    private String SDIncome;

    /**
     * Arrives as a number already totalled in the JSON; it is not computed from sdFullAmount.
     */
    @SerializedName("SumOfSDFullAmount")
    private double sumOfSDFullAmount;

    @SerializedName("SumOfSDSalaryBased")
    private double sumOfSDSalaryBased;

    /**
     * Both PDPA keys are kept as raw Strings. No accessor turns them into a boolean, so callers
     * must compare the text themselves.
     */
    @SerializedName("AcceptAllPDPA")
    private String acceptAllPDPA;
    @SerializedName("UnacceptAllPDPA")
    private String unAcceptAllPDPA;
    @SerializedName("Prefix")
    private String prefix;

    /**
     * A missing ProbationSalary key leaves 0.0. Whatever number the JSON holds is stored without
     * rounding.
     */
    @SerializedName("ProbationSalary")
    private double probationSalary;

    @SerializedName("PostProbationSalary")
    private double postProbationSalary;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public int getWorkDays() {
        return workDays;
    }

    public void setWorkDays(int workDays) {
        this.workDays = workDays;
    }

    public int getAnnualLeaveDays() {
        return annualLeaveDays;
    }

    public void setAnnualLeaveDays(int annualLeaveDays) {
        this.annualLeaveDays = annualLeaveDays;
    }

    public String getAcceptAllPDPA() {
        return acceptAllPDPA;
    }

    public void setAcceptAllPDPA(String acceptAllPDPA) {
        this.acceptAllPDPA = acceptAllPDPA;
    }

    public String getUnAcceptAllPDPA() {
        return unAcceptAllPDPA;
    }

    public void setUnAcceptAllPDPA(String unAcceptAllPDPA) {
        this.unAcceptAllPDPA = unAcceptAllPDPA;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getOtherIncome() {
        return otherIncome;
    }

    public void setOtherIncome(double otherIncome) {
        this.otherIncome = otherIncome;
    }

    /**
     * The accessor names use SD in capitals while the field is sdFullAmount. Gson binds by the
     * annotation, so neither name affects the JSON mapping.
     */
    public String getSDFullAmount() {
        return sdFullAmount;
    }

    public void setSDFullAmount(String sdFullAmount) {
        this.sdFullAmount = sdFullAmount;
    }

    public String getSDSalaryBased() {
        return SDSalaryBased;
    }

    public void setSDSalaryBased(String SDSalaryBased) {
        this.SDSalaryBased = SDSalaryBased;
    }

    public String getSDIncome() {
        return SDIncome;
    }

    public void setSDIncome(String SDIncome) {
        this.SDIncome = SDIncome;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public double getSumOfSDFullAmount() {
        return sumOfSDFullAmount;
    }

    public void setSumOfSDFullAmount(double sumOfSDFullAmount) {
        this.sumOfSDFullAmount = sumOfSDFullAmount;
    }

    public double getSumOfSDSalaryBased() {
        return sumOfSDSalaryBased;
    }

    public void setSumOfSDSalaryBased(double sumOfSDSalaryBased) {
        this.sumOfSDSalaryBased = sumOfSDSalaryBased;
    }

    public double getLivingExpenses() {
        return livingExpenses;
    }

    public void setLivingExpenses(double livingExpenses) {
        this.livingExpenses = livingExpenses;
    }

    public double getProbationSalary() {
        return probationSalary;
    }

    public void setProbationSalary(double probationSalary) {
        this.probationSalary = probationSalary;
    }

    public double getPostProbationSalary() {
        return postProbationSalary;
    }

    public void setPostProbationSalary(double postProbationSalary) {
        this.postProbationSalary = postProbationSalary;
    }

    public String getEndProbationDate() {
        return endProbationDate;
    }

    public void setEndProbationDate(String endProbationDate) {
        this.endProbationDate = endProbationDate;
    }
}
