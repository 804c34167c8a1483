/*
 * One row of a score and leave summary: the employee, their branch, department and position, two
 * working dates, several counts and several point values, all filled by Gson from matching JSON
 * keys. The class stores exactly what the response holds and does no arithmetic. TotalPoints is
 * therefore not recalculated from the other point fields and keeps whatever value was sent.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ScoreLeaveSummaryModel {
    @SerializedName("UserID")
    private Integer userID;

    @SerializedName("EmployeeCode")
    private String employeeCode;

    @SerializedName("FullName")
    private String fullName;

    @SerializedName("BranchName")
    private String branchName;

    @SerializedName("DepartmentName")
    private String departmentName;

    @SerializedName("WorkPositionName")
    private String workPositionName;

    @SerializedName("StartWorkingDate")
    private Date startWorkingDate;

    @SerializedName("EndProbationDate")
    private Date endProbationDate;

    /**
     * Primitive int while the other counts are double, so a value like 2.5 makes parsing fail with
     * an exception rather than being rounded; a missing key gives 0.
     */
    @SerializedName("LastCount")
    private int lastCount;

    /**
     * The counts are double, so fractional values such as 1.5 are kept as sent; missing keys give
     * 0.0, which can't be told apart from a real zero.
     */
    @SerializedName("AbsentCount")
    private double absentCount;

    @SerializedName("SickLeaveCount")
    private double sickLeaveCount;

    @SerializedName("PersonalLeaveCount")
    private double personalLeaveCount;

    /**
     * Point fields are separate values from the counts; for example, AbsentCount 2.0 and
     * AbsentPoints 4.0 are each stored as given, with no link enforced between them.
     */
    @SerializedName("LatePoints")
    private double latePoints;

    @SerializedName("AbsentPoints")
    private double absentPoints;

    @SerializedName("SickLeavePoints")
    private double sickLeavePoints;

    @SerializedName("PersonalLeavePoints")
    private double personalLeavePoints;

    /**
     * Attendance, leave and total points are stored independently, like the per-type points. For
     * example, LatePoints 1.0 and AbsentPoints 2.0 with TotalPoints 5.0 stay 1.0, 2.0 and 5.0,
     * because no getter sums anything.
     */
    @SerializedName("AttendancePoints")
    private double attendancePoints;

    @SerializedName("LeavePoints")
    private double leavePoints;

    @SerializedName("TotalPoints")
    private double totalPoints;

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getWorkPositionName() {
        return workPositionName;
    }

    public void setWorkPositionName(String workPositionName) {
        this.workPositionName = workPositionName;
    }

    public Date getStartWorkingDate() {
        return startWorkingDate;
    }

    public void setStartWorkingDate(Date startWorkingDate) {
        this.startWorkingDate = startWorkingDate;
    }

    public Date getEndProbationDate() {
        return endProbationDate;
    }

    public void setEndProbationDate(Date endProbationDate) {
        this.endProbationDate = endProbationDate;
    }

    public int getLastCount() {
        return lastCount;
    }

    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    public double getAbsentCount() {
        return absentCount;
    }

    public void setAbsentCount(double absentCount) {
        this.absentCount = absentCount;
    }

    public double getSickLeaveCount() {
        return sickLeaveCount;
    }

    public void setSickLeaveCount(double sickLeaveCount) {
        this.sickLeaveCount = sickLeaveCount;
    }

    public double getPersonalLeaveCount() {
        return personalLeaveCount;
    }

    public void setPersonalLeaveCount(double personalLeaveCount) {
        this.personalLeaveCount = personalLeaveCount;
    }

    public double getLatePoints() {
        return latePoints;
    }

    public void setLatePoints(double latePoints) {
        this.latePoints = latePoints;
    }

    public double getAbsentPoints() {
        return absentPoints;
    }

    public void setAbsentPoints(double absentPoints) {
        this.absentPoints = absentPoints;
    }

    public double getSickLeavePoints() {
        return sickLeavePoints;
    }

    public void setSickLeavePoints(double sickLeavePoints) {
        this.sickLeavePoints = sickLeavePoints;
    }

    public double getPersonalLeavePoints() {
        return personalLeavePoints;
    }

    public void setPersonalLeavePoints(double personalLeavePoints) {
        this.personalLeavePoints = personalLeavePoints;
    }

    public double getAttendancePoints() {
        return attendancePoints;
    }

    public void setAttendancePoints(double attendancePoints) {
        this.attendancePoints = attendancePoints;
    }

    public double getLeavePoints() {
        return leavePoints;
    }

    public void setLeavePoints(double leavePoints) {
        this.leavePoints = leavePoints;
    }

    public double getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(double totalPoints) {
        this.totalPoints = totalPoints;
    }
}
