/*
 * Read-only Gson model of a leave period: start and end dates, a number of days and a display
 * text. AmountDay is a boxed Double, so a missing value is null, and unboxing it then throws.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class LeavePeriodModel implements Serializable {

    @SerializedName("AmountDay")
    private Double amountDay;

    @SerializedName("EndDate")
    private Date endDate;

    @SerializedName("LeaveText")
    private String leaveText;

    @SerializedName("StartDate")
    private Date startDate;

    public Double getAmountDay() {
        return amountDay;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getLeaveText() {
        return leaveText;
    }

    public Date getStartDate() {
        return startDate;
    }
}
