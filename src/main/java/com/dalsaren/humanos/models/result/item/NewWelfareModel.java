/*
 * Maps one JSON object to a Java object through Gson. Each field's @SerializedName gives the
 * exact, case-sensitive key the field is read from and written to. The getters and setters copy
 * values in and out with no checks and no derived state. The one exception is
 * getIsVisibleForApprove, which turns a stored string into a boolean. The class extends
 * ContactReqInfo, so whatever that class declares is part of each instance, and it implements
 * Serializable, so a whole instance, including its nested models, can go through Java
 * serialization.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ContactReqInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * Java serialization writes every non-transient field, so the nested NewWelfareDetailModel and
 * NewWelfareTypeModel values must themselves be Serializable, or writing an instance fails with
 * NotSerializableException.
 */
public class NewWelfareModel extends ContactReqInfo implements Serializable {
    /**
     * Identifier fields declared as primitive long, like this one, stay 0 when the key is missing
     * from the JSON or set to null there. A 0 therefore cannot be told apart from an absent value.
     */
    @SerializedName("WelfareID")
    private long welfareID;
    @SerializedName("UserID")
    private long userID;
    @SerializedName("OnDate")
    private Date onDate;
    @SerializedName("DocNo")
    private String docNo;
    /**
     * The three money totals use boxed Double, so unlike the primitive IDs they stay null when the
     * key is absent. Callers that unbox them into double must check for null first, or the
     * unboxing throws NullPointerException.
     */
    @SerializedName("TotalComPay")
    private Double totalComPay;
    @SerializedName("TotalEmpPay")
    private Double totalEmpPay;
    @SerializedName("Total")
    private Double total;
    /**
     * A boxed Integer like the totals, so a missing status stays null. The numeric code is passed
     * through as received; nothing in this class maps it to a meaning.
     */
    @SerializedName("WelfareStatus")
    private Integer welfareStatus;
    /**
     * Kept as the raw string sent in the JSON. Unlike isVisibleForApprove, no getter here turns it
     * into a boolean, so callers compare the text themselves.
     */
    @SerializedName("IsDeleted")
    private String isDeleted;
    @SerializedName("ApproveTime")
    private Date approveTime;
    @SerializedName("ApproveBy")
    private long approveBy;
    @SerializedName("ApproveNote")
    private String approveNote;
    @SerializedName("AppTaskID")
    private long appTaskID;
    @SerializedName("IsReaded")
    private String isReaded;
    @SerializedName("PaymentStatus")
    private Integer paymentStatus;
    /**
     * The Java field starts with a capital letter, but Gson matches on the annotation, so the JSON
     * key is PaymentDate either way. Renaming the field leaves the wire format unchanged, while
     * editing the annotation changes it.
     */
    @SerializedName("PaymentDate")
    private Date PaymentDate;
    @SerializedName("PayerFullName")
    private String payerFullName;
    @SerializedName("WelfareType")
    private Integer welfareType;
    /**
     * Capitalised field name like PaymentDate; the JSON key still comes only from the annotation.
     */
    @SerializedName("ReceiptDate")
    private Date ReceiptDate;
    @SerializedName("CheckTime")
    private Date checkTime;
    @SerializedName("CheckUserID")
    private long checkUserID;
    @SerializedName("CheckNote")
    private String checkNote;
    @SerializedName("CreateTime")
    private Date createTime;
    @SerializedName("CreateBy")
    private long createBy;
    @SerializedName("UpdateTime")
    private Date updateTime;
    @SerializedName("UpdateBy")
    private long updateBy;
    /**
     * The JSON key NewWelfareItemDetails differs from the Java field name, and Gson decodes that
     * nested object into a NewWelfareDetailModel. If the key is absent, the field stays null.
     */
    @SerializedName("NewWelfareItemDetails")
    private NewWelfareDetailModel welfareDetailModel;
    @SerializedName("WelfareTypeModel")
    private NewWelfareTypeModel welfareTypeModel;
    @SerializedName("WelfareName")
    private String welfareName;
    @SerializedName("ApproversFullName")
    private String approversFullName;
    /**
     * Like the other string flags, this value is handed back exactly as stored, with no conversion
     * to a boolean.
     */
    @SerializedName("IsLastApprove")
    private String isLastApprove;
    @SerializedName("Reason")
    private String reason;
    /**
     * Stored as the raw JSON string but exposed only through the boolean getter below, so callers
     * never see the original text.
     */
    @SerializedName("IsVisibleForApprove")
    private String isVisibleForApprove;
    /**
     * A primitive int, so a missing or null WelfareReasonID reads as 0.
     */
    @SerializedName("WelfareReasonID")
    private int welfareReasonID;
    @SerializedName("WelfareReasonName")
    private String welfareReasonName;
    /**
     * A boxed Double with a capitalised field name, so it can be null, and its JSON key is fixed
     * by the annotation alone.
     */
    @SerializedName("TotalLoanDeduct")
    private Double TotalLoanDeduct;
    @SerializedName("DeductDate")
    private Date deductDate;

    public long getWelfareID() {
        return welfareID;
    }

    public void setWelfareID(long welfareID) {
        this.welfareID = welfareID;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public Date getOnDate() {
        return onDate;
    }

    public void setOnDate(Date onDate) {
        this.onDate = onDate;
    }

    public String getDocNo() {
        return docNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public Double getTotalComPay() {
        return totalComPay;
    }

    public void setTotalComPay(Double totalComPay) {
        this.totalComPay = totalComPay;
    }

    public Double getTotalEmpPay() {
        return totalEmpPay;
    }

    public void setTotalEmpPay(Double totalEmpPay) {
        this.totalEmpPay = totalEmpPay;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Integer getWelfareStatus() {
        return welfareStatus;
    }

    public void setWelfareStatus(Integer welfareStatus) {
        this.welfareStatus = welfareStatus;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Date getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
    }

    public long getApproveBy() {
        return approveBy;
    }

    public void setApproveBy(long approveBy) {
        this.approveBy = approveBy;
    }

    public String getApproveNote() {
        return approveNote;
    }

    public void setApproveNote(String approveNote) {
        this.approveNote = approveNote;
    }

    public long getAppTaskID() {
        return appTaskID;
    }

    public void setAppTaskID(long appTaskID) {
        this.appTaskID = appTaskID;
    }

    public String getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(String isReaded) {
        this.isReaded = isReaded;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Returns the same Date object that is held, so changing it through the returned reference
     * also changes this instance.
     */
    public Date getPaymentDate() {
        return PaymentDate;
    }

    /**
     * No "this." is needed here: the field PaymentDate and the parameter paymentDate differ in
     * case, so the parameter does not shadow the field.
     */
    public void setPaymentDate(Date paymentDate) {
        PaymentDate = paymentDate;
    }

    public String getPayerFullName() {
        return payerFullName;
    }

    public void setPayerFullName(String payerFullName) {
        this.payerFullName = payerFullName;
    }

    public Integer getWelfareType() {
        return welfareType;
    }

    public void setWelfareType(Integer welfareType) {
        this.welfareType = welfareType;
    }

    public Date getReceiptDate() {
        return ReceiptDate;
    }

    /**
     * Assigns without "this." for the same reason as setPaymentDate: the capitalised field is not
     * shadowed by the lowercase parameter.
     */
    public void setReceiptDate(Date receiptDate) {
        ReceiptDate = receiptDate;
    }

    public Date getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    public long getCheckUserID() {
        return checkUserID;
    }

    public void setCheckUserID(long checkUserID) {
        this.checkUserID = checkUserID;
    }

    public String getCheckNote() {
        return checkNote;
    }

    public void setCheckNote(String checkNote) {
        this.checkNote = checkNote;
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

    /**
     * Returns the nested object by reference, so edits made through it show up in this instance
     * too.
     */
    public NewWelfareDetailModel getWelfareDetailModel() {
        return welfareDetailModel;
    }

    public void setWelfareDetailModel(NewWelfareDetailModel welfareDetailModel) {
        this.welfareDetailModel = welfareDetailModel;
    }

    public NewWelfareTypeModel getWelfareTypeModel() {
        return welfareTypeModel;
    }

    public void setWelfareTypeModel(NewWelfareTypeModel welfareTypeModel) {
        this.welfareTypeModel = welfareTypeModel;
    }

    public String getWelfareName() {
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }

    public String getApproversFullName() {
        return approversFullName;
    }

    public void setApproversFullName(String approversFullName) {
        this.approversFullName = approversFullName;
    }

    public String getIsLastApprove() {
        return isLastApprove;
    }

    public void setIsLastApprove(String isLastApprove) {
        this.isLastApprove = isLastApprove;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns true only for the exact string "Y". A null value gives false, because the null check
     * short-circuits before equals runs. The comparison is case-sensitive, so "Y" yields true,
     * while "y", "N" or an empty string yield false.
     */
    public boolean getIsVisibleForApprove() {
        return isVisibleForApprove != null && isVisibleForApprove.equals("Y");
    }

    /**
     * Takes the string form, for example "Y", and stores it unchanged. The getter converts it to a
     * boolean again on every call.
     */
    public void setIsVisibleForApprove(String isVisibleForApprove) {
        this.isVisibleForApprove = isVisibleForApprove;
    }

    public int getWelfareReasonID() {
        return welfareReasonID;
    }

    public void setWelfareReasonID(int welfareReasonID) {
        this.welfareReasonID = welfareReasonID;
    }

    public String getWelfareReasonName() {
        return welfareReasonName;
    }

    public void setWelfareReasonName(String welfareReasonName) {
        this.welfareReasonName = welfareReasonName;
    }

    public Double getTotalLoanDeduct() {
        return TotalLoanDeduct;
    }

    /**
     * Assigns without "this." because the capitalised field TotalLoanDeduct is not shadowed by the
     * parameter totalLoanDeduct. A null argument is stored as null.
     */
    public void setTotalLoanDeduct(Double totalLoanDeduct) {
        TotalLoanDeduct = totalLoanDeduct;
    }

    public Date getDeductDate() {
        return deductDate;
    }

    public void setDeductDate(Date deductDate) {
        this.deductDate = deductDate;
    }
}
