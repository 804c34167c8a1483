/*
 * Holds one attendance record: clock-in and clock-out readings, their logged and unusual-case
 * counterparts, hour and cost figures, break times and related ids. Gson fills and emits it
 * through the @SerializedName keys, so those key strings define the JSON shape. writeToParcel and
 * the protected Parcel constructor, reached through CREATOR, carry it between Android components.
 * Both use one fixed field order and encode absent Dates and boxed numbers as -1. Beyond that,
 * isWeekend and isHoliday test bit flags in attendanceStatus, and getRestTimeConfig reports a
 * missing config as 0.
 */
package com.dalsaren.humanos.databases;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.constants.enumAttendanceStatus;

import java.util.Date;

/**
 * A mutable data holder with no validation: every setter stores its argument as given, and the
 * constructors only assign. Boxed types (Integer, Long, Double) mark fields that may be absent.
 * The few primitive fields always hold a number, 0 when never set.
 */
public class TimeAttendance implements Parcelable {
    @SerializedName(value = "TimeAttendanceID")
    private long timeAttendanceId;
    /**
     * Also primitive, so 0 is its only unset state; it is parceled right after the id with no null
     * marker.
     */
    @SerializedName(value = "UserID")
    private long userId;
    /**
     * Stored as a Date reference. This class sets no date format, so how the JSON text becomes a
     * Date depends on how the Gson instance that reads it is configured.
     */
    @SerializedName(value = "OnDate")
    private Date onDate;
    /**
     * Primitive int, parceled with writeInt directly after userId and ahead of the string block.
     */
    @SerializedName(value = "ShiftNo")
    private int shiftNo;
    /**
     * Start of the clock-in group: time, status, location identify type, coordinates, location id,
     * distance, beacon id and a separate valid time. The parcel writes these in the same sequence,
     * except the coordinates, which travel with the early string block.
     */
    @SerializedName(value = "ClockInTime")
    private Date clockInTime;
    /**
     * Boxed so a missing key stays null. In the parcel null becomes -1, so -1 is reserved as the
     * marker and a real -1 status would come back as null.
     */
    @SerializedName(value = "ClockInStatus")
    private Integer clockInStatus;
    @SerializedName(value = "ClockInLocationIdentifyType")
    private Integer clockInLocationIdentifyType;
    /**
     * Coordinates are kept as text exactly as received and are never parsed here. They are
     * parceled with writeString, which carries null itself, so they need no -1 marker.
     */
    @SerializedName(value = "ClockInLatitude")
    private String clockInLatitude;
    @SerializedName(value = "ClockInLongitude")
    private String clockInLongitude;
    /**
     * Parceled with writeLong; for the null case the int literal -1 is widened to -1L.
     */
    @SerializedName(value = "ClockInLocationID")
    private Long clockInLocationId;
    @SerializedName(value = "ClockInDistance")
    private Integer clockInDistance;
    @SerializedName(value = "ClockInBeaconID")
    private Long clockInBeaconId;
    /**
     * Kept apart from clockInTime. Each is parceled independently as epoch milliseconds, so either
     * can be null without affecting the other.
     */
    @SerializedName(value = "ValidClockInTime")
    private Date validClockInTime;

    /**
     * Clock-out group mirroring the clock-in group field for field, with the same types and the
     * same parcel encoding.
     */
    @SerializedName(value = "ClockOutTime")
    private Date clockOutTime;
    @SerializedName(value = "ClockOutStatus")
    private Integer clockOutStatus;
    @SerializedName(value = "ClockOutLocationIdentifyType")
    private Integer clockOutLocationIdentifyType;
    @SerializedName(value = "ClockOutLatitude")
    private String clockOutLatitude;
    @SerializedName(value = "ClockOutLongitude")
    private String clockOutLongitude;
    @SerializedName(value = "ClockOutLocationID")
    private Long clockOutLocationId;
    @SerializedName(value = "ClockOutDistance")
    private Integer clockOutDistance;
    @SerializedName(value = "ClockOutBeaconID")
    private Long clockOutBeaconId;
    @SerializedName(value = "ValidClockOutTime")
    private Date validClockOutTime;

    /**
     * Unusual clock-in type and note are split in the parcel: the note goes with the early strings
     * and the type with the -1-encoded numbers.
     */
    @SerializedName(value = "UnusualClockInType")
    private Integer unusualClockInType;
    @SerializedName(value = "UnusualClockInNote")
    private String unusualClockInNote;
    /**
     * The log clock-in group repeats the clock-in shape without a valid time. Its latitude and
     * longitude strings are written in the early string block like the others.
     */
    @SerializedName(value = "LogClockInTime")
    private Date logClockInTime;
    @SerializedName(value = "LogClockInStatus")
    private Integer logClockInStatus;
    @SerializedName(value = "LogClockInLocationIdentifyType")
    private Integer logClockInLocationIdentifyType;
    @SerializedName(value = "LogClockInLatitude")
    private String logClockInLatitude;
    @SerializedName(value = "LogClockInLongitude")
    private String logClockInLongitude;
    @SerializedName(value = "LogClockInLocationID")
    private Long logClockInLocationId;
    @SerializedName(value = "LogClockInDistance")
    private Integer logClockInDistance;
    @SerializedName(value = "LogClockInBeaconID")
    private Long logClockInBeaconId;

    /**
     * Clock-out mirror of the unusual and log clock-in fields, with the same types and the same
     * parcel encoding.
     */
    @SerializedName(value = "UnusualClockOutType")
    private Integer unusualClockOutType;
    @SerializedName(value = "UnusualClockOutNote")
    private String unusualClockOutNote;
    @SerializedName(value = "LogClockOutTime")
    private Date logClockOutTime;
    @SerializedName(value = "LogClockOutStatus")
    private Integer logClockOutStatus;
    @SerializedName(value = "LogClockOutLocationIdentifyType")
    private Integer logClockOutLocationIdentifyType;
    @SerializedName(value = "LogClockOutLatitude")
    private String logClockOutLatitude;
    @SerializedName(value = "LogClockOutLongitude")
    private String logClockOutLongitude;
    @SerializedName(value = "LogClockOutLocationID")
    private Long logClockOutLocationId;
    @SerializedName(value = "LogClockOutDistance")
    private Integer logClockOutDistance;
    @SerializedName(value = "LogClockOutBeaconID")
    private Long logClockOutBeaconId;

    /**
     * Declared here but written almost last in the parcel, after otWorkingHour. Declaration order
     * is not the wire order; the two parcel methods alone define where a field sits.
     */
    @SerializedName(value = "SubmitClockTimeType")
    private Integer submitClockTimeType;
    /**
     * Bit-flag value read by isWeekend and isHoliday, which unbox it, so it must be non-null
     * before either is called.
     */
    @SerializedName(value = "AttendanceStatus")
    private Integer attendanceStatus;
    /**
     * Hour figures are boxed Doubles. The parcel stores null as -1.0 and the reader compares
     * against -1, so only an exact -1.0 comes back as null.
     */
    @SerializedName(value = "AssignedWorkingHour")
    private Double assignedWorkingHour;
    @SerializedName(value = "WorkingHour")
    private Double workingHour;
    /**
     * Free text, parceled with writeString between workingHour and dataSourceType, so it needs no
     * null marker.
     */
    @SerializedName(value = "Note")
    private String note;
    @SerializedName(value = "DataSourceType")
    private Integer dataSourceType;

    /**
     * ClockInBy, ClockOutBy and the two request ids are boxed Longs, parceled in this order with
     * the -1 marker for null.
     */
    @SerializedName(value = "ClockInBy")
    private Long clockInBy;
    @SerializedName(value = "ClockOutBy")
    private Long clockOutBy;
    @SerializedName(value = "RequestClockInID")
    private Long requestClockInID;
    @SerializedName(value = "RequestClockOutID")
    private Long requestClockOutID;

    /**
     * Boxed Doubles parceled in this order, each as -1.0 when null.
     */
    @SerializedName(value = "TotalLeaveHour")
    private Double totalLeaveHour;
    @SerializedName(value = "DiffWorkingHour")
    private Double diffWorkingHour;
    @SerializedName(value = "AbsenseByLateHour")
    private Double absenseByLateHour;

    /**
     * Minute differences as boxed Integers. Negative values pass through the parcel unchanged,
     * except -1, which is the null marker.
     */
    @SerializedName(value = "DiffClockInMin")
    private Integer diffClockInMin;
    @SerializedName(value = "DiffClockOutMin")
    private Integer diffClockOutMin;

    /**
     * Rest time codes are opaque strings here: nothing in this class reads or checks them, and the
     * parcel writes them with writeString after the minute differences.
     */
    @SerializedName(value = "StartRestTimeCode")
    private String startRestTimeCode;
    @SerializedName(value = "EndRestTimeCode")
    private String endRestTimeCode;

    /**
     * manDayCost is a boxed Double parceled after the rest codes. holidayId is parceled near the
     * end, right after submitClockTimeType.
     */
    @SerializedName(value = "ManDayCost")
    private Double manDayCost;
    @SerializedName(value = "HolidayID")
    private Long holidayId;
    /**
     * The four break Dates are written just before restTimeConfig, each as epoch milliseconds or
     * -1.
     */
    @SerializedName(value = "ValidBreakStart")
    private Date validBreakStart;
    @SerializedName(value = "ValidBreakEnd")
    private Date validBreakEnd;
    @SerializedName(value = "TimeBreakStart")
    private Date timeBreakStart;
    @SerializedName(value = "TimeBreakEnd")
    private Date timeBreakEnd;
    /**
     * The location texts are set only by Gson or their setters; the all-fields constructor does
     * not take them.
     */
    @SerializedName(value = "ClockInLocationText")
    private String clockInLocationText;
    @SerializedName(value = "ClockOutLocationText")
    private String clockOutLocationText;
    /**
     * Primitive doubles: unlike the other hour fields they cannot be null, default to 0.0, and are
     * parceled raw. A -1.0 here therefore round-trips as -1.0.
     */
    @SerializedName(value = "NormalWorkingHour")
    private double normalWorkingHour;
    @SerializedName(value = "OTWorkingHour")
    private double otWorkingHour;
    /**
     * Null when the JSON lacks the key. getRestTimeConfig hides that by returning 0, while the
     * parcel keeps the null.
     */
    @SerializedName(value = "RestTimeConfig")
    private Integer restTimeConfig;

    /**
     * Gson uses this no-argument constructor when it is present, so fields whose keys are absent
     * keep their Java defaults: null for boxed types and Dates, 0 for primitives.
     */
    public TimeAttendance() {
    }

    /**
     * Sets only the id and leaves every other field at its default, null or 0.
     */
    public TimeAttendance(long timeAttendanceId) {
        this.timeAttendanceId = timeAttendanceId;
    }

    /**
     * Assigns parameters in declaration order from timeAttendanceId to timeBreakEnd.
     * clockInLocationText, clockOutLocationText, normalWorkingHour, otWorkingHour and
     * restTimeConfig are not parameters and stay null, 0.0, 0.0 and null. Many neighbouring
     * parameters share a type, so a call with two of them swapped still compiles; callers must
     * follow this list by position.
     */
    public TimeAttendance(long timeAttendanceId, long userId, Date onDate, int shiftNo, Date clockInTime, Integer clockInStatus, Integer clockInLocationIdentifyType, String clockInLatitude, String clockInLongitude, Long clockInLocationId, Integer clockInDistance, Long clockInBeaconId, Date validClockInTime, Date clockOutTime, Integer clockOutStatus, Integer clockOutLocationIdentifyType, String clockOutLatitude, String clockOutLongitude, Long clockOutLocationId, Integer clockOutDistance, Long clockOutBeaconId, Date validClockOutTime, Integer unusualClockInType, String unusualClockInNote, Date logClockInTime, Integer logClockInStatus, Integer logClockInLocationIdentifyType, String logClockInLatitude, String logClockInLongitude, Long logClockInLocationId, Integer logClockInDistance, Long logClockInBeaconId, Integer unusualClockOutType, String unusualClockOutNote, Date logClockOutTime, Integer logClockOutStatus, Integer logClockOutLocationIdentifyType, String logClockOutLatitude, String logClockOutLongitude, Long logClockOutLocationId, Integer logClockOutDistance, Long logClockOutBeaconId, Integer submitClockTimeType, Integer attendanceStatus, Double assignedWorkingHour, Double workingHour, String note, Integer dataSourceType, Long clockInBy, Long clockOutBy, Long requestClockInID, Long requestClockOutID, Double totalLeaveHour, Double diffWorkingHour, Double absenseByLateHour, Integer diffClockInMin, Integer diffClockOutMin, String startRestTimeCode, String endRestTimeCode, Double manDayCost, Long holidayId, Date validBreakStart, Date validBreakEnd, Date timeBreakStart, Date timeBreakEnd) {
        // Dates and boxed arguments are stored by reference, not copied, so later changes a caller
        // makes to a passed Date show up in this record.
        this.timeAttendanceId = timeAttendanceId;
        this.userId = userId;
        this.onDate = onDate;
        this.shiftNo = shiftNo;
        this.clockInTime = clockInTime;
        this.clockInStatus = clockInStatus;
        this.clockInLocationIdentifyType = clockInLocationIdentifyType;
        this.clockInLatitude = clockInLatitude;
        this.clockInLongitude = clockInLongitude;
        this.clockInLocationId = clockInLocationId;
        this.clockInDistance = clockInDistance;
        this.clockInBeaconId = clockInBeaconId;
        this.validClockInTime = validClockInTime;
        this.clockOutTime = clockOutTime;
        this.clockOutStatus = clockOutStatus;
        this.clockOutLocationIdentifyType = clockOutLocationIdentifyType;
        this.clockOutLatitude = clockOutLatitude;
        this.clockOutLongitude = clockOutLongitude;
        this.clockOutLocationId = clockOutLocationId;
        this.clockOutDistance = clockOutDistance;
        this.clockOutBeaconId = clockOutBeaconId;
        this.validClockOutTime = validClockOutTime;
        this.unusualClockInType = unusualClockInType;
        this.unusualClockInNote = unusualClockInNote;
        this.logClockInTime = logClockInTime;
        this.logClockInStatus = logClockInStatus;
        this.logClockInLocationIdentifyType = logClockInLocationIdentifyType;
        this.logClockInLatitude = logClockInLatitude;
        this.logClockInLongitude = logClockInLongitude;
        this.logClockInLocationId = logClockInLocationId;
        this.logClockInDistance = logClockInDistance;
        this.logClockInBeaconId = logClockInBeaconId;
        this.unusualClockOutType = unusualClockOutType;
        this.unusualClockOutNote = unusualClockOutNote;
        this.logClockOutTime = logClockOutTime;
        this.logClockOutStatus = logClockOutStatus;
        this.logClockOutLocationIdentifyType = logClockOutLocationIdentifyType;
        this.logClockOutLatitude = logClockOutLatitude;
        this.logClockOutLongitude = logClockOutLongitude;
        this.logClockOutLocationId = logClockOutLocationId;
        this.logClockOutDistance = logClockOutDistance;
        this.logClockOutBeaconId = logClockOutBeaconId;
        this.submitClockTimeType = submitClockTimeType;
        this.attendanceStatus = attendanceStatus;
        this.assignedWorkingHour = assignedWorkingHour;
        this.workingHour = workingHour;
        this.note = note;
        this.dataSourceType = dataSourceType;
        this.clockInBy = clockInBy;
        this.clockOutBy = clockOutBy;
        this.requestClockInID = requestClockInID;
        this.requestClockOutID = requestClockOutID;
        this.totalLeaveHour = totalLeaveHour;
        this.diffWorkingHour = diffWorkingHour;
        this.absenseByLateHour = absenseByLateHour;
        this.diffClockInMin = diffClockInMin;
        this.diffClockOutMin = diffClockOutMin;
        this.startRestTimeCode = startRestTimeCode;
        this.endRestTimeCode = endRestTimeCode;
        this.manDayCost = manDayCost;
        this.holidayId = holidayId;
        this.validBreakStart = validBreakStart;
        this.validBreakEnd = validBreakEnd;
        this.timeBreakStart = timeBreakStart;
        this.timeBreakEnd = timeBreakEnd;
    }

    public long getTimeAttendanceId() {
        return timeAttendanceId;
    }

    public void setTimeAttendanceId(long timeAttendanceId) {
        this.timeAttendanceId = timeAttendanceId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it changes this record too; the
     * setter likewise keeps the caller's instance.
     */
    public Date getOnDate() {
        return onDate;
    }

    public void setOnDate(Date onDate) {
        this.onDate = onDate;
    }

    public int getShiftNo() {
        return shiftNo;
    }

    public void setShiftNo(int shiftNo) {
        this.shiftNo = shiftNo;
    }

    public Date getClockInTime() {
        return clockInTime;
    }

    public void setClockInTime(Date clockInTime) {
        this.clockInTime = clockInTime;
    }

    public Integer getClockInStatus() {
        return clockInStatus;
    }

    public void setClockInStatus(Integer clockInStatus) {
        this.clockInStatus = clockInStatus;
    }

    public Integer getClockInLocationIdentifyType() {
        return clockInLocationIdentifyType;
    }

    public void setClockInLocationIdentifyType(Integer clockInLocationIdentifyType) {
        this.clockInLocationIdentifyType = clockInLocationIdentifyType;
    }

    public String getClockInLatitude() {
        return clockInLatitude;
    }

    public void setClockInLatitude(String clockInLatitude) {
        this.clockInLatitude = clockInLatitude;
    }

    public String getClockInLongitude() {
        return clockInLongitude;
    }

    public void setClockInLongitude(String clockInLongitude) {
        this.clockInLongitude = clockInLongitude;
    }

    public Long getClockInLocationId() {
        return clockInLocationId;
    }

    public void setClockInLocationId(Long clockInLocationId) {
        this.clockInLocationId = clockInLocationId;
    }

    public Integer getClockInDistance() {
        return clockInDistance;
    }

    public void setClockInDistance(Integer clockInDistance) {
        this.clockInDistance = clockInDistance;
    }

    public Long getClockInBeaconId() {
        return clockInBeaconId;
    }

    public void setClockInBeaconId(Long clockInBeaconId) {
        this.clockInBeaconId = clockInBeaconId;
    }

    public Date getValidClockInTime() {
        return validClockInTime;
    }

    public void setValidClockInTime(Date validClockInTime) {
        this.validClockInTime = validClockInTime;
    }

    public Date getClockOutTime() {
        return clockOutTime;
    }

    public void setClockOutTime(Date clockOutTime) {
        this.clockOutTime = clockOutTime;
    }

    public Integer getClockOutStatus() {
        return clockOutStatus;
    }

    public void setClockOutStatus(Integer clockOutStatus) {
        this.clockOutStatus = clockOutStatus;
    }

    public Integer getClockOutLocationIdentifyType() {
        return clockOutLocationIdentifyType;
    }

    public void setClockOutLocationIdentifyType(Integer clockOutLocationIdentifyType) {
        this.clockOutLocationIdentifyType = clockOutLocationIdentifyType;
    }

    public String getClockOutLatitude() {
        return clockOutLatitude;
    }

    public void setClockOutLatitude(String clockOutLatitude) {
        this.clockOutLatitude = clockOutLatitude;
    }

    public String getClockOutLongitude() {
        return clockOutLongitude;
    }

    public void setClockOutLongitude(String clockOutLongitude) {
        this.clockOutLongitude = clockOutLongitude;
    }

    public Long getClockOutLocationId() {
        return clockOutLocationId;
    }

    public void setClockOutLocationId(Long clockOutLocationId) {
        this.clockOutLocationId = clockOutLocationId;
    }

    public Integer getClockOutDistance() {
        return clockOutDistance;
    }

    public void setClockOutDistance(Integer clockOutDistance) {
        this.clockOutDistance = clockOutDistance;
    }

    public Long getClockOutBeaconId() {
        return clockOutBeaconId;
    }

    public void setClockOutBeaconId(Long clockOutBeaconId) {
        this.clockOutBeaconId = clockOutBeaconId;
    }

    public Date getValidClockOutTime() {
        return validClockOutTime;
    }

    public void setValidClockOutTime(Date validClockOutTime) {
        this.validClockOutTime = validClockOutTime;
    }

    public Integer getUnusualClockInType() {
        return unusualClockInType;
    }

    public void setUnusualClockInType(Integer unusualClockInType) {
        this.unusualClockInType = unusualClockInType;
    }

    public String getUnusualClockInNote() {
        return unusualClockInNote;
    }

    public void setUnusualClockInNote(String unusualClockInNote) {
        this.unusualClockInNote = unusualClockInNote;
    }

    public Date getLogClockInTime() {
        return logClockInTime;
    }

    public void setLogClockInTime(Date logClockInTime) {
        this.logClockInTime = logClockInTime;
    }

    public Integer getLogClockInStatus() {
        return logClockInStatus;
    }

    public void setLogClockInStatus(Integer logClockInStatus) {
        this.logClockInStatus = logClockInStatus;
    }

    public Integer getLogClockInLocationIdentifyType() {
        return logClockInLocationIdentifyType;
    }

    public void setLogClockInLocationIdentifyType(Integer logClockInLocationIdentifyType) {
        this.logClockInLocationIdentifyType = logClockInLocationIdentifyType;
    }

    public String getLogClockInLatitude() {
        return logClockInLatitude;
    }

    public void setLogClockInLatitude(String logClockInLatitude) {
        this.logClockInLatitude = logClockInLatitude;
    }

    public String getLogClockInLongitude() {
        return logClockInLongitude;
    }

    public void setLogClockInLongitude(String logClockInLongitude) {
        this.logClockInLongitude = logClockInLongitude;
    }

    public Long getLogClockInLocationId() {
        return logClockInLocationId;
    }

    public void setLogClockInLocationId(Long logClockInLocationId) {
        this.logClockInLocationId = logClockInLocationId;
    }

    public Integer getLogClockInDistance() {
        return logClockInDistance;
    }

    public void setLogClockInDistance(Integer logClockInDistance) {
        this.logClockInDistance = logClockInDistance;
    }

    public Long getLogClockInBeaconId() {
        return logClockInBeaconId;
    }

    public void setLogClockInBeaconId(Long logClockInBeaconId) {
        this.logClockInBeaconId = logClockInBeaconId;
    }

    public Integer getUnusualClockOutType() {
        return unusualClockOutType;
    }

    public void setUnusualClockOutType(Integer unusualClockOutType) {
        this.unusualClockOutType = unusualClockOutType;
    }

    public String getUnusualClockOutNote() {
        return unusualClockOutNote;
    }

    public void setUnusualClockOutNote(String unusualClockOutNote) {
        this.unusualClockOutNote = unusualClockOutNote;
    }

    public Date getLogClockOutTime() {
        return logClockOutTime;
    }

    public void setLogClockOutTime(Date logClockOutTime) {
        this.logClockOutTime = logClockOutTime;
    }

    public Integer getLogClockOutStatus() {
        return logClockOutStatus;
    }

    public void setLogClockOutStatus(Integer logClockOutStatus) {
        this.logClockOutStatus = logClockOutStatus;
    }

    public Integer getLogClockOutLocationIdentifyType() {
        return logClockOutLocationIdentifyType;
    }

    public void setLogClockOutLocationIdentifyType(Integer logClockOutLocationIdentifyType) {
        this.logClockOutLocationIdentifyType = logClockOutLocationIdentifyType;
    }

    public String getLogClockOutLatitude() {
        return logClockOutLatitude;
    }

    public void setLogClockOutLatitude(String logClockOutLatitude) {
        this.logClockOutLatitude = logClockOutLatitude;
    }

    public String getLogClockOutLongitude() {
        return logClockOutLongitude;
    }

    public void setLogClockOutLongitude(String logClockOutLongitude) {
        this.logClockOutLongitude = logClockOutLongitude;
    }

    public Long getLogClockOutLocationId() {
        return logClockOutLocationId;
    }

    public void setLogClockOutLocationId(Long logClockOutLocationId) {
        this.logClockOutLocationId = logClockOutLocationId;
    }

    public Integer getLogClockOutDistance() {
        return logClockOutDistance;
    }

    public void setLogClockOutDistance(Integer logClockOutDistance) {
        this.logClockOutDistance = logClockOutDistance;
    }

    public Long getLogClockOutBeaconId() {
        return logClockOutBeaconId;
    }

    public void setLogClockOutBeaconId(Long logClockOutBeaconId) {
        this.logClockOutBeaconId = logClockOutBeaconId;
    }

    public Integer getSubmitClockTimeType() {
        return submitClockTimeType;
    }

    public void setSubmitClockTimeType(Integer submitClockTimeType) {
        this.submitClockTimeType = submitClockTimeType;
    }

    /**
     * May return null, so unboxing the result into an int without a check throws
     * NullPointerException.
     */
    public Integer getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(Integer attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public Double getAssignedWorkingHour() {
        return assignedWorkingHour;
    }

    public void setAssignedWorkingHour(Double assignedWorkingHour) {
        this.assignedWorkingHour = assignedWorkingHour;
    }

    public Double getWorkingHour() {
        return workingHour;
    }

    public void setWorkingHour(Double workingHour) {
        this.workingHour = workingHour;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(Integer dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public Long getClockInBy() {
        return clockInBy;
    }

    public void setClockInBy(Long clockInBy) {
        this.clockInBy = clockInBy;
    }

    public Long getClockOutBy() {
        return clockOutBy;
    }

    public void setClockOutBy(Long clockOutBy) {
        this.clockOutBy = clockOutBy;
    }

    public Long getRequestClockInID() {
        return requestClockInID;
    }

    public void setRequestClockInID(Long requestClockInID) {
        this.requestClockInID = requestClockInID;
    }

    public Long getRequestClockOutID() {
        return requestClockOutID;
    }

    public void setRequestClockOutID(Long requestClockOutID) {
        this.requestClockOutID = requestClockOutID;
    }

    public Double getTotalLeaveHour() {
        return totalLeaveHour;
    }

    public void setTotalLeaveHour(Double totalLeaveHour) {
        this.totalLeaveHour = totalLeaveHour;
    }

    public Double getDiffWorkingHour() {
        return diffWorkingHour;
    }

    public void setDiffWorkingHour(Double diffWorkingHour) {
        this.diffWorkingHour = diffWorkingHour;
    }

    public Double getAbsenseByLateHour() {
        return absenseByLateHour;
    }

    public void setAbsenseByLateHour(Double absenseByLateHour) {
        this.absenseByLateHour = absenseByLateHour;
    }

    public Integer getDiffClockInMin() {
        return diffClockInMin;
    }

    public void setDiffClockInMin(Integer diffClockInMin) {
        this.diffClockInMin = diffClockInMin;
    }

    public Integer getDiffClockOutMin() {
        return diffClockOutMin;
    }

    public void setDiffClockOutMin(Integer diffClockOutMin) {
        this.diffClockOutMin = diffClockOutMin;
    }

    public String getStartRestTimeCode() {
        return startRestTimeCode;
    }

    public void setStartRestTimeCode(String startRestTimeCode) {
        this.startRestTimeCode = startRestTimeCode;
    }

    public String getEndRestTimeCode() {
        return endRestTimeCode;
    }

    public void setEndRestTimeCode(String endRestTimeCode) {
        this.endRestTimeCode = endRestTimeCode;
    }

    public Double getManDayCost() {
        return manDayCost;
    }

    public void setManDayCost(Double manDayCost) {
        this.manDayCost = manDayCost;
    }

    public Long getHolidayId() {
        return holidayId;
    }

    public void setHolidayId(Long holidayId) {
        this.holidayId = holidayId;
    }

    public Date getValidBreakStart() {
        return validBreakStart;
    }

    public void setValidBreakStart(Date validBreakStart) {
        this.validBreakStart = validBreakStart;
    }

    public Date getValidBreakEnd() {
        return validBreakEnd;
    }

    public void setValidBreakEnd(Date validBreakEnd) {
        this.validBreakEnd = validBreakEnd;
    }

    public Date getTimeBreakStart() {
        return timeBreakStart;
    }

    public void setTimeBreakStart(Date timeBreakStart) {
        this.timeBreakStart = timeBreakStart;
    }

    public Date getTimeBreakEnd() {
        return timeBreakEnd;
    }

    public void setTimeBreakEnd(Date timeBreakEnd) {
        this.timeBreakEnd = timeBreakEnd;
    }

    public String getClockInLocationText() {
        return clockInLocationText;
    }

    public void setClockInLocationText(String clockInLocationText) {
        this.clockInLocationText = clockInLocationText;
    }

    public String getClockOutLocationText() {
        return clockOutLocationText;
    }

    public void setClockOutLocationText(String clockOutLocationText) {
        this.clockOutLocationText = clockOutLocationText;
    }

    /**
     * Never null; returns 0.0 when neither Gson nor a setter supplied a value.
     */
    public double getNormalWorkingHour() {
        return normalWorkingHour;
    }

    public void setNormalWorkingHour(double normalWorkingHour) {
        this.normalWorkingHour = normalWorkingHour;
    }

    public double getOtWorkingHour() {
        return otWorkingHour;
    }

    public void setOtWorkingHour(double otWorkingHour) {
        this.otWorkingHour = otWorkingHour;
    }

    /**
     * Maps a null field to 0, so callers cannot tell an absent config from an explicit 0. The
     * field itself still holds null, and writeToParcel reads the field directly, not this getter.
     */
    public Integer getRestTimeConfig() {
        return restTimeConfig == null ? 0 : restTimeConfig;
    }

    /**
     * Accepts null; the getter then reports 0.
     */
    public void setRestTimeConfig(Integer restTimeConfig) {
        this.restTimeConfig = restTimeConfig;
    }

    /**
     * ANDs the status with the Weekend flag value and tests for a positive result, so a status
     * that combines Weekend with other flags still counts. Unboxing attendanceStatus throws
     * NullPointerException when the status is null.
     */
    public boolean isWeekend(){ return (this.attendanceStatus & enumAttendanceStatus.Weekend.getValue())> 0; }
    /**
     * Same bit test with the Holiday flag. A status containing the bits of both flags makes
     * isWeekend and isHoliday both true.
     */
    public boolean isHoliday(){ return (this.attendanceStatus & enumAttendanceStatus.Holiday.getValue())> 0; }

    /**
     * Returning 0 tells the framework the parcel holds no file descriptors; only numbers and
     * strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes here is the parcel format. Each write must match a read of the same
     * type at the same position in TimeAttendance(Parcel). One mismatched or missing read shifts
     * every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Primitives first: the id, user and shift are written as raw values with no null marker.
        dest.writeLong(this.timeAttendanceId);
        dest.writeLong(this.userId);
        dest.writeInt(this.shiftNo);
        // String block. writeString encodes null itself, so these need no -1 marker, but the
        // reader must take them back in this exact sequence.
        dest.writeString(this.clockInLatitude);
        dest.writeString(this.clockInLongitude);
        dest.writeString(this.clockOutLatitude);
        dest.writeString(this.clockOutLongitude);
        dest.writeString(this.unusualClockInNote);
        dest.writeString(this.logClockInLatitude);
        dest.writeString(this.logClockInLongitude);
        dest.writeString(this.unusualClockOutNote);
        dest.writeString(this.logClockOutLatitude);
        dest.writeString(this.logClockOutLongitude);
        // nullable values are written with -1 standing for null
        dest.writeLong(this.onDate != null ? this.onDate.getTime() : -1);
        dest.writeLong(this.clockInTime != null ? this.clockInTime.getTime() : -1);
        // For boxed Integers the null check runs first, so the unboxing in the true branch never
        // sees null.
        dest.writeInt(this.clockInStatus != null ? this.clockInStatus : -1);
        dest.writeInt(this.clockInLocationIdentifyType != null ? this.clockInLocationIdentifyType : -1);
        // Example: a clockInLocationId of 42 is written as 42L, while null is written as -1L and
        // read back as null.
        dest.writeLong(this.clockInLocationId != null ? this.clockInLocationId : -1);
        dest.writeInt(this.clockInDistance != null ? this.clockInDistance : -1);
        dest.writeLong(this.clockInBeaconId != null ? this.clockInBeaconId : -1);
        dest.writeLong(this.validClockInTime != null ? this.validClockInTime.getTime() : -1);
        dest.writeLong(this.clockOutTime != null ? this.clockOutTime.getTime() : -1);
        dest.writeInt(this.clockOutStatus != null ? this.clockOutStatus : -1);
        dest.writeInt(this.clockOutLocationIdentifyType != null ? this.clockOutLocationIdentifyType : -1);
        dest.writeLong(this.clockOutLocationId != null ? this.clockOutLocationId : -1);
        dest.writeInt(this.clockOutDistance != null ? this.clockOutDistance : -1);
        dest.writeLong(this.clockOutBeaconId != null ? this.clockOutBeaconId : -1);
        dest.writeLong(this.validClockOutTime != null ? this.validClockOutTime.getTime() : -1);
        dest.writeInt(this.unusualClockInType != null ? this.unusualClockInType : -1);
        dest.writeLong(this.logClockInTime != null ? this.logClockInTime.getTime() : -1);
        dest.writeInt(this.logClockInStatus != null ? this.logClockInStatus : -1);
        dest.writeInt(this.logClockInLocationIdentifyType != null ? this.logClockInLocationIdentifyType : -1);
        dest.writeLong(this.logClockInLocationId != null ? this.logClockInLocationId : -1);
        dest.writeInt(this.logClockInDistance != null ? this.logClockInDistance : -1);
        dest.writeLong(this.logClockInBeaconId != null ? this.logClockInBeaconId : -1);
        dest.writeInt(this.unusualClockOutType != null ? this.unusualClockOutType : -1);
        dest.writeLong(this.logClockOutTime != null ? this.logClockOutTime.getTime() : -1);
        dest.writeInt(this.logClockOutStatus != null ? this.logClockOutStatus : -1);
        dest.writeInt(this.logClockOutLocationIdentifyType != null ? this.logClockOutLocationIdentifyType : -1);
        dest.writeLong(this.logClockOutLocationId != null ? this.logClockOutLocationId : -1);
        dest.writeInt(this.logClockOutDistance != null ? this.logClockOutDistance : -1);
        dest.writeLong(this.logClockOutBeaconId != null ? this.logClockOutBeaconId : -1);
        // A null attendanceStatus goes out as -1 and returns as null, so the bit tests still need
        // a non-null status after the object is rebuilt.
        dest.writeInt(this.attendanceStatus != null ? this.attendanceStatus : -1);
        // Boxed Doubles become -1.0 when null; a present value is unboxed and written as is.
        dest.writeDouble(this.assignedWorkingHour != null ? this.assignedWorkingHour : -1);
        dest.writeDouble(this.workingHour != null ? this.workingHour : -1);
        // The note string sits inside the numeric block, so its place here and in the reader must
        // stay aligned.
        dest.writeString(this.note);
        dest.writeInt(this.dataSourceType != null ? this.dataSourceType : -1);
        dest.writeLong(this.clockInBy != null ? this.clockInBy : -1);
        dest.writeLong(this.clockOutBy != null ? this.clockOutBy : -1);
        dest.writeLong(this.requestClockInID != null ? this.requestClockInID : -1);
        dest.writeLong(this.requestClockOutID != null ? this.requestClockOutID : -1);
        dest.writeDouble(this.totalLeaveHour != null ? this.totalLeaveHour : -1);
        dest.writeDouble(this.diffWorkingHour != null ? this.diffWorkingHour : -1);
        dest.writeDouble(this.absenseByLateHour != null ? this.absenseByLateHour : -1);
        dest.writeInt(this.diffClockInMin != null ? this.diffClockInMin : -1);
        dest.writeInt(this.diffClockOutMin != null ? this.diffClockOutMin : -1);
        dest.writeString(this.startRestTimeCode);
        dest.writeString(this.endRestTimeCode);
        dest.writeDouble(this.manDayCost != null ? this.manDayCost : -1);
        dest.writeString(this.clockInLocationText);
        dest.writeString(this.clockOutLocationText);
        // Primitive doubles are written raw, so 0.0 and -1.0 both survive as themselves.
        dest.writeDouble(this.normalWorkingHour);
        dest.writeDouble(this.otWorkingHour);
        // submitClockTimeType and holidayId follow the hour figures rather than their declaration
        // position, and the reader takes them at the same point.
        dest.writeInt(this.submitClockTimeType != null ? this.submitClockTimeType : -1);
        dest.writeLong(this.holidayId != null ? this.holidayId : -1);
        dest.writeLong(this.validBreakStart != null ? this.validBreakStart.getTime() : -1);
        dest.writeLong(this.validBreakEnd != null ? this.validBreakEnd.getTime() : -1);
        dest.writeLong(this.timeBreakStart != null ? this.timeBreakStart.getTime() : -1);
        dest.writeLong(this.timeBreakEnd != null ? this.timeBreakEnd.getTime() : -1);
        // Written from the raw field, not through getRestTimeConfig, so a null config travels as
        // -1 and returns as null rather than 0.
        dest.writeInt(this.restTimeConfig != null ? this.restTimeConfig : -1);
    }

    /**
     * Rebuilds a record by reading values in the order writeToParcel produced them; CREATOR calls
     * it. Every Date and boxed value is created fresh, so the result shares no objects with the
     * instance that was written.
     */
    protected TimeAttendance(Parcel in) {
        // Plain reads for the three primitives written first.
        this.timeAttendanceId = in.readLong();
        this.userId = in.readLong();
        this.shiftNo = in.readInt();
        // readString returns null where writeString wrote null, so these fields regain their
        // absence without a marker.
        this.clockInLatitude = in.readString();
        this.clockInLongitude = in.readString();
        this.clockOutLatitude = in.readString();
        this.clockOutLongitude = in.readString();
        this.unusualClockInNote = in.readString();
        this.logClockInLatitude = in.readString();
        this.logClockInLongitude = in.readString();
        this.unusualClockOutNote = in.readString();
        this.logClockOutLatitude = in.readString();
        this.logClockOutLongitude = in.readString();

        // A long is read into a temporary and compared with -1 before a Date is built. For
        // example, 1000 becomes a Date one second past the epoch, while -1 becomes null.
        long tmpOnDate = in.readLong();
        this.onDate = tmpOnDate == -1 ? null : new Date(tmpOnDate);
        long tmpClockInTime = in.readLong();
        this.clockInTime = tmpClockInTime == -1 ? null : new Date(tmpClockInTime);
        // The conditional's type is Integer, so the non-marker int is boxed and null can be
        // assigned without any unboxing.
        int tmpClockInStatus = in.readInt();
        this.clockInStatus = tmpClockInStatus == -1 ? null : tmpClockInStatus;
        int tmpClockInLocationIdentifyType = in.readInt();
        this.clockInLocationIdentifyType = tmpClockInLocationIdentifyType == -1 ? null : tmpClockInLocationIdentifyType;
        // Long ids follow the same pattern with readLong; 42 becomes Long 42.
        long tmpClockInLocationId = in.readLong();
        this.clockInLocationId = tmpClockInLocationId == -1 ? null : tmpClockInLocationId;
        int tmpClockInDistance = in.readInt();
        this.clockInDistance = tmpClockInDistance == -1 ? null : tmpClockInDistance;
        long tmpClockInBeaconId = in.readLong();
        this.clockInBeaconId = tmpClockInBeaconId == -1 ? null : tmpClockInBeaconId;
        long tmpValidClockInTime = in.readLong();
        this.validClockInTime = tmpValidClockInTime == -1 ? null : new Date(tmpValidClockInTime);
        long tmpClockOutTime = in.readLong();
        this.clockOutTime = tmpClockOutTime == -1 ? null : new Date(tmpClockOutTime);
        int tmpClockOutStatus = in.readInt();
        this.clockOutStatus = tmpClockOutStatus == -1 ? null : tmpClockOutStatus;
        int tmpClockOutLocationIdentifyType = in.readInt();
        this.clockOutLocationIdentifyType = tmpClockOutLocationIdentifyType == -1 ? null : tmpClockOutLocationIdentifyType;
        long tmpClockOutLocationId = in.readLong();
        this.clockOutLocationId = tmpClockOutLocationId == -1 ? null : tmpClockOutLocationId;
        int tmpClockOutDistance = in.readInt();
        this.clockOutDistance = tmpClockOutDistance == -1 ? null : tmpClockOutDistance;
        long tmpClockOutBeaconId = in.readLong();
        this.clockOutBeaconId = tmpClockOutBeaconId == -1 ? null : tmpClockOutBeaconId;
        long tmpValidClockOutTime = in.readLong();
        this.validClockOutTime = tmpValidClockOutTime == -1 ? null : new Date(tmpValidClockOutTime);
        int tmpUnusualClockInType = in.readInt();
        this.unusualClockInType = tmpUnusualClockInType == -1 ? null : tmpUnusualClockInType;
        long tmpLogClockInTime = in.readLong();
        this.logClockInTime = tmpLogClockInTime == -1 ? null : new Date(tmpLogClockInTime);
        int tmpLogClockInStatus = in.readInt();
        this.logClockInStatus = tmpLogClockInStatus == -1 ? null : tmpLogClockInStatus;
        int tmpLogClockInLocationIdentifyType = in.readInt();
        this.logClockInLocationIdentifyType = tmpLogClockInLocationIdentifyType == -1 ? null : tmpLogClockInLocationIdentifyType;
        long tmpLogClockInLocationId = in.readLong();
        this.logClockInLocationId = tmpLogClockInLocationId == -1 ? null : tmpLogClockInLocationId;
        int tmpLogClockInDistance = in.readInt();
        this.logClockInDistance = tmpLogClockInDistance == -1 ? null : tmpLogClockInDistance;
        long tmpLogClockInBeaconId = in.readLong();
        this.logClockInBeaconId = tmpLogClockInBeaconId == -1 ? null : tmpLogClockInBeaconId;
        int tmpUnusualClockOutType = in.readInt();
        this.unusualClockOutType = tmpUnusualClockOutType == -1 ? null : tmpUnusualClockOutType;
        long tmpLogClockOutTime = in.readLong();
        this.logClockOutTime = tmpLogClockOutTime == -1 ? null : new Date(tmpLogClockOutTime);
        int tmpLogClockOutStatus = in.readInt();
        this.logClockOutStatus = tmpLogClockOutStatus == -1 ? null : tmpLogClockOutStatus;
        int tmpLogClockOutLocationIdentifyType = in.readInt();
        this.logClockOutLocationIdentifyType = tmpLogClockOutLocationIdentifyType == -1 ? null : tmpLogClockOutLocationIdentifyType;
        long tmpLogClockOutLocationId = in.readLong();
        this.logClockOutLocationId = tmpLogClockOutLocationId == -1 ? null : tmpLogClockOutLocationId;
        int tmpLogClockOutDistance = in.readInt();
        this.logClockOutDistance = tmpLogClockOutDistance == -1 ? null : tmpLogClockOutDistance;
        long tmpLogClockOutBeaconId = in.readLong();
        this.logClockOutBeaconId = tmpLogClockOutBeaconId == -1 ? null : tmpLogClockOutBeaconId;
        // A status written as -1 returns here as null, not as a flag value.
        int tmpAttendanceStatus = in.readInt();
        this.attendanceStatus = tmpAttendanceStatus == -1 ? null : tmpAttendanceStatus;
        // Doubles are compared with == -1, which matches only exactly -1.0; a value such as -1.5
        // is kept.
        double tmpAssignedWorkingHour = in.readDouble();
        this.assignedWorkingHour = tmpAssignedWorkingHour == -1 ? null : tmpAssignedWorkingHour;
        double tmpWorkingHour = in.readDouble();
        this.workingHour = tmpWorkingHour == -1 ? null : tmpWorkingHour;
        // Read at the point where writeToParcel placed the note, between workingHour and
        // dataSourceType.
        this.note = in.readString();
        int tmpDataSourceType = in.readInt();
        this.dataSourceType = tmpDataSourceType == -1 ? null : tmpDataSourceType;
        long tmpClockInBy = in.readLong();
        this.clockInBy = tmpClockInBy == -1 ? null : tmpClockInBy;
        long tmpClockOutBy = in.readLong();
        this.clockOutBy = tmpClockOutBy == -1 ? null : tmpClockOutBy;
        long tmpRequestClockInID = in.readLong();
        this.requestClockInID = tmpRequestClockInID == -1 ? null : tmpRequestClockInID;
        long tmpRequestClockOutID = in.readLong();
        this.requestClockOutID = tmpRequestClockOutID == -1 ? null : tmpRequestClockOutID;
        double tmpTotalLeaveHour = in.readDouble();
        this.totalLeaveHour = tmpTotalLeaveHour == -1 ? null : tmpTotalLeaveHour;
        double tmpDiffWorkingHour = in.readDouble();
        this.diffWorkingHour = tmpDiffWorkingHour == -1 ? null : tmpDiffWorkingHour;
        double tmpAbsenseByLateHour = in.readDouble();
        this.absenseByLateHour = tmpAbsenseByLateHour == -1 ? null : tmpAbsenseByLateHour;
        int tmpDiffClockInMin = in.readInt();
        this.diffClockInMin = tmpDiffClockInMin == -1 ? null : tmpDiffClockInMin;
        int tmpDiffClockOutMin = in.readInt();
        this.diffClockOutMin = tmpDiffClockOutMin == -1 ? null : tmpDiffClockOutMin;
        this.startRestTimeCode = in.readString();
        this.endRestTimeCode = in.readString();
        double tmpManDayCost = in.readDouble();
        this.manDayCost = tmpManDayCost == -1 ? null : tmpManDayCost;
        this.clockInLocationText = in.readString();
        this.clockOutLocationText = in.readString();
        // Read raw with no marker check, matching the unmarked writes for these two primitives.
        this.normalWorkingHour = in.readDouble();
        this.otWorkingHour = in.readDouble();
        // The order again follows writeToParcel, not the field declarations.
        int tmpSubmitClockTimeType = in.readInt();
        this.submitClockTimeType = tmpSubmitClockTimeType == -1 ? null : tmpSubmitClockTimeType;
        long tmpHolidayId = in.readLong();
        this.holidayId = tmpHolidayId == -1 ? null : tmpHolidayId;
        long tmpValidBreakStart = in.readLong();
        this.validBreakStart = tmpValidBreakStart == -1 ? null : new Date(tmpValidBreakStart);
        long tmpValidBreakEnd = in.readLong();
        this.validBreakEnd = tmpValidBreakEnd == -1 ? null : new Date(tmpValidBreakEnd);
        long tmpTimeBreakStart = in.readLong();
        this.timeBreakStart = tmpTimeBreakStart == -1 ? null : new Date(tmpTimeBreakStart);
        long tmpTimeBreakEnd = in.readLong();
        this.timeBreakEnd = tmpTimeBreakEnd == -1 ? null : new Date(tmpTimeBreakEnd);
        // Last value in the parcel; any value appended later must come after it in both methods.
        int tmpRestTimeConfig = in.readInt();
        this.restTimeConfig = tmpRestTimeConfig == -1 ? null : tmpRestTimeConfig;
    }

    /**
     * Android finds a Parcelable's creator through a public static field named CREATOR, so the
     * name and modifiers must stay as they are.
     */
    public static final Creator<TimeAttendance> CREATOR = new Creator<TimeAttendance>() {
        @Override
        public TimeAttendance createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the values in wire order.
            return new TimeAttendance(source);
        }

        @Override
        public TimeAttendance[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new TimeAttendance[size];
        }
    };
}
