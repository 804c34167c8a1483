/*
 * Holds one attendance record decoded by Gson from JSON, with each field bound to its JSON key by
 * @SerializedName. Gson fills the fields directly; callers then read and change them through the
 * getters and setters, which pass values through unchanged. Three reads derive a value instead:
 * isWeekend and isHoliday test bits of AttendanceStatus, and getIsEffectTA turns a text flag into
 * a boolean. Wrapper-typed fields (Long, Integer, Double) stay null when a key is missing, while
 * the primitive fields TimeAttendanceID, UserID, ShiftNo, TimeTableID, NormalWorkingHour and
 * OTWorkingHour fall back to zero. Every field type is serializable, so an instance can pass whole
 * through Java serialization.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.constants.enumAttendanceStatus;

import java.io.Serializable;
import java.util.Date;

public class TimeAttendanceDataItem implements Serializable {
    /**
     * A primitive long, so a response without this key reads as 0, not null, and 0 cannot be told
     * apart from a missing id.
     */
    @SerializedName("TimeAttendanceID")
    private long TimeAttendanceID;

    /**
     * A primitive long like TimeAttendanceID, so a missing key also reads as 0.
     */
    @SerializedName("UserID")
    private long UserID;


    /**
     * A primitive int, so a missing key reads as shift 0.
     */
    @SerializedName("ShiftNo")
    private int ShiftNo;

    /**
     * Gson turns the JSON text into a Date using the date format of the Gson instance that decodes
     * it, so a text in another format fails to parse.
     */
    @SerializedName("OnDate")
    private Date OnDate;

    /* ------------------------------------- CLOCK IN ----------------------------------------*/

    @SerializedName("ClockInLocationID")
    private Long ClockInLocationID;

    /**
     * Long rather than long, so an absent or null key leaves null here; unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("ClockInBeaconID")
    private Long ClockInBeaconID;

    /**
     * An Integer code that nothing in this class interprets; it stays null when the key is absent.
     */
    @SerializedName("ClockInLocationIdentifyType")
    private Integer ClockInLocationIdentifyType;

    /**
     * Stored as the text that was sent and never parsed here, so a caller that needs a number must
     * parse it and handle null or malformed text. The underscore name is not the key; the
     * annotation supplies the key "ClockInLatitude".
     */
    @SerializedName("ClockInLatitude")
    private String _clockInLatitude;

    /**
     * Paired with _clockInLatitude and kept as text in the same way; the two are set and read
     * separately, so nothing keeps them consistent.
     */
    @SerializedName("ClockInLongitude")
    private String _clockInLongitude;

    @SerializedName("ClockInLocationText")
    private String ClockInLocationText;

    /**
     * An Integer that stays null when absent; it must be checked before any arithmetic that
     * unboxes it.
     */
    @SerializedName("ClockInDistance")
    private Integer ClockInDistance;

    /**
     * getClockInTime returns this Date object itself, so a caller that changes the returned Date
     * also changes this item.
     */
    @SerializedName("ClockInTime")
    private Date ClockInTime;

    /**
     * An Integer status code, null when absent; nothing in this class maps it to a meaning.
     */
    @SerializedName("ClockInStatus")
    private Integer ClockInStatus;

    /* ------------------------------------- CLOCK OUT ----------------------------------------*/

    @SerializedName("ClockOutLocationID")
    private Long ClockOutLocationID;

    /**
     * The clock-out group mirrors the clock-in group field for field: location id, beacon id,
     * identify type, text coordinates, location text, distance, time and status.
     */
    @SerializedName("ClockOutBeaconID")
    private Long ClockOutBeaconID;

    @SerializedName("ClockOutLocationIdentifyType")
    private Integer ClockOutLocationIdentifyType;

    /**
     * Text like _clockInLatitude and bound by its annotation to "ClockOutLatitude".
     */
    @SerializedName("ClockOutLatitude")
    private String _clockOutLatitude;

    @SerializedName("ClockOutLongitude")
    private String _clockOutLongitude;

    @SerializedName("ClockOutLocationText")
    private String ClockOutLocationText;

    @SerializedName("ClockOutDistance")
    private Integer ClockOutDistance;

    @SerializedName("ClockOutTime")
    private Date ClockOutTime;

    @SerializedName("ClockOutStatus")
    private Integer ClockOutStatus;

    /**
     * The Unusual and Log fields form a second clock-in set beside the ClockIn group, holding
     * their own type, note, time, status, identify type, coordinates, distance, location id and
     * beacon id.
     */
    @SerializedName("UnusualClockInType")
    private Integer UnusualClockInType;

    @SerializedName("UnusualClockInNote")
    private String UnusualClockInNote;

    /**
     * Separate from ClockInTime; setting one never updates the other.
     */
    @SerializedName("LogClockInTime")
    private Date LogClockInTime;

    @SerializedName("LogClockInStatus")
    private Integer LogClockInStatus;

    @SerializedName("LogClockInLocationIdentifyType")
    private Integer LogClockInLocationIdentifyType;

    /**
     * Kept as text and bound through its annotation to "LogClockInLatitude", like the other
     * underscore fields.
     */
    @SerializedName("LogClockInLatitude")
    private String _logClockInLatitude;

    @SerializedName("LogClockInLongitude")
    private String _logClockInLongitude;

    @SerializedName("LogClockInDistance")
    private Integer LogClockInDistance;

    @SerializedName("LogClockInLocationID")
    private Long LogClockInLocationID;

    @SerializedName("LogClockInBeaconID")
    private Long LogClockInBeaconID;

    /**
     * Starts the clock-out set that mirrors the Unusual and Log clock-in fields.
     */
    @SerializedName("UnusualClockOutType")
    private Integer UnusualClockOutType;

    @SerializedName("UnusualClockOutNote")
    private String UnusualClockOutNote;

    /**
     * Separate from ClockOutTime; setting one never updates the other.
     */
    @SerializedName("LogClockOutTime")
    private Date LogClockOutTime;

    @SerializedName("LogClockOutStatus")
    private Integer LogClockOutStatus;

    @SerializedName("LogClockOutLocationIdentifyType")
    private Integer LogClockOutLocationIdentifyType;

    /**
     * Text coordinate bound to "LogClockOutLatitude" through its annotation.
     */
    @SerializedName("LogClockOutLatitude")
    private String _logClockOutLatitude;

    @SerializedName("LogClockOutLongitude")
    private String _logClockOutLongitude;

    @SerializedName("LogClockOutDistance")
    private Integer LogClockOutDistance;

    @SerializedName("LogClockOutLocationID")
    private Long LogClockOutLocationID;

    @SerializedName("LogClockOutBeaconID")
    private Long LogClockOutBeaconID;

    /**
     * Read as a set of bit flags by isWeekend and isHoliday, so one value can mark more than one
     * condition. It must be non-null before either check runs, or unboxing throws
     * NullPointerException.
     */
    @SerializedName("AttendanceStatus")
    private Integer AttendanceStatus;

    @SerializedName("Note")
    private String Note;

    /**
     * An Integer code, left null when absent and not interpreted here.
     */
    @SerializedName("DataSourceType")
    private Integer DataSourceType;

    /**
     * Long id, null when the key is absent.
     */
    @SerializedName("ClockOutBy")
    private Long ClockOutBy;

    /**
     * Long, null when the key is absent; RequestClockOutID below works the same way.
     */
    @SerializedName("RequestClockInID")
    private Long RequestClockInID;

    @SerializedName("RequestClockOutID")
    private Long RequestClockOutID;

    /**
     * Kept as the raw text code; EndRestTimeCode below is stored the same way and nothing here
     * links the two.
     */
    @SerializedName("StartRestTimeCode")
    private String StartRestTimeCode;

    @SerializedName("EndRestTimeCode")
    private String EndRestTimeCode;

    /**
     * A primitive long, unlike the other id fields besides TimeAttendanceID and UserID, so a
     * missing key reads as 0.
     */
    @SerializedName("TimeTableID")
    private long TimeTableID;

    /**
     * ValidBreakStart/End and TimeBreakStart/End are two independent pairs of break times; no code
     * here checks that a start comes before its end.
     */
    @SerializedName("ValidBreakStart")
    private Date ValidBreakStart;

    @SerializedName("ValidBreakEnd")
    private Date ValidBreakEnd;

    @SerializedName("TimeBreakStart")
    private Date TimeBreakStart;

    @SerializedName("TimeBreakEnd")
    private Date TimeBreakEnd;

    /**
     * A nullable Double, unlike the working-hour fields below, so a missing late figure is null
     * rather than 0.0.
     */
    @SerializedName("LateHour")
    private Double LateHour;

    @SerializedName("SubmitClockTimeType")
    private Integer SubmitClockTimeType;

    /**
     * A primitive double: a missing key reads as 0.0, the same as a real zero.
     */
    @SerializedName("NormalWorkingHour")
    private double NormalWorkingHour;

    /**
     * Accessed through getOtWorkingHour and setOtWorkingHour, whose casing differs from the field;
     * the key stays "OTWorkingHour".
     */
    @SerializedName("OTWorkingHour")
    private double OTWorkingHour;

    @SerializedName("RestTimeConfig")
    private Integer RestTimeConfig;

    /**
     * Stored as the sent text; only getIsEffectTA turns it into a boolean.
     */
    @SerializedName("IsEffectTA")
    private String IsEffectTA;

    @SerializedName("ValidClockInTime")
    private Date ValidClockInTime;

    @SerializedName("ValidClockOutTime")
    private Date ValidClockOutTime;

    /**
     * The field name OtClockInTim differs from its key "OtClockInTime", and its accessors follow
     * the field spelling. The annotation alone makes Gson fill this field.
     */
    @SerializedName("OtClockInTime")
    private Date OtClockInTim;

    /**
     * The key starts with "OT", while the key above starts with "Ot"; each must match the JSON
     * exactly.
     */
    @SerializedName("OTLogClockInTime")
    private Date OTLogClockInTime;

    /**
     * Its key "OtClockOutTime" uses the same "Ot" casing as OtClockInTim.
     */
    @SerializedName("OtClockOutTime")
    private Date OtClockOutTime;

    @SerializedName("OTLogClockOutTime")
    private Date OTLogClockOutTime;

    @SerializedName("LocationAddress")
    private String LocationAddress;

    public long getTimeAttendanceID() {
        return TimeAttendanceID;
    }

    public void setTimeAttendanceID(long timeAttendanceID) {
        TimeAttendanceID = timeAttendanceID;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public Date getOnDate() {
        return OnDate;
    }

    public void setOnDate(Date onDate) {
        OnDate = onDate;
    }

    public int getShiftNo() {
        return ShiftNo;
    }

    public void setShiftNo(int shiftNo) {
        ShiftNo = shiftNo;
    }

    public Date getClockInTime() {
        return ClockInTime;
    }

    public void setClockInTime(Date clockInTime) {
        ClockInTime = clockInTime;
    }

    public Integer getClockInStatus() {
        return ClockInStatus;
    }

    public void setClockInStatus(Integer clockInStatus) {
        ClockInStatus = clockInStatus;
    }

    public Integer getClockInLocationIdentifyType() {
        return ClockInLocationIdentifyType;
    }

    public void setClockInLocationIdentifyType(Integer clockInLocationIdentifyType) {
        ClockInLocationIdentifyType = clockInLocationIdentifyType;
    }

    /**
     * The accessor names drop the underscore of the backing field; the JSON key comes from the
     * annotation, not from these names.
     */
    public String getClockInLatitude() {
        return _clockInLatitude;
    }

    public void setClockInLatitude(String clockInLatitude) {
        this._clockInLatitude = clockInLatitude;
    }

    public String getClockInLongitude() {
        return _clockInLongitude;
    }

    public void setClockInLongitude(String clockInLongitude) {
        this._clockInLongitude = clockInLongitude;
    }

    public Long getClockInLocationID() {
        return ClockInLocationID;
    }

    public void setClockInLocationID(Long clockInLocationID) {
        ClockInLocationID = clockInLocationID;
    }

    public Integer getClockInDistance() {
        return ClockInDistance;
    }

    public void setClockInDistance(Integer clockInDistance) {
        ClockInDistance = clockInDistance;
    }

    public Long getClockInBeaconID() {
        return ClockInBeaconID;
    }

    public void setClockInBeaconID(Long clockInBeaconID) {
        ClockInBeaconID = clockInBeaconID;
    }

    public Date getValidClockInTime() {
        return ValidClockInTime;
    }

    public void setValidClockInTime(Date validClockInTime) {
        ValidClockInTime = validClockInTime;
    }

    public Date getClockOutTime() {
        return ClockOutTime;
    }

    public void setClockOutTime(Date clockOutTime) {
        ClockOutTime = clockOutTime;
    }

    public Integer getClockOutStatus() {
        return ClockOutStatus;
    }

    public void setClockOutStatus(Integer clockOutStatus) {
        ClockOutStatus = clockOutStatus;
    }

    public Integer getClockOutLocationIdentifyType() {
        return ClockOutLocationIdentifyType;
    }

    public void setClockOutLocationIdentifyType(Integer clockOutLocationIdentifyType) {
        ClockOutLocationIdentifyType = clockOutLocationIdentifyType;
    }

    public String getClockOutLatitude() {
        return _clockOutLatitude;
    }

    public void setClockOutLatitude(String clockOutLatitude) {
        this._clockOutLatitude = clockOutLatitude;
    }

    public String getClockOutLongitude() {
        return _clockOutLongitude;
    }

    public void setClockOutLongitude(String clockOutLongitude) {
        this._clockOutLongitude = clockOutLongitude;
    }

    public Long getClockOutLocationID() {
        return ClockOutLocationID;
    }

    public void setClockOutLocationID(Long clockOutLocationID) {
        ClockOutLocationID = clockOutLocationID;
    }

    public Integer getClockOutDistance() {
        return ClockOutDistance;
    }

    public void setClockOutDistance(Integer clockOutDistance) {
        ClockOutDistance = clockOutDistance;
    }

    public Long getClockOutBeaconID() {
        return ClockOutBeaconID;
    }

    public void setClockOutBeaconID(Long clockOutBeaconID) {
        ClockOutBeaconID = clockOutBeaconID;
    }

    public Date getValidClockOutTime() {
        return ValidClockOutTime;
    }

    public void setValidClockOutTime(Date validClockOutTime) {
        ValidClockOutTime = validClockOutTime;
    }

    public Integer getUnusualClockInType() {
        return UnusualClockInType;
    }

    public void setUnusualClockInType(Integer unusualClockInType) {
        UnusualClockInType = unusualClockInType;
    }

    public String getUnusualClockInNote() {
        return UnusualClockInNote;
    }

    public void setUnusualClockInNote(String unusualClockInNote) {
        UnusualClockInNote = unusualClockInNote;
    }

    public Date getLogClockInTime() {
        return LogClockInTime;
    }

    public void setLogClockInTime(Date logClockInTime) {
        LogClockInTime = logClockInTime;
    }

    public Integer getLogClockInStatus() {
        return LogClockInStatus;
    }

    public void setLogClockInStatus(Integer logClockInStatus) {
        LogClockInStatus = logClockInStatus;
    }

    public Integer getLogClockInLocationIdentifyType() {
        return LogClockInLocationIdentifyType;
    }

    public void setLogClockInLocationIdentifyType(Integer logClockInLocationIdentifyType) {
        LogClockInLocationIdentifyType = logClockInLocationIdentifyType;
    }

    public String getLogClockInLatitude() {
        return _logClockInLatitude;
    }

    public void setLogClockInLatitude(String logClockInLatitude) {
        this._logClockInLatitude = logClockInLatitude;
    }

    public String getLogClockInLongitude() {
        return _logClockInLongitude;
    }

    public void setLogClockInLongitude(String logClockInLongitude) {
        this._logClockInLongitude = logClockInLongitude;
    }

    public Long getLogClockInLocationID() {
        return LogClockInLocationID;
    }

    public void setLogClockInLocationID(Long logClockInLocationID) {
        LogClockInLocationID = logClockInLocationID;
    }

    public Integer getLogClockInDistance() {
        return LogClockInDistance;
    }

    public void setLogClockInDistance(Integer logClockInDistance) {
        LogClockInDistance = logClockInDistance;
    }

    public Long getLogClockInBeaconID() {
        return LogClockInBeaconID;
    }

    public void setLogClockInBeaconID(Long logClockInBeaconID) {
        LogClockInBeaconID = logClockInBeaconID;
    }

    public Integer getUnusualClockOutType() {
        return UnusualClockOutType;
    }

    public void setUnusualClockOutType(Integer unusualClockOutType) {
        UnusualClockOutType = unusualClockOutType;
    }

    public String getUnusualClockOutNote() {
        return UnusualClockOutNote;
    }

    public void setUnusualClockOutNote(String unusualClockOutNote) {
        UnusualClockOutNote = unusualClockOutNote;
    }

    public Date getLogClockOutTime() {
        return LogClockOutTime;
    }

    public void setLogClockOutTime(Date logClockOutTime) {
        LogClockOutTime = logClockOutTime;
    }

    public Integer getLogClockOutStatus() {
        return LogClockOutStatus;
    }

    public void setLogClockOutStatus(Integer logClockOutStatus) {
        LogClockOutStatus = logClockOutStatus;
    }

    public Integer getLogClockOutLocationIdentifyType() {
        return LogClockOutLocationIdentifyType;
    }

    public void setLogClockOutLocationIdentifyType(Integer logClockOutLocationIdentifyType) {
        LogClockOutLocationIdentifyType = logClockOutLocationIdentifyType;
    }

    public String getLogClockOutLatitude() {
        return _logClockOutLatitude;
    }

    public void setLogClockOutLatitude(String logClockOutLatitude) {
        this._logClockOutLatitude = logClockOutLatitude;
    }

    public String getLogClockOutLongitude() {
        return _logClockOutLongitude;
    }

    public void setLogClockOutLongitude(String logClockOutLongitude) {
        this._logClockOutLongitude = logClockOutLongitude;
    }

    public Long getLogClockOutLocationID() {
        return LogClockOutLocationID;
    }

    public void setLogClockOutLocationID(Long logClockOutLocationID) {
        LogClockOutLocationID = logClockOutLocationID;
    }

    public Integer getLogClockOutDistance() {
        return LogClockOutDistance;
    }

    public void setLogClockOutDistance(Integer logClockOutDistance) {
        LogClockOutDistance = logClockOutDistance;
    }

    public Long getLogClockOutBeaconID() {
        return LogClockOutBeaconID;
    }

    public void setLogClockOutBeaconID(Long logClockOutBeaconID) {
        LogClockOutBeaconID = logClockOutBeaconID;
    }

    public Integer getAttendanceStatus() {
        return AttendanceStatus;
    }

    public void setAttendanceStatus(Integer attendanceStatus) {
        AttendanceStatus = attendanceStatus;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public Integer getDataSourceType() {
        return DataSourceType;
    }

    public void setDataSourceType(Integer dataSourceType) {
        DataSourceType = dataSourceType;
    }

    public Long getClockOutBy() {
        return ClockOutBy;
    }

    public void setClockOutBy(Long clockOutBy) {
        ClockOutBy = clockOutBy;
    }

    public Long getRequestClockInID() {
        return RequestClockInID;
    }

    public void setRequestClockInID(Long requestClockInID) {
        RequestClockInID = requestClockInID;
    }

    public Long getRequestClockOutID() {
        return RequestClockOutID;
    }

    public void setRequestClockOutID(Long requestClockOutID) {
        RequestClockOutID = requestClockOutID;
    }

    public String getStartRestTimeCode() {
        return StartRestTimeCode;
    }

    public void setStartRestTimeCode(String startRestTimeCode) {
        StartRestTimeCode = startRestTimeCode;
    }

    public String getEndRestTimeCode() {
        return EndRestTimeCode;
    }

    public void setEndRestTimeCode(String endRestTimeCode) {
        EndRestTimeCode = endRestTimeCode;
    }

    public long getTimeTableID() {
        return TimeTableID;
    }

    public void setTimeTableID(long timeTableID) {
        TimeTableID = timeTableID;
    }

    public Date getValidBreakStart() {
        return ValidBreakStart;
    }

    public void setValidBreakStart(Date validBreakStart) {
        ValidBreakStart = validBreakStart;
    }

    public Date getValidBreakEnd() {
        return ValidBreakEnd;
    }

    public void setValidBreakEnd(Date validBreakEnd) {
        ValidBreakEnd = validBreakEnd;
    }

    public Date getTimeBreakStart() {
        return TimeBreakStart;
    }

    public void setTimeBreakStart(Date timeBreakStart) {
        TimeBreakStart = timeBreakStart;
    }

    public Date getTimeBreakEnd() {
        return TimeBreakEnd;
    }

    public void setTimeBreakEnd(Date timeBreakEnd) {
        TimeBreakEnd = timeBreakEnd;
    }

    public Double getLateHour() {
        return LateHour;
    }

    public void setLateHour(Double lateHour) {
        LateHour = lateHour;
    }

    public Integer getSubmitClockTimeType() {
        return SubmitClockTimeType;
    }

    public void setSubmitClockTimeType(Integer submitClockTimeType) {
        SubmitClockTimeType = submitClockTimeType;
    }

    /**
     * ANDs the status with the Weekend flag's value, so the result is true when any bit of that
     * flag is set, even if other flags are set too. A null AttendanceStatus throws
     * NullPointerException.
     */
    public boolean isWeekend() {
        return (AttendanceStatus.intValue() & enumAttendanceStatus.Weekend.getValue()) > 0;
    }

    /**
     * The same bit test as isWeekend, using the Holiday flag, so a status can be both weekend and
     * holiday at once.
     */
    public boolean isHoliday() {
        return (AttendanceStatus.intValue() & enumAttendanceStatus.Holiday.getValue()) > 0;
    }

    public String getClockInLocationText() {
        return ClockInLocationText;
    }

    public void setClockInLocationText(String clockInLocationText) {
        ClockInLocationText = clockInLocationText;
    }

    public String getClockOutLocationText() {
        return ClockOutLocationText;
    }

    public void setClockOutLocationText(String clockOutLocationText) {
        ClockOutLocationText = clockOutLocationText;
    }

    public double getNormalWorkingHour() {
        return NormalWorkingHour;
    }

    public void setNormalWorkingHour(double normalWorkingHour) {
        NormalWorkingHour = normalWorkingHour;
    }

    /**
     * Returns the OTWorkingHour field even though the accessor uses "Ot" casing.
     */
    public double getOtWorkingHour() {
        return OTWorkingHour;
    }

    public void setOtWorkingHour(double otWorkingHour) {
        this.OTWorkingHour = otWorkingHour;
    }

    public Integer getRestTimeConfig() {
        return RestTimeConfig;
    }

    public void setRestTimeConfig(Integer restTimeConfig) {
        RestTimeConfig = restTimeConfig;
    }

    /**
     * Only the exact text "Y" gives true. Null, "N", "y" and an empty string all give false, so a
     * lowercase value from the server reads as false.
     */
    public boolean getIsEffectTA() {
        return IsEffectTA != null && IsEffectTA.equals("Y");
    }

    /**
     * Takes text even though the getter returns a boolean, so a caller that wants true must pass
     * "Y".
     */
    public void setIsEffectTA(String isEffectTA) {
        IsEffectTA = isEffectTA;
    }

    /**
     * Named after the field OtClockInTim, not after its JSON key.
     */
    public Date getOtClockInTim() {
        return OtClockInTim;
    }

    public void setOtClockInTim(Date otClockInTim) {
        OtClockInTim = otClockInTim;
    }

    public Date getOTLogClockInTime() {
        return OTLogClockInTime;
    }

    /**
     * The parameter has the same name as the field, so "this." is needed to write to the field
     * instead of back to the parameter.
     */
    public void setOTLogClockInTime(Date OTLogClockInTime) {
        this.OTLogClockInTime = OTLogClockInTime;
    }

    public Date getOtClockOutTime() {
        return OtClockOutTime;
    }

    public void setOtClockOutTime(Date otClockOutTime) {
        OtClockOutTime = otClockOutTime;
    }

    public Date getOTLogClockOutTime() {
        return OTLogClockOutTime;
    }

    /**
     * As in setOTLogClockInTime, "this." is needed because the parameter has the field's name.
     */
    public void setOTLogClockOutTime(Date OTLogClockOutTime) {
        this.OTLogClockOutTime = OTLogClockOutTime;
    }

    public String getLocationAddress() {
        return LocationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        LocationAddress = locationAddress;
    }
}
