/*
 * Carries one leave-list response decoded by Gson. The "Data" array becomes the list of LeaveModel
 * records, alongside viewer flags, a carried-over amount and work-replacement entries. Both lists
 * stay null rather than empty when their key is missing, so callers must null-check before
 * iterating.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.WorkReplaceModel;

import java.util.List;

public class LeaveDataOnline {
    @SerializedName("Data")
    private List<LeaveModel> leave;
    @SerializedName("IsManager")
    private String IsManager;
    /**
     * Gson matches keys case-sensitively, so this lowercase-first key must be sent exactly as
     * written, unlike the capitalised keys around it.
     */
    @SerializedName("leaveChoiceValue")
    private String leaveChoiceValue;
    @SerializedName("IsAdmin")
    private String isAdmin;
    @SerializedName("LeaveCarryUseAmtTime")
    private int leaveCarryUseAmtTime;

    @SerializedName("leaveWorkReplace")
    private List<WorkReplaceModel> leaveWorkReplace;

    public List<LeaveModel> getLeave() {
        return leave;
    }

    public void setLeave(List<LeaveModel> leave) {
        this.leave = leave;
    }

    public String getIsManager() {
        return IsManager;
    }

    public void setIsManager(String isManager) {
        IsManager = isManager;
    }

    public String getLeaveChoiceValue() {
        return leaveChoiceValue;
    }

    public void setLeaveChoiceValue(String leaveChoiceValue) {
        this.leaveChoiceValue = leaveChoiceValue;
    }

    public int getLeaveCarryUseAmtTime() {
        return leaveCarryUseAmtTime;
    }

    public void setLeaveCarryUseAmtTime(int leaveCarryUseAmtTime) {
        this.leaveCarryUseAmtTime = leaveCarryUseAmtTime;
    }

    /**
     * Turns the stored text into a boolean: only exactly "Y" gives true, while null, "N" or
     * lowercase "y" give false. IsManager, by contrast, is returned as raw text.
     */
    public boolean getIsAdmin() {
        if (isAdmin == null) {
            return false;
        } else {
            return isAdmin.equals("Y");
        }
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public List<WorkReplaceModel> getLeaveWorkReplace() {
        return leaveWorkReplace;
    }

    public void setLeaveWorkReplace(List<WorkReplaceModel> leaveWorkReplace) {
        this.leaveWorkReplace = leaveWorkReplace;
    }
}
