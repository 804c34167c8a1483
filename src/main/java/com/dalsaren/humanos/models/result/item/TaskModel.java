/*
 * Read-only task record from JSON that links a task to its assignment, department, location,
 * project and vendor, with job code, detail, status, remark, and start and end times. It is
 * Serializable and exposes only getters, so its content comes from deserialization alone.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class TaskModel implements Serializable {

    @SerializedName("AssignmentID")
    private Long assignmentID;

    @SerializedName("DepartmentID")
    private Long departmentId;

    /**
     * Converted to a Date using the date format of the Gson instance in use; null if the key is
     * missing.
     */
    @SerializedName("EndTime")
    private Date endTime;

    @SerializedName("JobCode")
    private String jobCode;

    @SerializedName("JobDetail")
    private String jobDetail;

    /**
     * JobStatus is a primitive int, so it reads as 0 when missing, unlike the Long id fields,
     * which stay null when absent.
     */
    @SerializedName("JobStatus")
    private int jobStatus;

    @SerializedName("LocationID")
    private Long locationId;

    /**
     * Bound to the JSON key IconFileName and exposed as the project's icon, so the field name and
     * the JSON key do not match.
     */
    @SerializedName("IconFileName")
    private String projectIconFileName;

    /**
     * The JSON key here is ProjectId in mixed case, while the other ids use an ID suffix; the
     * annotation must match the server's spelling exactly.
     */
    @SerializedName("ProjectId")
    private Long projectId;

    @SerializedName("ProjectName")
    private String projectName;

    @SerializedName("Remark")
    private String remark;

    @SerializedName("StartTime")
    private Date startTime;

    @SerializedName("TaskId")
    private Long taskId;

    @SerializedName("VendorID")
    private Long vendorId;

    public Long getAssignmentID() {
        return assignmentID;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getJobCode() {
        return jobCode;
    }

    public String getJobDetail() {
        return jobDetail;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public Long getLocationId() {
        return locationId;
    }

    public String getProjectIconFileName() {
        return projectIconFileName;
    }

    public Long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRemark() {
        return remark;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Long getTaskId() {
        return taskId;
    }

    public Long getVendorId() {
        return vendorId;
    }
}
