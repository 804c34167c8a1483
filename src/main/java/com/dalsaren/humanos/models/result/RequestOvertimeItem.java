/*
 * Holds one overtime request as Gson maps it from JSON: times, reason, rates and hours, approval
 * state, next approvers, detail rows, and a group of fields marked COMMON. It extends
 * ContactReqInfo, whose fields are not handled in this class. Most accessors pass boxed values
 * through unchanged, so a key missing from the JSON comes back as null. Three getters derive
 * values instead: two turn text flags into booleans, and one replaces a null task status with 0.
 * Some fields are public and also have accessors, so they can be changed either way.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

import java.util.Date;
import java.util.List;

public class RequestOvertimeItem extends ContactReqInfo {

    /**
     * IDs, statuses and amounts here are mostly boxed. Null means the key was absent or null in
     * the response and must be checked before unboxing.
     */
    @SerializedName("OtRequestID")
    private Long otRequestID;

    @SerializedName("UserID")
    private Long userID;

    /**
     * otStart and otEnd are stored as given, and nothing here checks that the end comes after the
     * start.
     */
    @SerializedName("OtStart")
    private Date otStart;

    @SerializedName("OtEnd")
    private Date otEnd;

    @SerializedName("TaskDetail")
    private String taskDetail;

    @SerializedName("OTReasonID")
    private Long OTReasonID;

    @SerializedName("OtReason")
    private String OtReason;

    @SerializedName("OtStatus")
    private Integer otStatus;

    @SerializedName("ApproveTime")
    private Date approveTime;

    @SerializedName("ApproveBy")
    private Long approveBy;

    /**
     * Each rate and hour pair comes with a rate-type code. This class only stores these values and
     * does no pay or hour arithmetic.
     */
    @SerializedName("NormalRate")
    private Double normalRate;

    @SerializedName("NormalRateType")
    private Integer normalRateType;

    @SerializedName("NormalHour")
    private Double normalHour;

    @SerializedName("OverRate")
    private Double overRate;

    @SerializedName("OverRateType")
    private Integer overRateType;

    @SerializedName("OverHour")
    private Double overHour;

    @SerializedName("Reason")
    private String reason;

    @SerializedName("ChangeDesc")
    private String changeDesc;

    @SerializedName("CreateTime")
    private Date createTime;

    @SerializedName("ProjectID")
    private Long projectID;

    @SerializedName("IsLeaveQuota")
    private String isLeaveQuota;

    /**
     * requestBy is Integer while userID and approveBy are Long, so convert them to one type before
     * comparing them.
     */
    @SerializedName("RequestBy")
    private Integer requestBy;

    @SerializedName("RequestTime")
    private Date requestTime;

    /**
     * These are the detail rows nested in the request. RequestOvertimeDao carries a separate
     * detail list under its own OtDetail key.
     */
    @SerializedName("RequestOvertimeDetails")
    private List<RequestOvertimeDetailItem> requestOvertimeDetails;

    /**
     * This is public, so code may set it directly or through setNextApproverID, and both reach the
     * same field. The same holds for nextApproverID2.
     */
    @SerializedName("NextApproverID")
    public Integer nextApproverID;

    @SerializedName("NextApproverID2")
    public Integer nextApproverID2;

    @SerializedName("IsVisibleForApprove")
    private String isVisibleForApprove;

    @SerializedName("CompLeaveRateID")
    private Integer compLeaveRateID;

    /**
     * This is a public field with accessors as well, so a direct write and setOtRateID have the
     * same effect.
     */
    @SerializedName("OTRateID")
    public Integer otRateID;

    /**
     * This is boxed and may be stored as null. getTaskStatus hides that by returning 0.
     */
    @SerializedName("TaskStatus")
    private Integer taskStatus;

    @SerializedName("DocNo")
    private String docNo;

    /**
     * This is a primitive, so a missing PaymentStatus reads as 0, unlike otStatus, which reads as
     * null.
     */
    @SerializedName("PaymentStatus")
    private int paymentStatus;

    /**
     * This is a raw text flag. Read it through getIsShowDivTransportation to get a boolean.
     */
    @SerializedName("IsShowDivTransportation")
    private String isShowDivTransportation;

    /**
     * Returns false when Utils.isStringNullOrEmpty returns true for the text, and otherwise true
     * only for exactly "Y". For example, "N" or "yes" gives false.
     */
    public boolean getIsShowDivTransportation() {
        // The helper runs first, so equals is reached only for text the helper did not flag.
        if (Utils.isStringNullOrEmpty(isShowDivTransportation)) {
            return false;
        } else {
            return isShowDivTransportation.equals("Y");
        }
    }

    public void setIsShowDivTransportation(String isShowDivTransportation) {
        this.isShowDivTransportation = isShowDivTransportation;
    }

//==========================COMMON==========================================

    // OT Option.
    @SerializedName("OtOption")
    public int otOption;

    // DepartmentID chi tiết
    @SerializedName("DepartmentID")
    public Integer departmentID;

    // OT Option chi tiết
    @SerializedName("DetailOtOption")
    public Integer detailOtOption;

    // Tổng số giờ đi làm (tính theo giờ)
    @SerializedName("SumAssignedWorkingHour")
    public Double sumAssignedWorkingHour;

    // Tổng số giờ OT (tính theo giờ)
    @SerializedName("SumOtHour")
    public Double sumOtHour;

    // Trạng thái chi tiết
    @SerializedName("DetailOtStatus")
    public Integer detailOtStatus;

    // START Ot
    @SerializedName("DetailOtStart")
    public Date detailOtStart;

    // END Ot
    @SerializedName("DetailOtEnd")
    public Date detailOtEnd;

    /**
     * Uses the same rule as in RequestChangeShiftModel: null short-circuits to false, and only
     * exactly "Y" gives true.
     */
    public boolean getIsVisibleForApprove() {
        return isVisibleForApprove != null && isVisibleForApprove.equals("Y");
    }

    public void setIsVisibleForApprove(String isVisibleForApprove) {
        this.isVisibleForApprove = isVisibleForApprove;
    }

    public Integer getOtRateID() {
        return otRateID;
    }

    public void setOtRateID(Integer otRateID) {
        this.otRateID = otRateID;
    }

    public Integer getCompLeaveRateID() {
        return compLeaveRateID;
    }

    public void setCompLeaveRateID(Integer compLeaveRateID) {
        this.compLeaveRateID = compLeaveRateID;
    }

    /**
     * Replaces null with 0, so callers always get a non-null value they can unbox or compare. For
     * example, a response without TaskStatus yields 0. The stored field itself is not changed and
     * stays null.
     */
    public Integer getTaskStatus() {
        return taskStatus == null ? 0 : taskStatus;
    }

    /**
     * This accepts null, and the getter above then reports 0.
     */
    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public Long getOTReasonID() {
        return OTReasonID;
    }

    public void setOTReasonID(Long OTReasonID) {
        this.OTReasonID = OTReasonID;
    }

    public String getOtReason() {
        return OtReason;
    }

    public void setOtReason(String otReason) {
        OtReason = otReason;
    }

    public Long getOtRequestID() {
        return otRequestID;
    }

    public void setOtRequestID(Long otRequestID) {
        this.otRequestID = otRequestID;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public Date getOtStart() {
        return otStart;
    }

    public void setOtStart(Date otStart) {
        this.otStart = otStart;
    }

    public Date getOtEnd() {
        return otEnd;
    }

    public void setOtEnd(Date otEnd) {
        this.otEnd = otEnd;
    }

    public String getTaskDetail() {
        return taskDetail;
    }

    public void setTaskDetail(String taskDetail) {
        this.taskDetail = taskDetail;
    }

    /**
     * Unlike getTaskStatus, this returns null as-is when OtStatus was absent, so callers must
     * check before unboxing.
     */
    public Integer getOtStatus() {
        return otStatus;
    }

    public void setOtStatus(Integer otStatus) {
        this.otStatus = otStatus;
    }

    public Date getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
    }

    public Long getApproveBy() {
        return approveBy;
    }

    public void setApproveBy(Long approveBy) {
        this.approveBy = approveBy;
    }

    public Double getNormalRate() {
        return normalRate;
    }

    public void setNormalRate(Double normalRate) {
        this.normalRate = normalRate;
    }

    public Integer getNormalRateType() {
        return normalRateType;
    }

    public void setNormalRateType(Integer normalRateType) {
        this.normalRateType = normalRateType;
    }

    public Double getNormalHour() {
        return normalHour;
    }

    public void setNormalHour(Double normalHour) {
        this.normalHour = normalHour;
    }

    public Double getOverRate() {
        return overRate;
    }

    public void setOverRate(Double overRate) {
        this.overRate = overRate;
    }

    public Integer getOverRateType() {
        return overRateType;
    }

    public void setOverRateType(Integer overRateType) {
        this.overRateType = overRateType;
    }

    public Double getOverHour() {
        return overHour;
    }

    public void setOverHour(Double overHour) {
        this.overHour = overHour;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getChangeDesc() {
        return changeDesc;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getProjectID() {
        return projectID;
    }

    public void setProjectID(Long projectID) {
        this.projectID = projectID;
    }

    public String getIsLeaveQuota() {
        return isLeaveQuota;
    }

    public void setIsLeaveQuota(String isLeaveQuota) {
        this.isLeaveQuota = isLeaveQuota;
    }

    public Integer getRequestBy() {
        return requestBy;
    }

    public void setRequestBy(Integer requestBy) {
        this.requestBy = requestBy;
    }

    public Date getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(Date requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this object.
     */
    public List<RequestOvertimeDetailItem> getRequestOvertimeDetails() {
        return requestOvertimeDetails;
    }

    public void setRequestOvertimeDetails(List<RequestOvertimeDetailItem> requestOvertimeDetails) {
        this.requestOvertimeDetails = requestOvertimeDetails;
    }

    public Integer getNextApproverID() {
        return nextApproverID;
    }

    public void setNextApproverID(Integer nextApproverID) {
        this.nextApproverID = nextApproverID;
    }

    public Integer getNextApproverID2() {
        return nextApproverID2;
    }

    public void setNextApproverID2(Integer nextApproverID2) {
        this.nextApproverID2 = nextApproverID2;
    }

    public Integer getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(Integer departmentID) {
        this.departmentID = departmentID;
    }

    /**
     * Reads a primitive int behind a public field, so a missing OtOption gives 0. The detail
     * option getter below returns null in that case.
     */
    public int getOtOption() {
        return otOption;
    }

    public void setOtOption(int otOption) {
        this.otOption = otOption;
    }

    public Integer getDetailOtOption() {
        return detailOtOption;
    }

    public void setDetailOtOption(Integer detailOtOption) {
        this.detailOtOption = detailOtOption;
    }

    public Double getSumAssignedWorkingHour() {
        return sumAssignedWorkingHour;
    }

    public void setSumAssignedWorkingHour(Double sumAssignedWorkingHour) {
        this.sumAssignedWorkingHour = sumAssignedWorkingHour;
    }

    public Double getSumOtHour() {
        return sumOtHour;
    }

    public void setSumOtHour(Double sumOtHour) {
        this.sumOtHour = sumOtHour;
    }

    public Integer getDetailOtStatus() {
        return detailOtStatus;
    }

    public void setDetailOtStatus(Integer detailOtStatus) {
        this.detailOtStatus = detailOtStatus;
    }

    public Date getDetailOtStart() {
        return detailOtStart;
    }

    public void setDetailOtStart(Date detailOtStart) {
        this.detailOtStart = detailOtStart;
    }

    public Date getDetailOtEnd() {
        return detailOtEnd;
    }

    public void setDetailOtEnd(Date detailOtEnd) {
        this.detailOtEnd = detailOtEnd;
    }

    public String getDocNo() {
        return docNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    /**
     * The field is primitive, so this never returns null and gives 0 when the key is absent.
     */
    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
