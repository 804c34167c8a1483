/*
 * Holds one leave-balance row as parsed by Gson from a JSON object, with each field bound to its
 * JSON key by @SerializedName. The class only stores values and derives nothing, so the numeric
 * amounts and the matching preformatted text fields (such as AmountDayText and CalDayText) arrive
 * already computed and are never checked against each other. Every field is a boxed type or
 * String, so a key missing from the JSON leaves the field null rather than zero.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

/**
 * Has no constructor of its own, so Gson builds it through the implicit no-argument one and sets
 * the fields directly by reflection, without calling the setters.
 */
public class LeaveStatItemDao {

    /**
     * The JSON key, not the Java field name, fixes the wire format: a field can be renamed without
     * breaking parsing only while its annotation keeps the same key.
     */
    @SerializedName("LeaveSummaryID")
    private Long leaveSummaryId;

    @SerializedName("UserID")
    private Integer userId;

    @SerializedName("LeaveTypeID")
    private Integer leaveTypeId;

    @SerializedName("LeaveName")
    private String leaveName;

    @SerializedName("OnYear")
    private Integer onYear;

    /**
     * AutoAmt and OverrideAmt are kept as two separate values; nothing here picks one over the
     * other, so that choice lies with the caller.
     */
    @SerializedName("AutoAmt")
    private Double autoAmt;

    @SerializedName("OverrideAmt")
    private Double overrideAmt;

    @SerializedName("AmountDay")
    private Double amountDay;

    @SerializedName("AmountTime")
    private Double amountTime;

    /**
     * Text variants are stored as received and may be null even when the matching number is set,
     * since the two are parsed independently.
     */
    @SerializedName("AmountDayText")
    private String amountDayText;

    @SerializedName("AmountDayTextOmitFullDay")
    private String amountDayTextOmitFullDay;

    @SerializedName("CarryAmt")
    private Double carryAmt;


    @SerializedName("OverrideAmtText")
    private String overrideAmtText;

    @SerializedName("CalDayText")
    private String calDayText;

    @SerializedName("CarryAmtText")
    private String carryAmtText;

    public Long getLeaveSummaryId() {
        return leaveSummaryId;
    }

    public void setLeaveSummaryId(Long leaveSummaryId) {
        this.leaveSummaryId = leaveSummaryId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(Integer leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public Integer getOnYear() {
        return onYear;
    }

    public void setOnYear(Integer onYear) {
        this.onYear = onYear;
    }

    public Double getAutoAmt() {
        return autoAmt;
    }

    public void setAutoAmt(Double autoAmt) {
        this.autoAmt = autoAmt;
    }

    public Double getOverrideAmt() {
        return overrideAmt;
    }

    public void setOverrideAmt(Double overrideAmt) {
        this.overrideAmt = overrideAmt;
    }

    public Double getAmountDay() {
        return amountDay;
    }

    public void setAmountDay(Double amountDay) {
        this.amountDay = amountDay;
    }

    public Double getAmountTime() {
        return amountTime;
    }

    public void setAmountTime(Double amountTime) {
        this.amountTime = amountTime;
    }

    public String getAmountDayText() {
        return amountDayText;
    }

    public void setAmountDayText(String amountDayText) {
        this.amountDayText = amountDayText;
    }

    public String getAmountDayTextOmitFullDay() {
        return amountDayTextOmitFullDay;
    }

    public void setAmountDayTextOmitFullDay(String amountDayTextOmitFullDay) {
        this.amountDayTextOmitFullDay = amountDayTextOmitFullDay;
    }

    public Double getCarryAmt() {
        return carryAmt;
    }

    public void setCarryAmt(Double carryAmt) {
        this.carryAmt = carryAmt;
    }

    public String getOverrideAmtText() {
        return overrideAmtText;
    }

    public void setOverrideAmtText(String overrideAmtText) {
        this.overrideAmtText = overrideAmtText;
    }

    public String getCalDayText() {
        return calDayText;
    }

    public void setCalDayText(String calDayText) {
        this.calDayText = calDayText;
    }

    public String getCarryAmtText() {
        return carryAmtText;
    }

    public void setCarryAmtText(String carryAmtText) {
        this.carryAmtText = carryAmtText;
    }
}
