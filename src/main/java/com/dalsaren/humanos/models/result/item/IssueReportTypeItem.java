/*
 * Holds one issue type as Gson maps it from JSON: its ID, its name, an active flag kept as raw
 * text, and the acknowledging user group's ID and name. Unlike the other models here, it
 * implements neither Serializable nor Parcelable.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

public class IssueReportTypeItem {

    /**
     * Primitive long, so a missing IssueTypeID reads as 0, while the boxed ackUserGroupID below
     * stays null instead.
     */
    @SerializedName("IssueTypeID")
    private long issueTypeID;

    @SerializedName("IssueTypeName")
    private String issueTypeName;

    @SerializedName("IsActive")
    private String isActive;

    @SerializedName("AckUserGroupID")
    private Integer ackUserGroupID;

    @SerializedName("AckGroupName")
    private String ackGroupName;

    public long getIssueTypeID() {
        return issueTypeID;
    }

    public void setIssueTypeID(long issueTypeID) {
        this.issueTypeID = issueTypeID;
    }

    public String getIssueTypeName() {
        return issueTypeName;
    }

    public void setIssueTypeName(String issueTypeName) {
        this.issueTypeName = issueTypeName;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public Integer getAckUserGroupID() {
        return ackUserGroupID;
    }

    public void setAckUserGroupID(Integer ackUserGroupID) {
        this.ackUserGroupID = ackUserGroupID;
    }

    public String getAckGroupName() {
        return ackGroupName;
    }

    public void setAckGroupName(String ackGroupName) {
        this.ackGroupName = ackGroupName;
    }
}
