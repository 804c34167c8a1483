/*
 * Gson model of one leave subtype: its id and name, an integer flag, a required-document value,
 * and whether the sub-leave option applies.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeaveSubTypeModel implements Serializable {

    /**
     * A primitive boolean, so a missing key reads as false.
     */
    @SerializedName("IsUseSubLeaveOption")
    private boolean isUseSubLeaveOption;

    @SerializedName("LeaveFlag")
    private int leaveFlag;

    @SerializedName("LeaveName")
    private String leaveName;

    /**
     * The id and the required-document value are boxed Integers, so a missing key leaves them null
     * rather than 0, and unboxing them then throws.
     */
    @SerializedName("LeaveSubTypeID")
    private Integer leaveSubTypeID;

    @SerializedName("RequiredDoc")
    private Integer requiredDoc;

    public boolean getIsUseSubLeaveOption() {
        return isUseSubLeaveOption;
    }

    public int getLeaveFlag() {
        return leaveFlag;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public Integer getLeaveSubTypeID() {
        return leaveSubTypeID;
    }

    public Integer getRequiredDoc() {
        return requiredDoc;
    }
}
