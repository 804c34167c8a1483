/*
 * Holds a single leave type id, which Gson reads from the JSON key LeaveTypeID and MasLeaveTypeDao
 * stores as the table's only column.
 */
package com.dalsaren.humanos.databases;

import com.google.gson.annotations.SerializedName;

public class MasLeaveType {
    @SerializedName("LeaveTypeID")
    private long leaveTypeId;

    public MasLeaveType() {
    }

    public MasLeaveType(long leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public long getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(long leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }
}
