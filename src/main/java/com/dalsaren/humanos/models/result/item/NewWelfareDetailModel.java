/*
 * Carries one welfare claim detail line decoded by Gson, adding its own SerializedName fields to
 * those inherited from ContactReqInfo, and is Serializable so the object can be passed whole. Most
 * members are plain getters and setters over the JSON values. A few JSON Y/N strings are exposed
 * as booleans: getIsForRelative and getIsRequiredLocation return true only for exactly "Y", and
 * setIsRequiredLocation writes "Y" or "N" back. Amounts, rates and mileage mix boxed Double with
 * primitive double, which decides whether a missing value reads as null or as 0.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ContactReqInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class NewWelfareDetailModel extends ContactReqInfo implements Serializable {

    @SerializedName("WelfareDetailID")
    private long welfareDetailID;

    @SerializedName("WelfareID")
    private long welfareID;

    @SerializedName("WelfareTypeID")
    private long welfareTypeID;

    /**
     * Boxed, so it stays null when the JSON lacks ComPay, unlike empPay below, which reads 0.0.
     * Callers must check for null before unboxing it.
     */
    @SerializedName("ComPay")
    private Double comPay;

    /**
     * Primitive, so an absent EmpPay and an explicit 0 both read as 0.0.
     */
    @SerializedName("EmpPay")
    private double empPay;

    @SerializedName("Total")
    private Double total;

    @SerializedName("Reason")
    private String reason;

    @SerializedName("RelativeType")
    private long relativeType;

    @SerializedName("RelFName")
    private String relFName;

    @SerializedName("RelLName")
    private String relLName;

    @SerializedName("HospitalID")
    private long hospitalID;

    @SerializedName("HospitalName")
    private String hospitalName;

    @SerializedName("DiagnosisNote")
    private String diagnosisNote;

    @SerializedName("ReferralFileName")
    private String referralFileName;

    /**
     * The decoding Gson instance parses these Date fields, so the server's date text must match
     * the format it accepts.
     */
    @SerializedName("TreatmentDate")
    private Date treatmentDate;

    @SerializedName("CreateTime")
    private Date createTime;

    @SerializedName("CreateBy")
    private long createBy;

    @SerializedName("UpdateTime")
    private Date updateTime;

    @SerializedName("UpdateBy")
    private long updateBy;

    @SerializedName("WelfareName")
    private String welfareName;

    @SerializedName("HospitalNameText")
    private String hospitalNameText;

    /**
     * Boxed Integer, so null shows that the key was absent, which a primitive could not show.
     */
    @SerializedName("PhotoOption")
    private Integer photoOption;

    /**
     * Kept as the raw JSON string. Read it through getIsForRelative, which turns it into a
     * boolean.
     */
    @SerializedName("IsForRelative")
    private String isForRelative;

    @SerializedName("ParentID")
    private long parentID;

    /**
     * Primitive double like empPay, so a missing ComRespRate reads as 0.0.
     */
    @SerializedName("ComRespRate")
    private double comRespRate;

    @SerializedName("DisplayWelfareName")
    private String displayWelfareName;

    @SerializedName("DisplayWelfareName2")
    private String displayWelfareName2;

    @SerializedName("FromLocationOther")
    private String fromLocationOther;

    /**
     * The two distances are primitive ints that read 0 when missing. The mileage readings below
     * are boxed Doubles and read null instead.
     */
    @SerializedName("FromDistance")
    private int fromDistance;

    @SerializedName("Amount")
    private Double amount;

    @SerializedName("ToDistance")
    private int toDistance;

    @SerializedName("ToLocationOther")
    private String toLocationOther;

    @SerializedName("MileageStart")
    private Double mileageStart;

    @SerializedName("MileageEnd")
    private Double mileageEnd;

    @SerializedName("ProjectID")
    private Integer projectID;

    @SerializedName("ProjectName")
    private String projectName;

    /**
     * Stored as text so Gson can fill it straight from JSON, but the accessors expose it only as a
     * boolean.
     */
    @SerializedName("IsRequiredLocation")
    private String isRequiredLocation;

    @SerializedName("WelfareRate")
    private Double welfareRate;

    /**
     * welfareTypeOption and welfareOption are primitive ints, so each reads 0 when its key is
     * absent.
     */
    @SerializedName("WelfareTypeOption")
    private int welfareTypeOption;

    @SerializedName("WelfareDesc")
    private String welfareDesc;

    @SerializedName("WelfareOption")
    private int welfareOption;

    /**
     * The field name starts with a capital letter, but Gson maps it through the SerializedName
     * key, so renaming the field does not change the JSON key.
     */
    @SerializedName("QuotaPerYear")
    private Double QuotaPerYear;



    public long getWelfareDetailID() {
        return welfareDetailID;
    }

    public void setWelfareDetailID(long welfareDetailID) {
        this.welfareDetailID = welfareDetailID;
    }

    public long getWelfareID() {
        return welfareID;
    }

    public void setWelfareID(long welfareID) {
        this.welfareID = welfareID;
    }

    public long getWelfareTypeID() {
        return welfareTypeID;
    }

    public void setWelfareTypeID(long welfareTypeID) {
        this.welfareTypeID = welfareTypeID;
    }

    public Double getComPay() {
        return comPay;
    }

    public void setComPay(Double comPay) {
        this.comPay = comPay;
    }

    public double getEmpPay() {
        return empPay;
    }

    public void setEmpPay(double empPay) {
        this.empPay = empPay;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getRelativeType() {
        return relativeType;
    }

    public void setRelativeType(long relativeType) {
        this.relativeType = relativeType;
    }

    public String getRelFName() {
        return relFName;
    }

    public void setRelFName(String relFName) {
        this.relFName = relFName;
    }

    public String getRelLName() {
        return relLName;
    }

    public void setRelLName(String relLName) {
        this.relLName = relLName;
    }

    public long getHospitalID() {
        return hospitalID;
    }

    public void setHospitalID(long hospitalID) {
        this.hospitalID = hospitalID;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDiagnosisNote() {
        return diagnosisNote;
    }

    public void setDiagnosisNote(String diagnosisNote) {
        this.diagnosisNote = diagnosisNote;
    }

    public String getReferralFileName() {
        return referralFileName;
    }

    public void setReferralFileName(String referralFileName) {
        this.referralFileName = referralFileName;
    }

    public Date getTreatmentDate() {
        return treatmentDate;
    }

    public void setTreatmentDate(Date treatmentDate) {
        this.treatmentDate = treatmentDate;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(long createBy) {
        this.createBy = createBy;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(long updateBy) {
        this.updateBy = updateBy;
    }

    public String getWelfareName() {
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }

    public String getHospitalNameText() {
        return hospitalNameText;
    }

    public void setHospitalNameText(String hospitalNameText) {
        this.hospitalNameText = hospitalNameText;
    }

    public Integer getPhotoOption() {
        return photoOption;
    }

    public void setPhotoOption(Integer photoOption) {
        this.photoOption = photoOption;
    }

    /**
     * Returns true only when the string is exactly "Y". Null, empty, lower-case "y", "N" or any
     * other text give false; for example, "Y" gives true and "yes" gives false.
     */
    public boolean getIsForRelative() {
        if (isForRelative != null) {
            if (!isForRelative.isEmpty()) {
                return isForRelative.equals("Y");
            }
        }
        return false;
    }

    /**
     * Unlike setIsRequiredLocation, this takes the raw string, so any text can be stored, and only
     * "Y" later reads back as true.
     */
    public void setIsForRelative(String isForRelative) {
        this.isForRelative = isForRelative;
    }

    public long getParentID() {
        return parentID;
    }

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }

    public double getComRespRate() {
        return comRespRate;
    }

    public void setComRespRate(double comRespRate) {
        this.comRespRate = comRespRate;
    }

    public String getDisplayWelfareName() {
        return displayWelfareName;
    }

    public void setDisplayWelfareName(String displayWelfareName) {
        this.displayWelfareName = displayWelfareName;
    }

    public String getDisplayWelfareName2() {
        return displayWelfareName2;
    }

    public void setDisplayWelfareName2(String displayWelfareName2) {
        this.displayWelfareName2 = displayWelfareName2;
    }

    public String getFromLocationOther() {
        return fromLocationOther;
    }

    public void setFromLocationOther(String fromLocationOther) {
        this.fromLocationOther = fromLocationOther;
    }

    public int getFromDistance() {
        return fromDistance;
    }

    public void setFromDistance(int fromDistance) {
        this.fromDistance = fromDistance;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public int getToDistance() {
        return toDistance;
    }

    public void setToDistance(int toDistance) {
        this.toDistance = toDistance;
    }

    public String getToLocationOther() {
        return toLocationOther;
    }

    public void setToLocationOther(String toLocationOther) {
        this.toLocationOther = toLocationOther;
    }

    public Double getMileageStart() {
        return mileageStart;
    }

    public void setMileageStart(Double mileageStart) {
        this.mileageStart = mileageStart;
    }

    public Double getMileageEnd() {
        return mileageEnd;
    }

    public void setMileageEnd(Double mileageEnd) {
        this.mileageEnd = mileageEnd;
    }

    public Integer getProjectID() {
        return projectID;
    }

    public void setProjectID(Integer projectID) {
        this.projectID = projectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Objects.equals stops a null field from throwing and returns false for it, so true comes only
     * from exactly "Y".
     */
    public boolean getIsRequiredLocation() {
        return Objects.equals(isRequiredLocation, "Y");
    }

    /**
     * Turns the boolean back into "Y" or "N", so a value set here reads back unchanged through
     * getIsRequiredLocation.
     */
    public void setIsRequiredLocation(boolean isRequiredLocation) {
        this.isRequiredLocation = isRequiredLocation ? "Y" : "N";
    }

    public Double getWelfareRate() {
        return welfareRate;
    }

    public void setWelfareRate(Double welfareRate) {
        this.welfareRate = welfareRate;
    }

    public int getWelfareTypeOption() {
        return welfareTypeOption;
    }

    public void setWelfareTypeOption(int welfareTypeOption) {
        this.welfareTypeOption = welfareTypeOption;
    }

    public String getWelfareDesc() {
        return welfareDesc;
    }

    public void setWelfareDesc(String welfareDesc) {
        this.welfareDesc = welfareDesc;
    }

    public Double getQuotaPerYear() {
        return QuotaPerYear;
    }

    public void setQuotaPerYear(Double quotaPerYear) {
        QuotaPerYear = quotaPerYear;
    }

    /**
     * Returns the WelfareOption value as Gson set it, or 0 when the key was absent.
     */
    public int getWelfareOption() {
        return welfareOption;
    }


}
