/*
 * Holds one job record as Gson maps it to and from JSON. Its fields cover planning data, start and
 * end times with a total, and a check-in and a check-out, each with time, location, coordinates,
 * distance and beacon. It also holds approval fields, links to other records by ID, and audit
 * times. All accessors but getIsVisibleForApprove store or return their field unchanged. Most IDs
 * and counts are wrapper types that stay null when a key is missing, while userID, jobStatus and
 * sourceType are primitives that fall back to 0.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.ContactReqInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, and every field type declared here (String, Date, boxed numbers, primitives) is
 * itself serializable.
 */
public class JobModel extends ContactReqInfo implements Serializable {
    /**
     * Long, so it is null when JobPKID is absent. Unboxing it into a long then throws
     * NullPointerException.
     */
    @SerializedName("JobPKID")
    private Long jobPKID;

    /**
     * Kept as the raw text from the JSON; nothing here checks its format.
     */
    @SerializedName("JobGuid")
    private String jobGuid;

    @SerializedName("ProjectID")
    private Long projectID;

    @SerializedName("JobDetail")
    private String jobDetail;

    /**
     * Primitive long, unlike the boxed ID fields: a missing or null UserID leaves 0, which callers
     * cannot tell from a real ID of 0.
     */
    @SerializedName("UserID")
    private long userID;

    /**
     * Dates are parsed with the format of the Gson instance that reads this object; the class sets
     * no format of its own.
     */
    @SerializedName("OnDate")
    private Date onDate;

    @SerializedName("JobCode")
    private String jobCode;

    /**
     * Coordinates are strings, not numbers, so the exact JSON text is kept. Any numeric parsing,
     * and its failure on bad text, falls to the caller.
     */
    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    @SerializedName("LocationID")
    private Long locationID;

    @SerializedName("Distance")
    private Integer distance;

    @SerializedName("StartTime")
    private Date startTime;

    @SerializedName("EndTime")
    private Date endTime;

    /**
     * Stored as sent, not derived: nothing here computes it from startTime and endTime, so it can
     * differ from their gap.
     */
    @SerializedName("TotalHour")
    private Double totalHour;

    /**
     * Primitive int, so 0 doubles as the value for a missing JobStatus.
     */
    @SerializedName("JobStatus")
    private int jobStatus;

    @SerializedName("Note")
    private String note;

    @SerializedName("ApproveUserID")
    private Long approveUserID;

    @SerializedName("ApproveTime")
    private Date approveTime;

    /**
     * Separate from createTime further down: each comes from its own JSON key, and neither is set
     * from the other.
     */
    @SerializedName("ClientCreateTime")
    private Date clientCreateTime;

    @SerializedName("IsDeleted")
    private String isDeleted;

    @SerializedName("TaskID")
    private Long taskID;

    /**
     * Primitive int like jobStatus, so 0 when SourceType is absent.
     */
    @SerializedName("SourceType")
    private int sourceType;

    /**
     * The check-in fields and the check-out fields from CheckOutTime on mirror each other field
     * for field with the same types. Each accessor touches only its own field, so setting a
     * check-in value never changes its check-out twin.
     */
    @SerializedName("CheckInTime")
    private Date checkInTime;

    @SerializedName("CheckInLocationID")
    private Long checkInLocationID;

    @SerializedName("CheckInLatitude")
    private String checkInLatitude;

    @SerializedName("CheckInLongitude")
    private String checkInLongitude;

    @SerializedName("CheckInDistance")
    private Integer checkInDistance;

    /**
     * Long, so null when the JSON carries no CheckInBeaconID.
     */
    @SerializedName("CheckInBeaconID")
    private Long checkInBeaconID;

    @SerializedName("CheckOutTime")
    private Date checkOutTime;

    @SerializedName("CheckOutLocationID")
    private Long checkOutLocationID;

    @SerializedName("CheckOutLatitude")
    private String checkOutLatitude;

    @SerializedName("CheckOutLongitude")
    private String checkOutLongitude;

    @SerializedName("CheckOutDistance")
    private Integer checkOutDistance;

    @SerializedName("CheckOutBeaconID")
    private Long checkOutBeaconID;

    @SerializedName("JobDoneTime")
    private Date jobDoneTime;

    /**
     * SubID and JobID are separate keys beside JobPKID, so a job carries three ID fields that this
     * class never reconciles.
     */
    @SerializedName("SubID")
    private Long subID;

    @SerializedName("JobID")
    private Long jobID;

    @SerializedName("DepartmentID")
    private Long departmentID;

    @SerializedName("PhaseType")
    private Integer phaseType;

    @SerializedName("WbsID")
    private Long wbsID;

    @SerializedName("VendorID")
    private Long vendorID;

    @SerializedName("WorkOrderID")
    private Long workOrderID;

    @SerializedName("AppTaskID")
    private Long appTaskID;

    /**
     * Kept apart from jobStatus and read from its own key as a nullable Integer, so it can be null
     * while jobStatus is 0.
     */
    @SerializedName("RequestJobStatus")
    private Integer requestJobStatus;

    @SerializedName("ApproveNote")
    private String approveNote;

    @SerializedName("JobGroupID")
    private Long jobGroupID;

    @SerializedName("CreateTime")
    private Date createTime;

    @SerializedName("CreateBy")
    private Long createBy;

    /**
     * The audit fields are boxed and nullable like the rest; no setter here fills them in
     * automatically.
     */
    @SerializedName("UpdateTime")
    private Date updateTime;

    @SerializedName("UpdateBy")
    private Long updateBy;

    @SerializedName("DepartmentName")
    private String departmentName;

    /**
     * Stored as raw text; only getIsVisibleForApprove turns it into a boolean.
     */
    @SerializedName("IsVisibleForApprove")
    private String isVisibleForApprove;

    @SerializedName("ProjectName")
    private String projectName;

    /**
     * The JSON key is IconFileName, while the Java name adds a project prefix. Renaming the field
     * is harmless, but changing the annotation text breaks the mapping for both reading and
     * writing.
     */
    @SerializedName("IconFileName")
    private String projectIconFileName;


    public Long getJobPKID() {
        return jobPKID;
    }

    public void setJobPKID(Long jobPKID) {
        this.jobPKID = jobPKID;
    }

    public String getJobGuid() {
        return jobGuid;
    }

    public void setJobGuid(String jobGuid) {
        this.jobGuid = jobGuid;
    }

    public Long getProjectID() {
        return projectID;
    }

    public void setProjectID(Long projectID) {
        this.projectID = projectID;
    }

    public String getJobDetail() {
        return jobDetail;
    }

    public void setJobDetail(String jobDetail) {
        this.jobDetail = jobDetail;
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

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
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

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the boxed Double, which may be null; arithmetic on it unboxes and throws
     * NullPointerException in that case.
     */
    public Double getTotalHour() {
        return totalHour;
    }

    public void setTotalHour(Double totalHour) {
        this.totalHour = totalHour;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getApproveUserID() {
        return approveUserID;
    }

    public void setApproveUserID(Long approveUserID) {
        this.approveUserID = approveUserID;
    }

    public Date getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
    }

    public Date getClientCreateTime() {
        return clientCreateTime;
    }

    public void setClientCreateTime(Date clientCreateTime) {
        this.clientCreateTime = clientCreateTime;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getTaskID() {
        return taskID;
    }

    public void setTaskID(Long taskID) {
        this.taskID = taskID;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public Date getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(Date checkInTime) {
        this.checkInTime = checkInTime;
    }

    public Long getCheckInLocationID() {
        return checkInLocationID;
    }

    public void setCheckInLocationID(Long checkInLocationID) {
        this.checkInLocationID = checkInLocationID;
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

    public Long getCheckInBeaconID() {
        return checkInBeaconID;
    }

    public void setCheckInBeaconID(Long checkInBeaconID) {
        this.checkInBeaconID = checkInBeaconID;
    }

    public Date getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(Date checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public Long getCheckOutLocationID() {
        return checkOutLocationID;
    }

    public void setCheckOutLocationID(Long checkOutLocationID) {
        this.checkOutLocationID = checkOutLocationID;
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

    public Long getCheckOutBeaconID() {
        return checkOutBeaconID;
    }

    public void setCheckOutBeaconID(Long checkOutBeaconID) {
        this.checkOutBeaconID = checkOutBeaconID;
    }

    public Date getJobDoneTime() {
        return jobDoneTime;
    }

    public void setJobDoneTime(Date jobDoneTime) {
        this.jobDoneTime = jobDoneTime;
    }

    public Long getSubID() {
        return subID;
    }

    public void setSubID(Long subID) {
        this.subID = subID;
    }

    public Long getJobID() {
        return jobID;
    }

    public void setJobID(Long jobID) {
        this.jobID = jobID;
    }

    public Long getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(Long departmentID) {
        this.departmentID = departmentID;
    }

    public Integer getPhaseType() {
        return phaseType;
    }

    public void setPhaseType(Integer phaseType) {
        this.phaseType = phaseType;
    }

    public Long getWbsID() {
        return wbsID;
    }

    public void setWbsID(Long wbsID) {
        this.wbsID = wbsID;
    }

    public Long getVendorID() {
        return vendorID;
    }

    public void setVendorID(Long vendorID) {
        this.vendorID = vendorID;
    }

    public Long getWorkOrderID() {
        return workOrderID;
    }

    public void setWorkOrderID(Long workOrderID) {
        this.workOrderID = workOrderID;
    }

    public Long getAppTaskID() {
        return appTaskID;
    }

    public void setAppTaskID(Long appTaskID) {
        this.appTaskID = appTaskID;
    }

    public Integer getRequestJobStatus() {
        return requestJobStatus;
    }

    public void setRequestJobStatus(Integer requestJobStatus) {
        this.requestJobStatus = requestJobStatus;
    }

    public String getApproveNote() {
        return approveNote;
    }

    public void setApproveNote(String approveNote) {
        this.approveNote = approveNote;
    }


    public Long getJobGroupID() {
        return jobGroupID;
    }

    public void setJobGroupID(Long jobGroupID) {
        this.jobGroupID = jobGroupID;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Long updateBy) {
        this.updateBy = updateBy;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * True only for the exact text "Y". A null gives false without calling equals, and "y", "YES"
     * or "N" all give false because the comparison is case-sensitive.
     */
    public boolean getIsVisibleForApprove() {
        return isVisibleForApprove != null && isVisibleForApprove.equals("Y");
    }

    /**
     * Takes the raw flag text, not a boolean; pass "Y" to make getIsVisibleForApprove return true.
     */
    public void setIsVisibleForApprove(String isVisibleForApprove) {
        this.isVisibleForApprove = isVisibleForApprove;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectIconFileName() {
        return projectIconFileName;
    }

    public void setProjectIconFileName(String projectIconFileName) {
        this.projectIconFileName = projectIconFileName;
    }
}
