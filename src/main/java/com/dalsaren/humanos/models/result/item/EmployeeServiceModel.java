/*
 * Holds one employee service request as Gson maps it from JSON. Each field is bound to its JSON
 * key by SerializedName, so the Java field names can change without changing the JSON. It adds
 * these fields to ContactReqInfo and implements Serializable, so an instance can be put in a
 * Bundle or Intent as a whole. Almost every accessor is a plain get/set. Only
 * getIsVisibleForApprove turns its raw value into a boolean; the other flag-like strings go out
 * unconverted.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ContactReqInfo;

import java.io.Serializable;
import java.util.Date;

public class EmployeeServiceModel extends ContactReqInfo implements Serializable {

    /**
     * Primitive long and int fields read 0 when their key is absent from the JSON, so 0 cannot be
     * told apart from a missing value.
     */
    @SerializedName("EmployeeServiceID")
    private long employeeServiceID;

    @SerializedName("ServiceTypeID")
    private long serviceTypeID;

    @SerializedName("ServiceSubTypeID")
    private long serviceSubTypeID;

    @SerializedName("ServiceOtherText")
    private String serviceOtherText;

    @SerializedName("UserID")
    private long userID;

    @SerializedName("CheckerUserID")
    private long checkerUserID;

    @SerializedName("ServiceGroupID")
    private long serviceGroupID;

    /**
     * Kept as the raw string from the server; no getter here turns it into a boolean.
     */
    @SerializedName("IsDeleted")
    private String isDeleted;

    @SerializedName("EmployeeServiceStatus")
    private int employeeServiceStatus;

    @SerializedName("Reason")
    private String reason;

    @SerializedName("Remark")
    private String remark;

    @SerializedName("FileName")
    private String fileName;

    @SerializedName("AppTaskID")
    private int appTaskID;

    @SerializedName("ApproveNote")
    private String approveNote;

    /**
     * Held apart from employeeServiceStatus; both default to 0 and neither is checked against the
     * other here.
     */
    @SerializedName("ApprovedServiceStatus")
    private int approvedServiceStatus;

    @SerializedName("CompleteUserID")
    private long completeUserID;

    /**
     * Date fields are parsed by whatever date handling the Gson instance that reads this model
     * uses.
     */
    @SerializedName("CreateTime")
    private Date createTime;

    /**
     * The capital first letter only affects Java code and Java serialization. The JSON key comes
     * from the annotation, but renaming the field would drop this value from already serialized
     * instances.
     */
    @SerializedName("CompleteTime")
    private Date CompleteTime;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("ServiceSubTypeName")
    private String serviceSubTypeName;

    @SerializedName("ChangeFromService")
    private String changeFromService;

    @SerializedName("ApproversFullName")
    private String approversFullName;

    @SerializedName("ApproveTime")
    private Date approveTime;

    @SerializedName("ServiceGroupName")
    private String serviceGroupName;

    @SerializedName("HintNote")
    private String hintNote;

    /**
     * Paired with hintNote in the way documentName and documentNameE are paired, but nothing in
     * this class picks one by locale; callers must choose.
     */
    @SerializedName("HintNoteE")
    private String hintNoteE;

    @SerializedName("RemarkProcess")
    private String RemarkProcess;

    /**
     * Both file-visibility values stay raw strings, unlike isVisibleForApprove, which has a
     * boolean getter.
     */
    @SerializedName("IsVisibleFileServiceType")
    private String isVisibleFileServiceType;

    @SerializedName("IsVisibleFileServiceSubType")
    private String isVisibleFileServiceSubType;

    @SerializedName("CompleteFullName")
    private String completeFullName;

    /**
     * Stored as the server's string; read it through getIsVisibleForApprove, which reduces it to
     * true or false.
     */
    @SerializedName("IsVisibleForApprove")
    private String isVisibleForApprove;

    /**
     * A boxed Integer, so it is null when the key is absent or JSON null. Code that unboxes it to
     * int must check for null first.
     */
    @SerializedName("TaskStatus")
    private Integer taskStatus;

    /**
     * This key starts with a lowercase letter while the others start with a capital. Gson matches
     * keys case-sensitively, so the JSON must send exactly "fullName".
     */
    @SerializedName("fullName")
    private String fullName;

    @SerializedName("ContactPhotoFile")
    private String ContactPhotoFile;


    public long getEmployeeServiceID() {
        return employeeServiceID;
    }

    public void setEmployeeServiceID(long employeeServiceID) {
        this.employeeServiceID = employeeServiceID;
    }

    public long getServiceTypeID() {
        return serviceTypeID;
    }

    public void setServiceTypeID(long serviceTypeID) {
        this.serviceTypeID = serviceTypeID;
    }

    public long getServiceSubTypeID() {
        return serviceSubTypeID;
    }

    public void setServiceSubTypeID(long serviceSubTypeID) {
        this.serviceSubTypeID = serviceSubTypeID;
    }

    public String getServiceOtherText() {
        return serviceOtherText;
    }

    public void setServiceOtherText(String serviceOtherText) {
        this.serviceOtherText = serviceOtherText;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public long getCheckerUserID() {
        return checkerUserID;
    }

    public void setCheckerUserID(long checkerUserID) {
        this.checkerUserID = checkerUserID;
    }

    public long getServiceGroupID() {
        return serviceGroupID;
    }

    public void setServiceGroupID(long serviceGroupID) {
        this.serviceGroupID = serviceGroupID;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getEmployeeServiceStatus() {
        return employeeServiceStatus;
    }

    public void setEmployeeServiceStatus(int employeeServiceStatus) {
        this.employeeServiceStatus = employeeServiceStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getAppTaskID() {
        return appTaskID;
    }

    public void setAppTaskID(int appTaskID) {
        this.appTaskID = appTaskID;
    }

    public String getApproveNote() {
        return approveNote;
    }

    public void setApproveNote(String approveNote) {
        this.approveNote = approveNote;
    }

    public int getApprovedServiceStatus() {
        return approvedServiceStatus;
    }

    public void setApprovedServiceStatus(int approvedServiceStatus) {
        this.approvedServiceStatus = approvedServiceStatus;
    }

    public long getCompleteUserID() {
        return completeUserID;
    }

    public void setCompleteUserID(long completeUserID) {
        this.completeUserID = completeUserID;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getCompleteTime() {
        return CompleteTime;
    }

    /**
     * The field and parameter differ only in case, so the plain assignment sets the field without
     * needing this.
     */
    public void setCompleteTime(Date completeTime) {
        CompleteTime = completeTime;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceSubTypeName() {
        return serviceSubTypeName;
    }

    public void setServiceSubTypeName(String serviceSubTypeName) {
        this.serviceSubTypeName = serviceSubTypeName;
    }

    public String getChangeFromService() {
        return changeFromService;
    }

    public void setChangeFromService(String changeFromService) {
        this.changeFromService = changeFromService;
    }

    public String getApproversFullName() {
        return approversFullName;
    }

    public void setApproversFullName(String approversFullName) {
        this.approversFullName = approversFullName;
    }

    public Date getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
    }

    public String getServiceGroupName() {
        return serviceGroupName;
    }

    public void setServiceGroupName(String serviceGroupName) {
        this.serviceGroupName = serviceGroupName;
    }

    public String getHintNote() {
        return hintNote;
    }

    public void setHintNote(String hintNote) {
        this.hintNote = hintNote;
    }

    public String getHintNoteE() {
        return hintNoteE;
    }

    public void setHintNoteE(String hintNoteE) {
        this.hintNoteE = hintNoteE;
    }

    public String getRemarkProcess() {
        return RemarkProcess;
    }

    public void setRemarkProcess(String remarkProcess) {
        RemarkProcess = remarkProcess;
    }

    public String getIsVisibleFileServiceType() {
        return isVisibleFileServiceType;
    }

    public void setIsVisibleFileServiceType(String isVisibleFileServiceType) {
        this.isVisibleFileServiceType = isVisibleFileServiceType;
    }

    public String getIsVisibleFileServiceSubType() {
        return isVisibleFileServiceSubType;
    }

    public void setIsVisibleFileServiceSubType(String isVisibleFileServiceSubType) {
        this.isVisibleFileServiceSubType = isVisibleFileServiceSubType;
    }

    public String getCompleteFullName() {
        return completeFullName;
    }

    public void setCompleteFullName(String completeFullName) {
        this.completeFullName = completeFullName;
    }

    /**
     * Returns true only for the exact, case-sensitive string "Y". So "Y" gives true, while "y",
     * "N", "" and null all give false.
     */
    public boolean getIsVisibleForApprove() {
        if (isVisibleForApprove == null) return false;
        return isVisibleForApprove != null && isVisibleForApprove.equals("Y");
    }

    public void setIsVisibleForApprove(String isVisibleForApprove) {
        this.isVisibleForApprove = isVisibleForApprove;
    }

    /**
     * May return null; see the note on the field.
     */
    public Integer getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getContactPhotoFile() {
        return ContactPhotoFile;
    }

    /**
     * Assigns directly because the field name is capitalised and does not clash with the
     * parameter.
     */
    public void setContactPhotoFile(String contactPhotoFile) {
        ContactPhotoFile = contactPhotoFile;
    }
}
