/*
 * Gson-mapped, Serializable record of one step in an approval flow: who acted (names with T and E
 * suffixes, an employee code, a photo file), when, with which remark, its sequence, level, method
 * and status codes, and links to the previous and next task ids. Getters and setters pass values
 * through unchanged, except getIsFinishedFlow, which turns the text flag into a boolean. The
 * numeric codes are kept as raw ints and are not interpreted here.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class ApprovalTaskItem implements Serializable {

    /**
     * AppTaskID is an int, but prevTaskId and nextTaskId are long, so assigning a link value into
     * this field needs a narrowing cast.
     */
    @SerializedName("AppTaskID")
    private int AppTaskID;
    @SerializedName("NextTaskID")
    private long nextTaskId;
    @SerializedName("FullNameT")
    private String FullNameT;
    @SerializedName("FullNameE")
    private String FullNameE;
    @SerializedName("SeqNo")
    private int SeqNo;
    @SerializedName("ApprovalLevel")
    private int ApprovalLevel;
    @SerializedName("TaskLevel")
    private int TaskLevel;
    @SerializedName("ActionTime")
    private Date ActionTime;
    @SerializedName("Remark")
    private String Remark;
    /**
     * Stored under the JSON keys LastedApproverTH and LastedApproverEN even though the Java names
     * say ExtraFullname. Gson uses the annotation, so only the key text has to match the server.
     */
    @SerializedName("LastedApproverTH")
    private String ExtraFullnameT;
    @SerializedName("LastedApproverEN")
    private String ExtraFullnameE;
    @SerializedName("PrevTaskID")
    private long prevTaskId;
    @SerializedName("TaskStatus")
    private int TaskStatus;
    @SerializedName("PhotoFile")
    private String photoFile;
    @SerializedName("EmployeeCode")
    private String employeeCode;
    /**
     * Kept as the raw string; getIsFinishedFlow derives the boolean again on each call.
     */
    @SerializedName("IsFinishedFlow")
    private String isFinishedFlow;
    @SerializedName("Description")
    private String description;
    @SerializedName("ApprovalType")
    private int approvalType;
    @SerializedName("ApprovalMethod")
    private int ApprovalMethod;
    /**
     * status and TaskStatus are separate fields, filled from the JSON keys Status and TaskStatus.
     */
    @SerializedName("Status")
    private int status;

    public int getAppTaskID() {
        return AppTaskID;
    }

    public void setAppTaskID(int appTaskID) {
        AppTaskID = appTaskID;
    }

    public String getFullNameT() {
        return FullNameT;
    }

    public void setFullNameT(String fullNameT) {
        FullNameT = fullNameT;
    }

    public String getFullNameE() {
        return FullNameE;
    }

    public void setFullNameE(String fullNameE) {
        FullNameE = fullNameE;
    }

    public int getSeqNo() {
        return SeqNo;
    }

    public void setSeqNo(int seqNo) {
        SeqNo = seqNo;
    }

    public int getApprovalMethod() {
        return ApprovalMethod;
    }

    public void setApprovalMethod(int approvalMethod) {
        ApprovalMethod = approvalMethod;
    }

    public int getApprovalLevel() {
        return ApprovalLevel;
    }

    public void setApprovalLevel(int approvalLevel) {
        ApprovalLevel = approvalLevel;
    }

    public int getTaskLevel() {
        return TaskLevel;
    }

    public void setTaskLevel(int taskLevel) {
        TaskLevel = taskLevel;
    }

    public Date getActionTime() {
        return ActionTime;
    }

    public void setActionTime(Date actionTime) {
        ActionTime = actionTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getExtraFullnameT() {
        return ExtraFullnameT;
    }

    public void setExtraFullnameT(String extraFullnameT) {
        ExtraFullnameT = extraFullnameT;
    }

    public String getExtraFullnameE() {
        return ExtraFullnameE;
    }

    public void setExtraFullnameE(String extraFullnameE) {
        ExtraFullnameE = extraFullnameE;
    }

    public int getTaskStatus() {
        return TaskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        TaskStatus = taskStatus;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(String photoFile) {
        this.photoFile = photoFile;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    /**
     * Returns true only for exactly "Y", and the check is case-sensitive, so "N", "y" or any other
     * text gives false. equals is called on the field itself, so it must already be set, by Gson
     * or by setIsFinishedFlow, before this method runs.
     */
    public boolean getIsFinishedFlow() {
        return isFinishedFlow.equals("Y");
    }

    /**
     * Takes the raw text, so a caller passes "Y" to mark the flow finished; a boolean cannot be
     * passed directly.
     */
    public void setIsFinishedFlow(String isFinishedFlow) {
        this.isFinishedFlow = isFinishedFlow;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getPrevTaskId() {
        return prevTaskId;
    }

    public void setPrevTaskId(long prevTaskId) {
        this.prevTaskId = prevTaskId;
    }

    public long getNextTaskId() {
        return nextTaskId;
    }

    public void setNextTaskId(long nextTaskId) {
        this.nextTaskId = nextTaskId;
    }

    public int getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(int approvalType) {
        this.approvalType = approvalType;
    }
}
