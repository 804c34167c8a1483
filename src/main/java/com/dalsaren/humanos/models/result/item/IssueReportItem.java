/*
 * Holds one issue report as Gson reads it from or writes it to JSON. Each field is bound to a
 * capitalised JSON key by its @SerializedName, not by its Java name. Every accessor reads or
 * writes its one field with no check or conversion, so any rule about which fields belong together
 * lives in the callers. Gson walks superclass fields, so fields inherited from ContactReqInfo are
 * mapped as well.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ContactReqInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * Carries numeric IDs (type, status, location, group) next to their matching text fields. Setting
 * an ID does not touch its name, so the two can disagree until both are set.
 */
public class IssueReportItem extends ContactReqInfo implements Serializable {
    /**
     * Primitive long: when IssueReportID is missing or null in the JSON, Gson leaves it at 0, so 0
     * cannot be told apart from an absent ID.
     */
    @SerializedName("IssueReportID")
    private long issueReportID;

    @SerializedName("IssueTopic")
    private String issueTopic;

    /**
     * Integer rather than int, so a missing or null IssueLocationID stays null. Unboxing it into
     * an int then throws NullPointerException.
     */
    @SerializedName("IssueLocationID")
    private Integer issueLocationID;

    /**
     * Read with the date format of whichever Gson instance parses this object. A string it cannot
     * parse makes the whole read fail, not just this field.
     */
    @SerializedName("IssueTime")
    private Date issueTime;

    @SerializedName("IssueDetail")
    private String issueDetail;

    /**
     * Integer, unlike JobModel's primitive long userID, so here a missing UserID is null rather
     * than 0.
     */
    @SerializedName("UserID")
    private Integer userID;

    @SerializedName("IssueStatusID")
    private Integer issueStatusID;

    /**
     * Kept as the raw string from the JSON. No accessor turns it into a boolean, so callers
     * compare the text themselves.
     */
    @SerializedName("IsDelete")
    private String isDelete;

    @SerializedName("SuggestionDetail")
    private String suggestionDetail;

    @SerializedName("ExpectedBenefits")
    private String expectedBenefits;

    @SerializedName("IssueTypeID")
    private Integer issueTypeID;

    @SerializedName("ApproverNote")
    private String approverNote;

    @SerializedName("AckGroupID")
    private Integer ackGroupID;

    @SerializedName("AckNote")
    private String ackNote;

    @SerializedName("AdditionalArea")
    private String additionalArea;

    /**
     * Public as well as having accessors, so code may also write it directly. As a primitive int
     * it reads as 0 when IssueReportOption is missing.
     */
    @SerializedName("IssueReportOption")
    public int issueReportOption;

    @SerializedName("Description")
    private String description;

    @SerializedName("IssueTypeName")
    private String issueTypeName;

    @SerializedName("IssueStatusName")
    private String issueStatusName;

    @SerializedName("BGColor")
    private String bgColor;

    @SerializedName("ShortName")
    private String shortName;

    @SerializedName("IssueLocationName")
    private String issueLocationName;

    @SerializedName("Responsible")
    private String responsible;

    public long getIssueReportID() {
        return issueReportID;
    }

    public void setIssueReportID(long issueReportID) {
        this.issueReportID = issueReportID;
    }

    public String getIssueTopic() {
        return issueTopic;
    }

    public void setIssueTopic(String issueTopic) {
        this.issueTopic = issueTopic;
    }

    public Integer getIssueLocationID() {
        return issueLocationID;
    }

    public void setIssueLocationID(Integer issueLocationID) {
        this.issueLocationID = issueLocationID;
    }

    public Date getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(Date issueTime) {
        this.issueTime = issueTime;
    }

    public String getIssueDetail() {
        return issueDetail;
    }

    public void setIssueDetail(String issueDetail) {
        this.issueDetail = issueDetail;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Integer getIssueStatusID() {
        return issueStatusID;
    }

    public void setIssueStatusID(Integer issueStatusID) {
        this.issueStatusID = issueStatusID;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getSuggestionDetail() {
        return suggestionDetail;
    }

    public void setSuggestionDetail(String suggestionDetail) {
        this.suggestionDetail = suggestionDetail;
    }

    public String getExpectedBenefits() {
        return expectedBenefits;
    }

    public void setExpectedBenefits(String expectedBenefits) {
        this.expectedBenefits = expectedBenefits;
    }

    public Integer getIssueTypeID() {
        return issueTypeID;
    }

    public void setIssueTypeID(Integer issueTypeID) {
        this.issueTypeID = issueTypeID;
    }

    public String getApproverNote() {
        return approverNote;
    }

    public void setApproverNote(String approverNote) {
        this.approverNote = approverNote;
    }

    public Integer getAckGroupID() {
        return ackGroupID;
    }

    public void setAckGroupID(Integer ackGroupID) {
        this.ackGroupID = ackGroupID;
    }

    public String getAckNote() {
        return ackNote;
    }

    public void setAckNote(String ackNote) {
        this.ackNote = ackNote;
    }

    public String getAdditionalArea() {
        return additionalArea;
    }

    public void setAdditionalArea(String additionalArea) {
        this.additionalArea = additionalArea;
    }

    public int getIssueReportOption() {
        return issueReportOption;
    }

    public void setIssueReportOption(int issueReportOption) {
        this.issueReportOption = issueReportOption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIssueTypeName() {
        return issueTypeName;
    }

    public void setIssueTypeName(String issueTypeName) {
        this.issueTypeName = issueTypeName;
    }

    public String getIssueStatusName() {
        return issueStatusName;
    }

    public void setIssueStatusName(String issueStatusName) {
        this.issueStatusName = issueStatusName;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getIssueLocationName() {
        return issueLocationName;
    }

    public void setIssueLocationName(String issueLocationName) {
        this.issueLocationName = issueLocationName;
    }

    public String getResponsible() {
        return responsible;
    }

    public void setResponsible(String responsible) {
        this.responsible = responsible;
    }

    /**
     * Declared after the accessors, which does not matter to Gson: keys are matched by name, not
     * by position in the class or the JSON.
     */
    @SerializedName("CreateTime")
    private Date createTime;

    /**
     * Bound to its own key IssueType, apart from IssueTypeID, so the two are read and stored
     * independently and may hold different values.
     */
    @SerializedName("IssueType")
    private Integer issueType;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getIssueType() {
        return issueType;
    }

    public void setIssueType(Integer issueType) {
        this.issueType = issueType;
    }
}
