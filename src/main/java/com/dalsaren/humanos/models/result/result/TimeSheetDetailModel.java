/*
 * Holds one time-sheet detail entry as a plain data object with only getters and setters. Gson
 * fills each field from the JSON key named in its @SerializedName annotation, so the Java field
 * names can change without affecting parsing. Entries point back to their parent through
 * timeSheetID.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TimeSheetDetailModel {

    /**
     * Id fields are primitive long, so a key missing from the JSON leaves them at 0 rather than
     * null; callers cannot tell "absent" from a real 0.
     */
    @SerializedName("TimeSheetDetailID")
    private long timeSheetDetailID;

    @SerializedName("TimeSheetID")
    private long timeSheetID;

    /**
     * The three Date fields are parsed with whatever date format the Gson instance is configured
     * with; this class sets none itself.
     */
    @SerializedName("OnDate")
    private Date onDate;

    @SerializedName("StartTime")
    private Date startTime;

    @SerializedName("EndTime")
    private Date endTime;

    /**
     * Boxed Double, unlike the long ids, so it stays null when the key is absent; unboxing it
     * without a null check throws NullPointerException.
     */
    @SerializedName("TotalHour")
    private Double totalHour;

    @SerializedName("TimeSheetDesc")
    private String timeSheetDesc;

    @SerializedName("ProjectID")
    private long projectID;

    @SerializedName("ProjectName")
    private String projectName;

    @SerializedName("LocationID")
    private long locationID;

    /**
     * The capitalised field name does not matter to Gson, which uses the annotation's key.
     */
    @SerializedName("LocationText")
    private String LocationText;

    @SerializedName("Note")
    private String note;

    public long getTimeSheetDetailID() {
        return timeSheetDetailID;
    }

    public void setTimeSheetDetailID(long timeSheetDetailID) {
        this.timeSheetDetailID = timeSheetDetailID;
    }

    public long getTimeSheetID() {
        return timeSheetID;
    }

    public void setTimeSheetID(long timeSheetID) {
        this.timeSheetID = timeSheetID;
    }

    public Date getOnDate() {
        return onDate;
    }

    public void setOnDate(Date onDate) {
        this.onDate = onDate;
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

    public Double getTotalHour() {
        return totalHour;
    }

    public void setTotalHour(Double totalHour) {
        this.totalHour = totalHour;
    }

    public String getTimeSheetDesc() {
        return timeSheetDesc;
    }

    public void setTimeSheetDesc(String timeSheetDesc) {
        this.timeSheetDesc = timeSheetDesc;
    }

    public long getProjectID() {
        return projectID;
    }

    public void setProjectID(long projectID) {
        this.projectID = projectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public long getLocationID() {
        return locationID;
    }

    public void setLocationID(long locationID) {
        this.locationID = locationID;
    }

    public String getLocationText() {
        return LocationText;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment already targets
     * the field without this.
     */
    public void setLocationText(String locationText) {
        LocationText = locationText;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
