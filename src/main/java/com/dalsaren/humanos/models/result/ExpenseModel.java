/*
 * Holds one expense record as it is exchanged in JSON. Gson fills each field from the key named in
 * its @SerializedName annotation, and the getters and setters read and write those same fields
 * without extra logic, apart from two getters that derive a value. The record covers the claim
 * itself (type, project, amount, cost, note and up to five attachment names), a route between a
 * start point and an end point, approval state and approvers, and check-in and check-out readings.
 * Some fields are public and some are private, so callers can read or change the public ones
 * directly and bypass every accessor. Because the class is Serializable, a whole instance can also
 * be passed through Java serialization.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Gson also reads and writes the fields inherited from ContactReqInfo, so those keys share one
 * JSON object with the ones below. No serialVersionUID is declared, so Java computes one from the
 * shape of the class. Adding, removing or retyping a field changes that value, and copies
 * serialized before the change can no longer be read.
 */
public class ExpenseModel extends ContactReqInfo implements Serializable {
    /**
     * The JSON key is fixed by the annotation, so the Java field can be renamed freely. Editing
     * the quoted key breaks the match with incoming JSON without any error: the field simply stays
     * null. Boxed types let a missing key stay null instead of becoming 0.
     */
    @SerializedName("ExpenseID")
    public Integer expenseID;
    @SerializedName("UserID")
    public Integer userID;
    /**
     * These IDs are Long while expenseID and userID are Integer. Gson fails with an exception when
     * a JSON number does not fit the declared type, so keep each type wide enough for the values
     * the server sends.
     */
    @SerializedName("ExpenseTypeID") public Long expenseTypeID;
    @SerializedName("ProjectID") public Long projectID;
    /**
     * Private, so it can be reached only through getDimension1 and setDimension1 at the end of the
     * class.
     */
    @SerializedName("Dimension1") private String dimension1;
    @SerializedName("Note") public String note;
    /**
     * Coordinates are kept as the strings received, so any numeric use must parse them and allow
     * for null or malformed text.
     */
    @SerializedName("FromLatitude") public String fromLatitude;
    @SerializedName("FromLongitude") public String fromLongitude;
    /**
     * A route end can be given as a location ID, as free text in the matching *LocationOther
     * field, or both. The class does not enforce that only one of them is set.
     */
    @SerializedName("FromLocationID") public Long fromLocationID;
    @SerializedName("FromLocationOther") public String fromLocationOther;
    @SerializedName("FromDistance") public Integer fromDistance;
    @SerializedName("ToLatitude") public String toLatitude;
    @SerializedName("ToLongitude") public String toLongitude;
    @SerializedName("ToLocationID") public Long toLocationID;
    @SerializedName("ToLocationOther") public String toLocationOther;
    @SerializedName("ToDistance") public Integer toDistance;
    /**
     * amount and cost are independent values. Nothing in this class derives one from the other, or
     * derives either from vat and CostWithoutVat.
     */
    @SerializedName("Amount") public Double amount;
    @SerializedName("Cost") public Double cost;
    @SerializedName("ApproveUserID") public Integer approveUserID;
    /**
     * Date fields are parsed with whatever date format the reading Gson instance is configured
     * with. A date string in another format makes the whole record fail to parse.
     */
    @SerializedName("ApproveTime") public Date approveTime;
    @SerializedName("OnDate") public Date onDate;
    /**
     * isDeleted and isRoundTrip stay raw strings, and their getters return them unchanged. Only
     * isVisibleForApprove is turned into a boolean by its getter.
     */
    @SerializedName("IsDeleted") public String isDeleted;
    /**
     * attnFile through attnFile5 are five independent slots. Nothing orders or compacts them, so
     * an earlier slot may be null while a later one holds a value.
     */
    @SerializedName("AttnFile") public String attnFile;
    @SerializedName("ExpenseStatus") public Integer expenseStatus;
    @SerializedName("ClientCreateTime") public Date clientCreateTime;
    @SerializedName("MileageStart") public Double mileageStart;
    @SerializedName("MileageEnd") public Double mileageEnd;
    @SerializedName("AttnFile2") public String attnFile2;
    @SerializedName("AttnFile3") public String attnFile3;
    @SerializedName("AttnFile4") public String attnFile4;
    @SerializedName("AttnFile5") public String attnFile5;
    @SerializedName("ApproveNote") private String approveNote;
    /**
     * Fields whose names start with a capital letter keep that spelling. Their setters can
     * therefore assign without "this.", because the parameter name differs in case. The JSON keys
     * are unaffected by the Java spelling.
     */
    @SerializedName("NextApproverID") public Integer NextApproverID;
    @SerializedName("NextApproverID2") public Integer NextApproverID2;
    @SerializedName("IsRoundTrip") public String isRoundTrip;
    @SerializedName("UpdateTime") public Date updateTime;
    @SerializedName("DepartmentID") public Integer departmentID;
    @SerializedName("DistanceType") public Integer distanceType;
    /**
     * Stored as the raw string but exposed only as a boolean, through getIsVisibleForApprove.
     */
    @SerializedName("IsVisibleForApprove") private String isVisibleForApprove;
    /**
     * Stays null when the JSON lacks the key. getTaskStatus reports that case as 0, and the class
     * offers no setter for this field.
     */
    @SerializedName("TaskStatus") private Integer taskStatus;
    @SerializedName("CurrencyID") private Integer currencyID;
    @SerializedName("CurrencyName") private String currencyName;
    /**
     * Separate from newExpenseOption: this one is boxed and may be null, while the other is a
     * primitive int.
     */
    @SerializedName("ExpenseOption") private Integer ExpenseOption;
    @SerializedName("StartDate") public Date startDate;
    @SerializedName("EndDate") public Date endDate;
    @SerializedName("ProjectName") private String projectName;
    @SerializedName("ExpenseTypeName") private String expenseTypeName;
    @SerializedName("DocNo") private String docNo;
    @SerializedName("IsAdmin") private Integer isAdmin;
    @SerializedName("CostWithoutVat") private Double CostWithoutVat;
    @SerializedName("Vat") private Double vat;
    /**
     * A primitive int, so a missing "PaymentStatus" key leaves 0, which cannot be told apart from
     * an explicit 0. newExpenseOption behaves the same way.
     */
    @SerializedName("PaymentStatus") private int paymentStatus;
    @SerializedName("AppTaskID") private Long appTaskID;
    @SerializedName("ApproversFullName") private String ApproversFullName;
    /**
     * The check-in and check-out groups mirror the from/to route fields. Each event has a time, a
     * location ID, string coordinates, a distance and a beacon ID.
     */
    @SerializedName("CheckInTime") private Date checkInTime;
    @SerializedName("CheckInLocationID") private Long checkInLocationId;
    @SerializedName("CheckInLongitude") private String checkInLongitude;
    @SerializedName("CheckInLatitude") private String checkInLatitude;
    @SerializedName("CheckInDistance") private Integer checkInDistance;
    @SerializedName("CheckInBeaconID") private Long checkInBeaconId;
    @SerializedName("CheckOutTime") private Date checkOutTime;
    @SerializedName("CheckOutLocationID") private Long checkOutLocationId;
    @SerializedName("CheckOutLongitude") private String checkOutLongitude;
    @SerializedName("CheckOutLatitude") private String checkOutLatitude;
    @SerializedName("CheckOutDistance") private Integer checkOutDistance;
    @SerializedName("CheckOutBeaconID") private Long checkOutBeaconId;

    @SerializedName("NewExpenseOption") private int newExpenseOption;

    public Integer getExpenseID() {
        return expenseID;
    }

    public void setExpenseID(Integer expenseID) {
        this.expenseID = expenseID;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Long getExpenseTypeID() {
        return expenseTypeID;
    }

    public void setExpenseTypeID(Long expenseTypeID) {
        this.expenseTypeID = expenseTypeID;
    }

    public Long getProjectID() {
        return projectID;
    }

    public void setProjectID(Long projectID) {
        this.projectID = projectID;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFromLatitude() {
        return fromLatitude;
    }

    public void setFromLatitude(String fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public String getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLongitude(String fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public Long getFromLocationID() {
        return fromLocationID;
    }

    public void setFromLocationID(Long fromLocationID) {
        this.fromLocationID = fromLocationID;
    }

    public String getFromLocationOther() {
        return fromLocationOther;
    }

    public void setFromLocationOther(String fromLocationOther) {
        this.fromLocationOther = fromLocationOther;
    }

    public Integer getFromDistance() {
        return fromDistance;
    }

    public void setFromDistance(Integer fromDistance) {
        this.fromDistance = fromDistance;
    }

    public String getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(String toLatitude) {
        this.toLatitude = toLatitude;
    }

    public String getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(String toLongitude) {
        this.toLongitude = toLongitude;
    }

    public Long getToLocationID() {
        return toLocationID;
    }

    public void setToLocationID(Long toLocationID) {
        this.toLocationID = toLocationID;
    }

    public String getToLocationOther() {
        return toLocationOther;
    }

    public void setToLocationOther(String toLocationOther) {
        this.toLocationOther = toLocationOther;
    }

    public Integer getToDistance() {
        return toDistance;
    }

    public void setToDistance(Integer toDistance) {
        this.toDistance = toDistance;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Integer getApproveUserID() {
        return approveUserID;
    }

    public void setApproveUserID(Integer approveUserID) {
        this.approveUserID = approveUserID;
    }

    public Date getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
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

    public String getAttnFile() {
        return attnFile;
    }

    public void setAttnFile(String attnFile) {
        this.attnFile = attnFile;
    }

    public Integer getExpenseStatus() {
        return expenseStatus;
    }

    public void setExpenseStatus(Integer expenseStatus) {
        this.expenseStatus = expenseStatus;
    }

    public Date getClientCreateTime() {
        return clientCreateTime;
    }

    public void setClientCreateTime(Date clientCreateTime) {
        this.clientCreateTime = clientCreateTime;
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

    public String getAttnFile2() {
        return attnFile2;
    }

    public String getAttnFile3() {
        return attnFile3;
    }

    public String getAttnFile4() {
        return attnFile4;
    }

    public String getAttnFile5() {
        return attnFile5;
    }

    public void setAttnFile2(String attnFile2) {
        this.attnFile2 = attnFile2;
    }

    public void setAttnFile3(String attnFile3) {
        this.attnFile3 = attnFile3;
    }

    public void setAttnFile4(String attnFile4) {
        this.attnFile4 = attnFile4;
    }

    public void setAttnFile5(String attnFile5) {
        this.attnFile5 = attnFile5;
    }

    public String getApproveNote() {
        return approveNote;
    }

    public void setApproveNote(String approveNote) {
        this.approveNote = approveNote;
    }

    public Integer getNextApproverID() {
        return NextApproverID;
    }

    /**
     * The parameter differs from the field only by its first letter, so the plain name on the left
     * refers to the field and the assignment does not loop back onto the parameter.
     */
    public void setNextApproverID(Integer nextApproverID) {
        NextApproverID = nextApproverID;
    }

    public Integer getNextApproverID2() {
        return NextApproverID2;
    }

    public void setNextApproverID2(Integer nextApproverID2) {
        NextApproverID2 = nextApproverID2;
    }

    public String getIsRoundTrip() {
        return isRoundTrip;
    }

    public void setIsRoundTrip(String isRoundTrip) {
        this.isRoundTrip = isRoundTrip;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(Integer departmentID) {
        this.departmentID = departmentID;
    }

    public Integer getDistanceType() {
        return distanceType;
    }

    public void setDistanceType(Integer distanceType) {
        this.distanceType = distanceType;
    }

    /**
     * Returns true only for exactly "Y", because equals is case- and whitespace-sensitive. For
     * example, "Y" gives true, while null, "N", "y" and "Y " all give false. The null check comes
     * first, so a record without the key reads as false instead of throwing.
     */
    public boolean getIsVisibleForApprove() {
        return isVisibleForApprove != null && isVisibleForApprove.equals("Y");
    }

    public void setIsVisibleForApprove(String isVisibleForApprove) {
        this.isVisibleForApprove = isVisibleForApprove;
    }

    /**
     * Never returns null. A record whose JSON had no "TaskStatus" reads as 0, the same as an
     * explicit 0, so callers can unbox the result without a null check. Code that reads the public
     * fields directly does not get this default, but taskStatus is private, so every read goes
     * through here.
     */
    public Integer getTaskStatus() {
        if (taskStatus == null) {
            return 0;
        }
        return taskStatus;
    }

    public Date getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(Date checkInTime) {
        this.checkInTime = checkInTime;
    }

    public Long getCheckInLocationId() {
        return checkInLocationId;
    }

    public void setCheckInLocationId(Long checkInLocationId) {
        this.checkInLocationId = checkInLocationId;
    }

    public String getCheckInLatitude() {
        return checkInLatitude;
    }

    public void setCheckInLatitude(String checkInLatitude) {
        this.checkInLatitude = checkInLatitude;
    }

    public String getCheckInLongitude() {
        return checkInLongitude;
    }

    public void setCheckInLongitude(String checkInLongitude) {
        this.checkInLongitude = checkInLongitude;
    }

    public Integer getCheckInDistance() {
        return checkInDistance;
    }

    public void setCheckInDistance(Integer checkInDistance) {
        this.checkInDistance = checkInDistance;
    }

    public Long getCheckInBeaconId() {
        return checkInBeaconId;
    }

    public void setCheckInBeaconId(Long checkInBeaconId) {
        this.checkInBeaconId = checkInBeaconId;
    }

    public Date getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(Date checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public Long getCheckOutLocationId() {
        return checkOutLocationId;
    }

    public void setCheckOutLocationId(Long checkOutLocationId) {
        this.checkOutLocationId = checkOutLocationId;
    }

    public String getCheckOutLatitude() {
        return checkOutLatitude;
    }

    public void setCheckOutLatitude(String checkOutLatitude) {
        this.checkOutLatitude = checkOutLatitude;
    }

    public String getCheckOutLongitude() {
        return checkOutLongitude;
    }

    public void setCheckOutLongitude(String checkOutLongitude) {
        this.checkOutLongitude = checkOutLongitude;
    }

    public Integer getCheckOutDistance() {
        return checkOutDistance;
    }

    public void setCheckOutDistance(Integer checkOutDistance) {
        this.checkOutDistance = checkOutDistance;
    }

    public Long getCheckOutBeaconId() {
        return checkOutBeaconId;
    }

    public void setCheckOutBeaconId(Long checkOutBeaconId) {
        this.checkOutBeaconId = checkOutBeaconId;
    }

    public Long getAppTaskID() {
        return appTaskID;
    }

    public void setAppTaskID(Long appTaskID) {
        this.appTaskID = appTaskID;
    }

    public String getApproversFullName() {
        return ApproversFullName;
    }

    public void setApproversFullName(String approversFullName) {
        ApproversFullName = approversFullName;
    }

    public Integer getCurrencyID() {
        return currencyID;
    }

    public void setCurrencyID(Integer currencyID) {
        this.currencyID = currencyID;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public Integer getExpenseOption() {
        return ExpenseOption;
    }

    public void setExpenseOption(Integer expenseOption) {
        ExpenseOption = expenseOption;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getExpenseTypeName() {
        return expenseTypeName;
    }

    public void setExpenseTypeName(String expenseTypeName) {
        this.expenseTypeName = expenseTypeName;
    }

    public String getDocNo() {
        return docNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    /**
     * Returns a primitive, so there is no null case: an absent status and status 0 look the same
     * to callers.
     */
    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Double getCostWithoutVat() {
        return CostWithoutVat;
    }

    public void setCostWithoutVat(Double costWithoutVat) {
        // Like the other capitalised fields, the parameter differs only in case, so this assigns
        // the field.
        CostWithoutVat = costWithoutVat;
    }

    public Double getVat() {
        return vat;
    }

    public void setVat(Double vat) {
        this.vat = vat;
    }

    /**
     * Independent of getExpenseOption: that getter returns a nullable Integer from a different
     * JSON key, so a record may carry a value in either one, both or neither.
     */
    public int getNewExpenseOption() {
        return newExpenseOption;
    }

    public void setNewExpenseOption(int newExpenseOption) {
        this.newExpenseOption = newExpenseOption;
    }

    public String getDimension1() {
        return dimension1;
    }

    public void setDimension1(String dimension1) {
        this.dimension1 = dimension1;
    }
}
