/*
 * Holds one document request record from JSON, with Gson filling each field from the key in its
 * SerializedName annotation on top of the fields inherited from ContactReqInfo. Most accessors
 * pass values straight through, but several convert them. Y/N string flags become booleans that
 * are true only for "Y", a null taskStatus reads as 0, and some primitive ids are returned or
 * accepted as a boxed Long. getDocumentTypeItem builds a new DocumentTypeItem from the template
 * fields on every call rather than keeping one.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ContactReqInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * Java serialization writes the inherited ContactReqInfo fields only if ContactReqInfo is itself
 * Serializable.
 */
public class RequestDocumentItem extends ContactReqInfo implements Serializable {
    @SerializedName("RequestDocID")
    private long requestDocId;
    @SerializedName("UserID")
    private long userId;
    @SerializedName("DocumentTypeID")
    private long documentTypeId;
    @SerializedName("RequestStatus")
    private int requestStatus;
    @SerializedName("RequestNote")
    private String requestNote;
    /**
     * Each Date field here is parsed by Gson with the date format of the Gson instance in use; a
     * missing or null key leaves the field null.
     */
    @SerializedName("OnDate")
    private Date onDate;
    /**
     * Kept as the raw string; unlike the flags with boolean getters, getIsDeleted returns it
     * unchanged, so callers compare it themselves.
     */
    @SerializedName("IsDeleted")
    private String isDeleted;
    @SerializedName("RequestDocLanguage")
    private int requestDocLanguage;
    @SerializedName("TravelStart")
    private Date travelStart;
    @SerializedName("TravelEnd")
    private Date travelEnd;
    @SerializedName("OnDutyDate")
    private Date onDutyDate;
    /**
     * Stored as a primitive, so an absent ApproveUserID becomes 0, and the boxed getter never
     * returns null.
     */
    @SerializedName("ApproveUserID")
    private long approveUserId;
    @SerializedName("ApproveTime")
    private Date approveTime;
    @SerializedName("ApproveNote")
    private String approveNote;
    @SerializedName("SubmitFileTH")
    private String submitFileTH;
    @SerializedName("SubmitFileEN")
    private String submitFileEN;
    @SerializedName("OriginalFileTH")
    private String originalFileTH;
    @SerializedName("OriginalFileEN")
    private String originalFileEN;
    @SerializedName("CountryID")
    private long countryId;
    @SerializedName("CountryName")
    private String countryName;
    @SerializedName("SignatureIDTH")
    private long signatureIDTH;
    @SerializedName("SignatureIDEN")
    private long signatureIDEN;
    @SerializedName("CreateTime")
    private Date createTime;
    /**
     * ClientID and the two CurrentTask ids are int, unlike the long ids above, so they cannot hold
     * values beyond the int range.
     */
    @SerializedName("ClientID")
    private int clientId;
    @SerializedName("CurrentTaskUserID")
    private int currentTaskUserId;
    @SerializedName("CurrentTaskGroupID")
    private int currentTaskGroupId;
    @SerializedName("DocumentType")
    private int documentType;
    @SerializedName("IsVisibleForApprove")
    private String isVisibleForApprove;
    @SerializedName("DocumentName")
    private String documentName;
    @SerializedName("DocumentNameE")
    private String documentNameE;
    @SerializedName("ReqDocTemplateID")
    private long reqDocTemplateId;
    @SerializedName("AuthorizedSignatureID")
    private long authorizedSignatureId;
    @SerializedName("AuthorizedSignatureNameT")
    private String authorizedSignatureNameT;
    @SerializedName("AuthorizedSignatureNameE")
    private String authorizedSignatureNameE;
    /**
     * Salary, OtherIncome and ReceiveNet are kept as strings exactly as received; nothing here
     * parses them into numbers.
     */
    @SerializedName("Salary")
    private String salary;
    @SerializedName("OtherIncome")
    private String otherIncome;
    @SerializedName("IsApproverCanManageSalary")
    private String isApproverCanManageSalary;
    /**
     * Boxed so Gson can leave it null when TaskStatus is missing or null; getTaskStatus turns that
     * case into 0.
     */
    @SerializedName("TaskStatus")
    private Integer taskStatus;
    @SerializedName("ReceiveNet")
    private String receiveNet;
    @SerializedName("RunningNo")
    private String runningNo;
    @SerializedName("ApproversFullName")
    private String approversFullName;
    @SerializedName("FreeTxt1")
    private String freetxt1;
    @SerializedName("SeqNo")
    private long seqNo;
    @SerializedName("DocumentDate")
    private Date documentDate;
    @SerializedName("DocumentNo")
    private String documentNo;
    @SerializedName("AppTaskID")
    private long appTaskId;

    private DocumentTypeItem documentTypeItem;

    public long getRequestDocId() {
        return this.requestDocId;
    }

    public void setRequestDocId(long requestDocId) {
        this.requestDocId = requestDocId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getDocumentTypeId() {
        return documentTypeId;
    }

    /**
     * Returns a new DocumentTypeItem on each call, filled with copies of this record's values, so
     * later changes to the returned object do not reach this record. With reqDocTemplateId 12, the
     * item gets id 12 plus documentName, documentNameE and documentType. With 0 or a negative id,
     * none of these is set, and the item stays as DocumentTypeItem's constructor left it.
     */
    public DocumentTypeItem getDocumentTypeItem() {
        DocumentTypeItem item = new DocumentTypeItem();
        // Only a positive template id counts; 0, the default when ReqDocTemplateID is absent,
        // skips the copy.
        if (this.reqDocTemplateId > 0) {
            item.setReqDocTemplateID(this.reqDocTemplateId);
            item.setDocumentName(this.documentName);
            item.setDocumentNameE(this.documentNameE);
            item.setDocumentType(this.documentType);
        }

        return item;
    }

    /**
     * Sets documentTypeId, the value getDocumentTypeId returns; the separate documentType field
     * used by getDocumentTypeItem is filled only from JSON.
     */
    public void setDocumentType(long documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getRequestNote() {
        return requestNote;
    }

    public void setRequestNote(String requestNote) {
        this.requestNote = requestNote;
    }

    public Date getOnDate() {
        return onDate;
    }

    public void setOnDate(Date onDate) {
        this.onDate = onDate;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getRequestDocLanguage() {
        return requestDocLanguage;
    }

    /**
     * Takes a boxed Integer and unboxes it into the int field, so passing null throws
     * NullPointerException.
     */
    public void setRequestDocLanguage(Integer requestDocLanguage) {
        this.requestDocLanguage = requestDocLanguage;
    }

    public Date getTravelStart() {
        return travelStart;
    }

    public void setTravelStart(Date travelStart) {
        this.travelStart = travelStart;
    }

    public Date getTravelEnd() {
        return travelEnd;
    }

    public void setTravelEnd(Date travelEnd) {
        this.travelEnd = travelEnd;
    }

    public Date getOnDutyDate() {
        return onDutyDate;
    }

    public void setOnDutyDate(Date onDutyDate) {
        this.onDutyDate = onDutyDate;
    }

    /**
     * Boxes the primitive field, so the result is never null; an unset approver reads as 0.
     */
    public Long getApproveUserId() {
        return approveUserId;
    }

    /**
     * Unboxes its argument, so a null Long throws NullPointerException rather than clearing the
     * id.
     */
    public void setApproveUserId(Long approveUserId) {
        this.approveUserId = approveUserId;
    }

    public Date getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
    }

    public String getApproveNote() {
        return approveNote;
    }

    public void setApproveNote(String approveNote) {
        this.approveNote = approveNote;
    }

    public String getOriginalFileTH() {
        return originalFileTH;
    }

    public void setOriginalFileTH(String originalFileTH) {
        this.originalFileTH = originalFileTH;
    }

    public String getOriginalFileEN() {
        return originalFileEN;
    }

    public void setOriginalFileEN(String originalFileEN) {
        this.originalFileEN = originalFileEN;
    }

    public String getSubmitFileTH() {
        return submitFileTH;
    }

    public void setSubmitFileTH(String submitFileTH) {
        this.submitFileTH = submitFileTH;
    }

    public String getSubmitFileEN() {
        return submitFileEN;
    }

    public void setSubmitFileEN(String submitFileEN) {
        this.submitFileEN = submitFileEN;
    }

    public long getCountryId() {
        return countryId;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Boxed like getApproveUserId, so it is never null and reads 0 when SignatureIDTH was absent;
     * the setter takes a primitive and cannot receive null.
     */
    public Long getSignatureIDTH() {
        return signatureIDTH;
    }

    public void setSignatureIDTH(long signatureIDTH) {
        this.signatureIDTH = signatureIDTH;
    }

    /**
     * Same boxing as getSignatureIDTH.
     */
    public Long getSignatureIDEN() {
        return signatureIDEN;
    }

    public void setSignatureIDEN(long signatureIDEN) {
        this.signatureIDEN = signatureIDEN;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getCurrentTaskUserId() {
        return currentTaskUserId;
    }

    public void setCurrentTaskUserId(int currentTaskUserId) {
        this.currentTaskUserId = currentTaskUserId;
    }

    public int getCurrentTaskGroupId() {
        return currentTaskGroupId;
    }

    public void setCurrentTaskGroupId(int currentTaskGroupId) {
        this.currentTaskGroupId = currentTaskGroupId;
    }

    /**
     * True only for exactly "Y"; null or any other string, including "y", gives false.
     */
    public boolean getIsVisibleForApprove() {
        return isVisibleForApprove != null && isVisibleForApprove.equals("Y");
    }

    /**
     * Stores the raw string, so pass "Y" to make getIsVisibleForApprove return true.
     */
    public void setIsVisibleForApprove(String isVisibleForApprove) {
        this.isVisibleForApprove = isVisibleForApprove;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentNameE() {
        return documentNameE;
    }

    public void setDocumentNameE(String documentNameE) {
        this.documentNameE = documentNameE;
    }

    public long getReqDocTemplateId() {
        return reqDocTemplateId;
    }

    public void setReqDocTemplateId(long reqDocTemplateId) {
        this.reqDocTemplateId = reqDocTemplateId;
    }

    public long getAuthorizedSignatureId() {
        return authorizedSignatureId;
    }

    public void setAuthorizedSignatureId(long authorizedSignatureId) {
        this.authorizedSignatureId = authorizedSignatureId;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getOtherIncome() {
        return otherIncome;
    }

    public void setOtherIncome(String otherIncome) {
        this.otherIncome = otherIncome;
    }

    public String getAuthorizedSignatureNameE() {
        return authorizedSignatureNameE;
    }

    public void setAuthorizedSignatureNameE(String authorizedSignatureNameE) {
        this.authorizedSignatureNameE = authorizedSignatureNameE;
    }

    public String getAuthorizedSignatureNameT() {
        return authorizedSignatureNameT;
    }

    public void setAuthorizedSignatureNameT(String authorizedSignatureNameT) {
        this.authorizedSignatureNameT = authorizedSignatureNameT;
    }

    /**
     * Same rule as getIsVisibleForApprove: only "Y" is true.
     */
    public boolean getIsApproverCanManageSalary() {
        return isApproverCanManageSalary != null && isApproverCanManageSalary.equals("Y");
    }

    public void setIsApproverCanManageSalary(String isApproverCanManageSalary) {
        this.isApproverCanManageSalary = isApproverCanManageSalary;
    }

    /**
     * Returns 0 in place of null, so a record whose JSON lacked TaskStatus reads as status 0, the
     * same as an explicit 0; the returned Integer is never null.
     */
    public Integer getTaskStatus() {
        return taskStatus == null ? 0 : taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * There is no setter for runningNo in this class, so its value comes only from JSON
     * deserialization.
     */
    public String getRunningNo() {
        return runningNo;
    }


    public String getReceiveNet() {
        return receiveNet;
    }

    public void setReceiveNet(String receiveNet) {
        this.receiveNet = receiveNet;
    }

    public String getApproversFullName() {
        return approversFullName;
    }

    public void setApproversFullName(String approversFullName) {
        this.approversFullName = approversFullName;
    }

    public String getFreetxt1() {
        return freetxt1;
    }

    public void setFreetxt1(String freetxt1) {
        this.freetxt1 = freetxt1;
    }

}
