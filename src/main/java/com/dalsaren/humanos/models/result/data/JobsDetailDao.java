/*
 * Groups four JSON arrays, Subcontractors, JobsSyntec, Departments and Assignment, each decoded by
 * Gson into a list of JobsDetailItem. Each list has a plain getter and setter. Any array absent
 * from the response leaves its list null, so callers must check each list on its own.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JobsDetailDao {

    @SerializedName("Subcontractors")
    private List<JobsDetailItem> subcontractors;

    @SerializedName("JobsSyntec")
    private List<JobsDetailItem> jobsSyntec;

    @SerializedName("Departments")
    private List<JobsDetailItem> departments;

    @SerializedName("Assignment")
    private List<JobsDetailItem> assignment;

    public List<JobsDetailItem> getSubcontractors() {
        return subcontractors;
    }

    public void setSubcontractors(List<JobsDetailItem> subcontractors) {
        this.subcontractors = subcontractors;
    }

    public List<JobsDetailItem> getJobsSyntec() {
        return jobsSyntec;
    }

    public void setJobsSyntec(List<JobsDetailItem> jobsSyntec) {
        this.jobsSyntec = jobsSyntec;
    }

    public List<JobsDetailItem> getDepartments() {
        return departments;
    }

    public void setDepartments(List<JobsDetailItem> departments) {
        this.departments = departments;
    }

    public List<JobsDetailItem> getAssignment() {
        return assignment;
    }

    public void setAssignment(List<JobsDetailItem> assignment) {
        this.assignment = assignment;
    }
}
