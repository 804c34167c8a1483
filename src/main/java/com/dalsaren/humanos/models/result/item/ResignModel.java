/*
 * Holds one resignation request as Gson reads it from JSON, plus whatever ContactReqInfo
 * contributes. Each field is bound to its JSON key by @SerializedName rather than by the Java
 * field name. The getters and setters only read and write the fields, with no checks or conversion
 * between them.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ContactReqInfo;

import java.io.Serializable;
import java.util.Date;

public class ResignModel extends ContactReqInfo implements Serializable {
    /**
     * The ID fields are boxed Integer, so a key missing from the JSON leaves them null rather than
     * 0, and unboxing one into an int then throws NullPointerException.
     */
    @SerializedName("RequestResignationID")
    private Integer requestResignationID;
    @SerializedName("ReqResignationTemplateID")
    private Integer reqResignationTemplateID;
    @SerializedName("UserID")
    private Integer userID;
    /**
     * The Date fields hold whatever Gson's date parsing produced, and the getters below hand back
     * that same Date object, so mutating the returned value changes this model too.
     */
    @SerializedName("OnDate")
    private Date onDate;
    @SerializedName("EndWorkingDate")
    private Date endWorkingDate;
    @SerializedName("ReturnAssetDate")
    private Date returnAssetDate;
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    @SerializedName("RequestNote")
    private String requestNote;
    /**
     * Unlike the IDs, this is a primitive int, so an absent or null status reads as 0 and cannot
     * be told apart from a real status of 0.
     */
    @SerializedName("ReqResignationStatus")
    private int reqResignationStatus;
    @SerializedName("PhotoFile")
    private String photoFile;
    @SerializedName("FullName")
    private String fullName;
    @SerializedName("WorkPositionName")
    private String workPositionName;
    @SerializedName("ApproveNote")
    private String approveNote;
    @SerializedName("RunningNo")
    private String runningNo;
    /**
     * The capitalised field name has no effect on JSON, since the key comes from the annotation. A
     * missing deposit stays null, so callers must check it before unboxing to a double.
     */
    @SerializedName("SecurityDeposit")
    private Double SecurityDeposit;

    public Integer getRequestResignationID() {
        return requestResignationID;
    }

    public void setRequestResignationID(Integer requestResignationID) {
        this.requestResignationID = requestResignationID;
    }

    public Integer getReqResignationTemplateID() {
        return reqResignationTemplateID;
    }

    public void setReqResignationTemplateID(Integer reqResignationTemplateID) {
        this.reqResignationTemplateID = reqResignationTemplateID;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Date getOnDate() {
        return onDate;
    }

    public void setOnDate(Date onDate) {
        this.onDate = onDate;
    }

    public Date getEndWorkingDate() {
        return endWorkingDate;
    }

    public void setEndWorkingDate(Date endWorkingDate) {
        this.endWorkingDate = endWorkingDate;
    }

    public Date getReturnAssetDate() {
        return returnAssetDate;
    }

    public void setReturnAssetDate(Date returnAssetDate) {
        this.returnAssetDate = returnAssetDate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRequestNote() {
        return requestNote;
    }

    public void setRequestNote(String requestNote) {
        this.requestNote = requestNote;
    }

    public int getReqResignationStatus() {
        return reqResignationStatus;
    }

    public void setReqResignationStatus(int reqResignationStatus) {
        this.reqResignationStatus = reqResignationStatus;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(String photoFile) {
        this.photoFile = photoFile;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getWorkPositionName() {
        return workPositionName;
    }

    public void setWorkPositionName(String workPositionName) {
        this.workPositionName = workPositionName;
    }

    public String getApproveNote() {
        return approveNote;
    }

    public void setApproveNote(String approveNote) {
        this.approveNote = approveNote;
    }

    public String getRunningNo() {
        return runningNo;
    }

    public void setRunningNo(String runningNo) {
        this.runningNo = runningNo;
    }

    public Double getSecurityDeposit() {
        return SecurityDeposit;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so this plain
     * assignment targets the field without needing this.
     */
    public void setSecurityDeposit(Double securityDeposit) {
        SecurityDeposit = securityDeposit;
    }
}
