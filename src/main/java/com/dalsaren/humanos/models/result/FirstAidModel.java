/*
 * Holds one first-aid record in the shape Gson reads from and writes to JSON. Each @SerializedName
 * string fixes the exact JSON key, so a Java field can be renamed freely, but editing the
 * annotation text changes which key is matched. The class adds its own fields to those inherited
 * from ContactReqInfo and is marked Serializable. Every accessor only reads or writes its backing
 * field, with no checks, conversion or derived values, so callers get exactly what the JSON held,
 * including null.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * The mix of boxed and primitive types decides what a missing or null JSON value leaves behind.
 * Integer and Date fields stay null, while int fields such as SickLeaveDay, StartLocationID and
 * ApproveBy stay 0. For those int fields, a real 0 cannot be told apart from an absent key.
 */
public class FirstAidModel extends ContactReqInfo implements Serializable {
    /**
     * Kept as raw text rather than a boolean, so getIsDeleted hands back whatever string the JSON
     * carried, and callers must compare it themselves.
     */
    @SerializedName("IsDeleted")
    private String IsDeleted;
    /**
     * All Date fields are parsed with the date handling of the Gson instance doing the decoding; a
     * date string it cannot parse makes the whole decode fail with a syntax exception.
     */
    @SerializedName("CreateTime")
    private Date CreateTime;
    @SerializedName("CreateBy")
    private Integer CreateBy;
    @SerializedName("UpdateTime")
    private Date UpdateTime;
    @SerializedName("UpdateBy")
    private Integer UpdateBy;
    /**
     * The person's name, code and mobile number are stored directly on the record as plain
     * strings, next to whatever ContactReqInfo supplies.
     */
    @SerializedName("FullName")
    private String fullName;
    @SerializedName("ContactCode")
    private String contactCode;
    @SerializedName("Mobile")
    private String mobile;
    /**
     * Location names for the clock-in and clock-out side are text only; the matching numeric IDs
     * are the separate StartLocationID and EndLocationID fields.
     */
    @SerializedName("LocationNameIn")
    private String LocationNameIn;
    @SerializedName("LocationNameOut")
    private String LocationNameOut;
    @SerializedName("AsstStaffTelePhone")
    private String asstStaffTelePhone;
    @SerializedName("AsstStaffName")
    private String asstStaffName;

    @SerializedName("RestTimeStart")
    private Date RestTimeStart;
    @SerializedName("RestTimeEnd")
    private Date RestTimeEnd;
    @SerializedName("SickLeaveStart")
    private Date SickLeaveStart;
    @SerializedName("SickLeaveEnd")
    private Date SickLeaveEnd;
    /**
     * As a primitive int, a fractional day count in the JSON, for example 1.5, cannot be read into
     * this field and fails the decode, while a missing key leaves 0.
     */
    @SerializedName("SickLeaveDay")
    private int SickLeaveDay;

    /**
     * Boxed, so the value stays null when the key is absent, which lets callers tell a missing ID
     * from an ID of 0.
     */
    @SerializedName("FirstAidID")
    private Integer firstAidID;
    @SerializedName("FirstAidStatus")
    private Integer firstAidStatus;
    @SerializedName("FirstAidDate")
    private Date firstAidDate;
    @SerializedName("Line")
    private String line;
    @SerializedName("Disease")
    private String disease;
    @SerializedName("UserID")
    private Integer userID;

    /**
     * Clock-in time pairs with StartLocationID and StartBeaconID below; the time can be null while
     * the two int IDs read 0, so callers should check the time before trusting the IDs.
     */
    @SerializedName("FirstAidClockIn")
    private Date firstAidClockIn;

    @SerializedName("StartLocationID")
    private int startLocationID;
    @SerializedName("StartBeaconID")
    private int startBeaconID;

    /**
     * Clock-out time pairs with EndLocationID and EndBeaconID in the same way as the clock-in
     * group above.
     */
    @SerializedName("FirstAidClockOut")
    private Date firstAidClockOut;

    @SerializedName("EndLocationID")
    private int endLocationID;
    @SerializedName("EndBeaconID")
    private int EndBeaconID;

    @SerializedName("RequestBy")
    private Integer RequestBy;
    @SerializedName("RequestTime")
    private Date RequestTime;
    /**
     * ApproveUserID is boxed and null when absent, whereas ApproveBy below is an int and reads 0
     * when absent, so the two need different missing-value checks.
     */
    @SerializedName("ApproveUserID")
    private Integer ApproveUserID;
    @SerializedName("ApproveBy")
    private int ApproveBy;
    /**
     * Public as well as having a getter and setter, so code can read and write it directly without
     * going through the accessors; AppTaskID below is the same.
     */
    @SerializedName("ApproveNote")
    public String ApproveNote;
    @SerializedName("ApproveTime")
    private Date ApproveTime;
    @SerializedName("AppTaskID")
    public int AppTaskID;
    @SerializedName("FirstAidOption")
    private Integer FirstAidOption;

    public Integer getFirstAidID() {
        return firstAidID;
    }

    public void setFirstAidID(Integer firstAidID) {
        this.firstAidID = firstAidID;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Integer getFirstAidStatus() {
        return firstAidStatus;
    }

    public void setFirstAidStatus(Integer firstAidStatus) {
        this.firstAidStatus = firstAidStatus;
    }

    public Date getFirstAidDate() {
        return firstAidDate;
    }

    public void setFirstAidDate(Date firstAidDate) {
        this.firstAidDate = firstAidDate;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public Date getFirstAidClockIn() {
        return firstAidClockIn;
    }

    public void setFirstAidClockIn(Date firstAidClockIn) {
        this.firstAidClockIn = firstAidClockIn;
    }

    public int getStartLocationID() {
        return startLocationID;
    }

    public void setStartLocationID(int startLocationID) {
        this.startLocationID = startLocationID;
    }

    public int getStartBeaconID() {
        return startBeaconID;
    }

    public void setStartBeaconID(int startBeaconID) {
        this.startBeaconID = startBeaconID;
    }

    public Date getFirstAidClockOut() {
        return firstAidClockOut;
    }

    public void setFirstAidClockOut(Date firstAidClockOut) {
        this.firstAidClockOut = firstAidClockOut;
    }

    public int getEndLocationID() {
        return endLocationID;
    }

    public void setEndLocationID(int endLocationID) {
        this.endLocationID = endLocationID;
    }

    public int getEndBeaconID() {
        return EndBeaconID;
    }

    /**
     * The parameter differs from the field only in letter case, so the bare assignment targets the
     * field without needing a this qualifier.
     */
    public void setEndBeaconID(int endBeaconID) {
        EndBeaconID = endBeaconID;
    }

    public Integer getRequestBy() {
        return RequestBy;
    }

    public void setRequestBy(Integer requestBy) {
        RequestBy = requestBy;
    }

    public Date getRequestTime() {
        return RequestTime;
    }

    public void setRequestTime(Date requestTime) {
        RequestTime = requestTime;
    }

    public Integer getApproveUserID() {
        return ApproveUserID;
    }

    public void setApproveUserID(Integer approveUserID) {
        ApproveUserID = approveUserID;
    }

    public int getApproveBy() {
        return ApproveBy;
    }

    public void setApproveBy(int approveBy) {
        ApproveBy = approveBy;
    }

    public String getApproveNote() {
        return ApproveNote;
    }

    public void setApproveNote(String approveNote) {
        ApproveNote = approveNote;
    }

    public Date getApproveTime() {
        return ApproveTime;
    }

    public void setApproveTime(Date approveTime) {
        ApproveTime = approveTime;
    }

    public int getAppTaskID() {
        return AppTaskID;
    }

    public void setAppTaskID(int appTaskID) {
        AppTaskID = appTaskID;
    }

    public Integer getFirstAidOption() {
        return FirstAidOption;
    }

    public void setFirstAidOption(Integer firstAidOption) {
        FirstAidOption = firstAidOption;
    }

    public Date getRestTimeStart() {
        return RestTimeStart;
    }

    public void setRestTimeStart(Date restTimeStart) {
        RestTimeStart = restTimeStart;
    }

    public Date getRestTimeEnd() {
        return RestTimeEnd;
    }

    public void setRestTimeEnd(Date restTimeEnd) {
        RestTimeEnd = restTimeEnd;
    }

    public Date getSickLeaveStart() {
        return SickLeaveStart;
    }

    public void setSickLeaveStart(Date sickLeaveStart) {
        SickLeaveStart = sickLeaveStart;
    }

    public Date getSickLeaveEnd() {
        return SickLeaveEnd;
    }

    public void setSickLeaveEnd(Date sickLeaveEnd) {
        SickLeaveEnd = sickLeaveEnd;
    }

    public int getSickLeaveDay() {
        return SickLeaveDay;
    }

    public void setSickLeaveDay(int sickLeaveDay) {
        SickLeaveDay = sickLeaveDay;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    public Date getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Date createTime) {
        CreateTime = createTime;
    }

    public Integer getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(Integer createBy) {
        CreateBy = createBy;
    }

    public Date getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(Date updateTime) {
        UpdateTime = updateTime;
    }

    public Integer getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(Integer updateBy) {
        UpdateBy = updateBy;
    }


    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getContactCode() {
        return contactCode;
    }

    public void setContactCode(String contactCode) {
        this.contactCode = contactCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLocationNameIn() {
        return LocationNameIn;
    }

    public void setLocationNameIn(String locationNameIn) {
        LocationNameIn = locationNameIn;
    }

    public String getLocationNameOut() {
        return LocationNameOut;
    }

    public void setLocationNameOut(String locationNameOut) {
        LocationNameOut = locationNameOut;
    }

    public String getAsstStaffName() {
        return asstStaffName;
    }

    public void setAsstStaffName(String asstStaffName) {
        this.asstStaffName = asstStaffName;
    }

    public String getAsstStaffTelePhone() {
        return asstStaffTelePhone;
    }

    public void setAsstStaffTelePhone(String asstStaffTelePhone) {
        this.asstStaffTelePhone = asstStaffTelePhone;
    }

}
