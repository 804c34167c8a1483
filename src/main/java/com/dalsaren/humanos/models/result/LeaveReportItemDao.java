/*
 * Gson model of one entry in a leave report: requester name, photo and name parts, leave name and
 * text, reason, a combined name, code and workplace string, and the start and end dates. Only the
 * two dates have setters, so code can adjust the period after parsing while every other field
 * stays as it was read.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LeaveReportItemDao {

    @SerializedName("EndDate")
    private Date endDate;

    @SerializedName("FullNameWithCodeWorkplace")
    private String fullNameWithCodeWorkplace;

    @SerializedName("LeaveName")
    private String leaveName;

    @SerializedName("LeaveText")
    private String leaveText;

    @SerializedName("Reason")
    private String reason;

    @SerializedName("ReqFullName")
    private String reqFullName;

    @SerializedName("ReqPhotoFile")
    private String reqPhotoFile;

    @SerializedName("StartDate")
    private Date startDate;

    @SerializedName("FName")
    private String fName;

    @SerializedName("LName")
    private String lName;

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getFullNameWithCodeWorkplace() {
        return fullNameWithCodeWorkplace;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public String getLeaveText() {
        return leaveText;
    }

    public String getReason() {
        return reason;
    }

    public String getReqFullName() {
        return reqFullName;
    }

    public String getReqPhotoFile() {
        return reqPhotoFile;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * getfName and getlName keep a lowercase letter after "get", which matches the other report
     * models here.
     */
    public String getfName() {
        return fName;
    }

    public String getlName() {
        return lName;
    }
}
