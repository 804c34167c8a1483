/*
 * Models one attendance request as parsed by Gson, combining the clock time and location data
 * submitted by the user with its approval state, notes and up to five attachment references. It
 * extends ContactReqInfo, whose fields Gson fills alongside these ones. Most getters return the
 * stored value unchanged; the exceptions turn "Y" strings into booleans and a missing task status
 * into 0, so callers never get null from them. Objects come either from JSON through the
 * no-argument constructor, or from code through the ID-only constructor, the long constructor or
 * setters.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RequestAttendanceItem extends ContactReqInfo {

    /**
     * The ID is a boxed Long and is null after the no-argument constructor unless JSON or a setter
     * provides it.
     */
    @SerializedName("RequestAttendanceID")
    private Long requestAttendanceID;

    @SerializedName("UserID")
    private Integer userId;

    @SerializedName("OnDate")
    private Date onDate;

    @SerializedName("ShiftNo")
    private Integer shiftNo;

    @SerializedName("RequestType")
    private Integer requestType;

    @SerializedName("RequestStatus")
    private Integer requestStatus;

    @SerializedName("ClockTime")
    private Date clockTime;

    /**
     * ValidClockTime is stored separately from ClockTime, and this class never derives one from
     * the other.
     */
    @SerializedName("ValidClockTime")
    private Date validClockTime;

    @SerializedName("ClockTimeStatus")
    private Integer clockTimeStatus;

    /**
     * Location can be given by coordinates, a location ID and distance, or a beacon ID; all are
     * nullable here and none is required.
     */
    @SerializedName("LocationIdentifyType")
    private Integer locationIdentifyType;

    /**
     * Latitude and longitude are text, so numeric use needs parsing and must cope with null or
     * non-numeric values.
     */
    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    @SerializedName("LocationID")
    private Long locationID;

    @SerializedName("Distance")
    private Integer distance;

    @SerializedName("BeaconID")
    private Long beaconID;

    /**
     * Unlike the fields converted by getIsUserInCurrentTask and getIsVisibleForApprove, isDeleted
     * has no boolean getter and is returned as raw text for callers to compare.
     */
    @SerializedName("IsDeleted")
    private String isDeleted;

    @SerializedName("Note")
    private String note;

    /**
     * RequestBy/RequestTime and ApproveBy/ApproveTime are independent fields; nothing here ties a
     * time to its person or fills either automatically.
     */
    @SerializedName("RequestBy")
    private Integer requestBy;

    @SerializedName("RequestTime")
    private Date requestTime;

    @SerializedName("ApproveBy")
    private Integer approveBy;

    @SerializedName("ApproveTime")
    private Date approveTime;

    @SerializedName("UnusualClockType")
    private Integer unusualClockType;

    @SerializedName("ApproveNote")
    private String approveNote;

    /**
     * timeAttendanceID and reasonID are separate Long references kept as received; nothing here
     * checks that they match existing records.
     */
    @SerializedName("TimeAttendanceID")
    private Long timeAttendanceID;

    @SerializedName("LocationText")
    private String locationText;

    /**
     * Kept as the raw string Gson reads; getIsUserInCurrentTask converts it.
     */
    @SerializedName("IsUserInCurrentTask")
    private String IsUserInCurrentTask;

    @SerializedName("ReasonID")
    private Long reasonID;

    /**
     * Five separate attachment fields rather than a list; nothing here keeps them filled in order,
     * so a null AttnFile does not imply the later ones are null.
     */
    @SerializedName("AttnFile")
    private String attnFile;

    @SerializedName("AttnFile2")
    private String attnFile2;

    @SerializedName("AttnFile3")
    private String attnFile3;

    @SerializedName("AttnFile4")
    private String attnFile4;

    @SerializedName("AttnFile5")
    private String attnFile5;

    @SerializedName("IsVisibleForApprove")
    private String isVisibleForApprove;

    /**
     * Stored boxed so Gson can leave it null; getTaskStatus reports that null as 0.
     */
    @SerializedName("TaskStatus")
    private Integer taskStatus;

    @SerializedName("ApproverFullName")
    private String approverFullName;

    @SerializedName("LocationAddress")
    private String locationAddress;

    @SerializedName("ExternalReasonName")
    private String externalReasonName;

    /**
     * Needed by Gson and by callers that fill the object through setters; every field declared
     * here starts null.
     */
    public RequestAttendanceItem() {
    }

    /**
     * Takes a primitive long, so it cannot receive null; the value is boxed into the Long field
     * and every other field stays null.
     */
    public RequestAttendanceItem(long requestAttendanceID) {
        this.requestAttendanceID = requestAttendanceID;
    }

    /**
     * Sets 25 fields by position. Many share types (Integer, Date, String, Long), so swapping two
     * arguments still compiles and silently stores values in the wrong fields. timeAttendanceID,
     * locationText, the in-task and visible-for-approve flags, all five attachment fields,
     * approverFullName, locationAddress and externalReasonName are not parameters and stay null,
     * so the two flag getters report false.
     */
    public RequestAttendanceItem(Long requestAttendanceID, Integer userId, Date onDate, Integer shiftNo, Integer requestType, Integer requestStatus, Date clockTime, Date validClockTime, Integer clockTimeStatus, Integer locationIdentifyType, String latitude, String longitude, Long locationID, Integer distance, Long beaconID, String isDeleted, String note, Integer requestBy, Date requestTime, Integer approveBy, Date approveTime, Integer unusualClockType, String approveNote, Long reasonID, Integer taskStatus) {
        this.requestAttendanceID = requestAttendanceID;
        this.userId = userId;
        this.onDate = onDate;
        this.shiftNo = shiftNo;
        this.requestType = requestType;
        this.requestStatus = requestStatus;
        this.clockTime = clockTime;
        this.validClockTime = validClockTime;
        this.clockTimeStatus = clockTimeStatus;
        this.locationIdentifyType = locationIdentifyType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationID = locationID;
        this.distance = distance;
        this.beaconID = beaconID;
        this.isDeleted = isDeleted;
        this.note = note;
        this.requestBy = requestBy;
        this.requestTime = requestTime;
        this.approveBy = approveBy;
        this.approveTime = approveTime;
        this.unusualClockType = unusualClockType;
        this.approveNote = approveNote;
        this.reasonID = reasonID;
        this.taskStatus = taskStatus;
    }

    public Long getRequestAttendanceID() {
        return requestAttendanceID;
    }

    public void setRequestAttendanceID(Long requestAttendanceID) {
        this.requestAttendanceID = requestAttendanceID;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Date getOnDate() {
        return onDate;
    }

    public void setOnDate(Date onDate) {
        this.onDate = onDate;
    }

    public Integer getShiftNo() {
        return shiftNo;
    }

    public void setShiftNo(Integer shiftNo) {
        this.shiftNo = shiftNo;
    }

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    public Integer getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(Integer requestStatus) {
        this.requestStatus = requestStatus;
    }

    public Date getClockTime() {
        return clockTime;
    }

    public void setClockTime(Date clockTime) {
        this.clockTime = clockTime;
    }

    public Date getValidClockTime() {
        return validClockTime;
    }

    public void setValidClockTime(Date validClockTime) {
        this.validClockTime = validClockTime;
    }

    public Integer getClockTimeStatus() {
        return clockTimeStatus;
    }

    public void setClockTimeStatus(Integer clockTimeStatus) {
        this.clockTimeStatus = clockTimeStatus;
    }

    public Integer getLocationIdentifyType() {
        return locationIdentifyType;
    }

    public void setLocationIdentifyType(Integer locationIdentifyType) {
        this.locationIdentifyType = locationIdentifyType;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Long getLocationID() {
        return locationID;
    }

    public void setLocationID(Long locationID) {
        this.locationID = locationID;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Long getBeaconID() {
        return beaconID;
    }

    public void setBeaconID(Long beaconID) {
        this.beaconID = beaconID;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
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

    public Integer getApproveBy() {
        return approveBy;
    }

    public void setApproveBy(Integer approveBy) {
        this.approveBy = approveBy;
    }

    public Date getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
    }

    public Integer getUnusualClockType() {
        return unusualClockType;
    }

    public void setUnusualClockType(Integer unusualClockType) {
        this.unusualClockType = unusualClockType;
    }

    public String getApproveNote() {
        return approveNote;
    }

    public void setApproveNote(String approveNote) {
        this.approveNote = approveNote;
    }

    public Long getTimeAttendanceID() {
        return timeAttendanceID;
    }

    public void setTimeAttendanceID(Long timeAttendanceID) {
        this.timeAttendanceID = timeAttendanceID;
    }

    public Long getReasonID() {
        return reasonID;
    }

    public void setReasonID(Long reasonID) {
        this.reasonID = reasonID;
    }

    public String getExternalReasonName() {
        return externalReasonName;
    }

    public void setExternalReasonName(String externalReasonName) {
        this.externalReasonName = externalReasonName;
    }

    public String getLocationText() {
        return locationText;
    }

    /**
     * locationText is only set from JSON or through this setter; the long constructor leaves it
     * null.
     */
    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    /**
     * Returns a boxed Boolean that is never null: true only for the exact text "Y", and false for
     * null, empty or any other text such as "y" or "N".
     */
    public Boolean getIsUserInCurrentTask() {
        if (IsUserInCurrentTask != null && !IsUserInCurrentTask.isEmpty() && IsUserInCurrentTask.equals("Y")) {
            return true;
        }

        return false;
    }

    public void setIsUserInCurrentTask(String isUserInCurrentTask) {
        IsUserInCurrentTask = isUserInCurrentTask;
    }

    public String getAttnFile() {
        return attnFile;
    }

    public void setAttnFile(String attnFile) {
        this.attnFile = attnFile;
    }

    public String getAttnFile2() {
        return attnFile2;
    }

    public void setAttnFile2(String attnFile2) {
        this.attnFile2 = attnFile2;
    }

    public String getAttnFile3() {
        return attnFile3;
    }

    public void setAttnFile3(String attnFile3) {
        this.attnFile3 = attnFile3;
    }

    public String getAttnFile4() {
        return attnFile4;
    }

    public void setAttnFile4(String attnFile4) {
        this.attnFile4 = attnFile4;
    }

    public String getAttnFile5() {
        return attnFile5;
    }

    public void setAttnFile5(String attnFile5) {
        this.attnFile5 = attnFile5;
    }

    /**
     * Same rule as getIsUserInCurrentTask but returns a primitive: only "Y" yields true, while
     * null or any other text yields false.
     */
    public boolean getIsVisibleForApprove() {
        if (isVisibleForApprove != null) {
            return isVisibleForApprove.equals("Y");
        }
        return false;
    }

    public void setIsVisibleForApprove(String isVisibleForApprove) {
        this.isVisibleForApprove = isVisibleForApprove;
    }

    /**
     * Maps null to 0, so a request whose JSON lacks TaskStatus looks the same to callers as one
     * with TaskStatus 0; for example, a fresh object from the no-argument constructor returns 0.
     */
    public Integer getTaskStatus() {
        if (taskStatus == null){
            return 0;
        }
        return taskStatus;
    }

    /**
     * Accepts null, which getTaskStatus will later report as 0.
     */
    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getApproverFullName() {
        return approverFullName;
    }

    public void setApproverFullName(String approverFullName) {
        this.approverFullName = approverFullName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }
}
