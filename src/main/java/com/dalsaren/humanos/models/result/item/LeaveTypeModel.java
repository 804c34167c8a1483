/*
 * Describes one leave type as delivered in JSON, read only through getters, and is Serializable so
 * instances can go through Java object serialization. Fields mix primitives and boxed types: the
 * two booleans, MinLeave and MinLeaveUnit fall back to false or 0 when their keys are missing,
 * while the Integer fields fall back to null.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeaveTypeModel implements Serializable {

    @SerializedName("IsAnnualLeave")
    private boolean isAnnualLeave;

    @SerializedName("IsDisplayAnnualLeave")
    private boolean isDisplayAnnualLeave;

    @SerializedName("LeaveFlag")
    private Integer leaveFlag;

    @SerializedName("LeaveName")
    private String leaveName;

    @SerializedName("LeaveTypeID")
    private Integer leaveTypeId;

    /**
     * Nothing here combines this amount with MinLeaveUnit, so callers read both values and
     * interpret the pair themselves.
     */
    @SerializedName("MinLeave")
    private double minLeave;

    @SerializedName("MinLeaveUnit")
    private int minLeaveUnit;

    @SerializedName("Note")
    private String note;

    @SerializedName("OnYear")
    private Integer onYear;

    @SerializedName("RequiredDoc")
    private Integer requiredDoc;

    public boolean getIsAnnualLeave() {
        return isAnnualLeave;
    }

    public boolean getIsDisplayAnnualLeave() {
        return isDisplayAnnualLeave;
    }

    public Integer getLeaveFlag() {
        return leaveFlag;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public Integer getLeaveTypeId() {
        return leaveTypeId;
    }

    public double getMinLeave() {
        return minLeave;
    }

    public int getMinLeaveUnit() {
        return minLeaveUnit;
    }

    public String getNote() {
        return note;
    }

    public Integer getOnYear() {
        return onYear;
    }

    public Integer getRequiredDoc() {
        return requiredDoc;
    }
}
