/*
 * Person entry with full name, user id and a leave id, Serializable and settable both by Gson and
 * by callers.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WorkReplaceModel implements Serializable {

    @SerializedName("FullName")
    private String fullName;

    @SerializedName("UserID")
    private long userID;

    /**
     * Has a setter but no getter, so callers assign it and it travels with the object instead of
     * being read through this class.
     */
    @SerializedName("LeaveID")
    private long leaveID;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setLeaveID(long leaveID) {
        this.leaveID = leaveID;
    }
}
