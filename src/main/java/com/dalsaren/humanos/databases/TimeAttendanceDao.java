/*
 * Maps TimeAttendance objects to rows of one SQLite table through greenDAO's AbstractDao, keyed by
 * the primitive long timeAttendanceId. Properties lists 65 columns with ordinal, Java type and
 * column name, and createTable declares them in the same order. The two bindValues overloads write
 * entity fields into statement parameters 1 to 65, and the two readEntity methods read cursor
 * columns offset + 0 to offset + 64 back. Those four orders must stay identical, so a new column
 * has to be inserted at the same position in all of them. Dates travel as INTEGER milliseconds
 * since the epoch, and null wrapper fields travel as SQL NULL.
 */
package com.dalsaren.humanos.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIME_ATTENDANCE".
*/
public class TimeAttendanceDao extends AbstractDao<TimeAttendance, Long> {

    /**
     * Table name as a constant for outside use; createTable and dropTable spell the quoted name
     * out literally rather than reading this field, so renaming the table means changing all three
     * places together.
     */
    public static final String TABLENAME = "TIME_ATTENDANCE";

    /**
     * Properties of entity TimeAttendance.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the true flag. readKey and both readEntity
         * methods read it at offset + 0, and both bindValues overloads bind it at parameter 1,
         * because statement parameters count from 1 while ordinals count from 0.
         */
        public final static Property TimeAttendanceId = new Property(0, long.class, "timeAttendanceId", true, "TIME_ATTENDANCE_ID");
        /**
         * A primitive long, so userId can never be null on the entity. It is bound without a null
         * check, and its column is declared NOT NULL.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        /**
         * onDate is a Date with a NOT NULL column. It is stored as getTime() milliseconds and
         * rebuilt with new Date(long), so a Date at 86,400,000 ms after the epoch is written as
         * INTEGER 86400000 and read back equal to it.
         */
        public final static Property OnDate = new Property(2, java.util.Date.class, "onDate", false, "ON_DATE");
        /**
         * shiftNo is a primitive int and the last of the four always-present fields. It is bound
         * as a widened long and read back with getInt.
         */
        public final static Property ShiftNo = new Property(3, int.class, "shiftNo", false, "SHIFT_NO");
        /**
         * From this ordinal on, every property has a wrapper or reference type (Date, Integer,
         * Long, Double or String) and a nullable column. Each is bound only when non-null and read
         * back as null when its cursor column is NULL.
         */
        public final static Property ClockInTime = new Property(4, java.util.Date.class, "clockInTime", false, "CLOCK_IN_TIME");
        public final static Property ClockInStatus = new Property(5, Integer.class, "clockInStatus", false, "CLOCK_IN_STATUS");
        public final static Property ClockInLocationIdentifyType = new Property(6, Integer.class, "clockInLocationIdentifyType", false, "CLOCK_IN_LOCATION_IDENTIFY_TYPE");
        /**
         * Latitude and longitude are Strings kept in TEXT columns, so this class does no numeric
         * parsing or rounding on them; whatever text is stored comes back character for character.
         */
        public final static Property ClockInLatitude = new Property(7, String.class, "clockInLatitude", false, "CLOCK_IN_LATITUDE");
        public final static Property ClockInLongitude = new Property(8, String.class, "clockInLongitude", false, "CLOCK_IN_LONGITUDE");
        /**
         * Id-like fields such as this one are Long wrappers. They are bound through bindLong after
         * a null check and read with getLong behind an isNull test, so 0 and null stay distinct.
         */
        public final static Property ClockInLocationId = new Property(9, Long.class, "clockInLocationId", false, "CLOCK_IN_LOCATION_ID");
        public final static Property ClockInDistance = new Property(10, Integer.class, "clockInDistance", false, "CLOCK_IN_DISTANCE");
        public final static Property ClockInBeaconId = new Property(11, Long.class, "clockInBeaconId", false, "CLOCK_IN_BEACON_ID");
        public final static Property ValidClockInTime = new Property(12, java.util.Date.class, "validClockInTime", false, "VALID_CLOCK_IN_TIME");
        /**
         * The plain clock-out group at ordinals 13 to 20 repeats the clock-in group at 4 to 11
         * field for field: time, status, identify type, latitude, longitude, location id, distance
         * and beacon id, with the same Java types in the same order.
         */
        public final static Property ClockOutTime = new Property(13, java.util.Date.class, "clockOutTime", false, "CLOCK_OUT_TIME");
        public final static Property ClockOutStatus = new Property(14, Integer.class, "clockOutStatus", false, "CLOCK_OUT_STATUS");
        public final static Property ClockOutLocationIdentifyType = new Property(15, Integer.class, "clockOutLocationIdentifyType", false, "CLOCK_OUT_LOCATION_IDENTIFY_TYPE");
        public final static Property ClockOutLatitude = new Property(16, String.class, "clockOutLatitude", false, "CLOCK_OUT_LATITUDE");
        public final static Property ClockOutLongitude = new Property(17, String.class, "clockOutLongitude", false, "CLOCK_OUT_LONGITUDE");
        public final static Property ClockOutLocationId = new Property(18, Long.class, "clockOutLocationId", false, "CLOCK_OUT_LOCATION_ID");
        public final static Property ClockOutDistance = new Property(19, Integer.class, "clockOutDistance", false, "CLOCK_OUT_DISTANCE");
        public final static Property ClockOutBeaconId = new Property(20, Long.class, "clockOutBeaconId", false, "CLOCK_OUT_BEACON_ID");
        public final static Property ValidClockOutTime = new Property(21, java.util.Date.class, "validClockOutTime", false, "VALID_CLOCK_OUT_TIME");
        /**
         * The unusual clock-in type and note sit between the clock-out group and the logged
         * clock-in group, so their ordinals are 22 and 23 rather than next to the other clock-in
         * fields.
         */
        public final static Property UnusualClockInType = new Property(22, Integer.class, "unusualClockInType", false, "UNUSUAL_CLOCK_IN_TYPE");
        public final static Property UnusualClockInNote = new Property(23, String.class, "unusualClockInNote", false, "UNUSUAL_CLOCK_IN_NOTE");
        /**
         * The LOG_ clock-in group at ordinals 24 to 31 has the same eight fields and types as the
         * plain clock-in group at 4 to 11, each ordinal 20 higher. The LOG_ clock-out group at 34
         * to 41 likewise sits 21 above the plain clock-out group at 13 to 20.
         */
        public final static Property LogClockInTime = new Property(24, java.util.Date.class, "logClockInTime", false, "LOG_CLOCK_IN_TIME");
        public final static Property LogClockInStatus = new Property(25, Integer.class, "logClockInStatus", false, "LOG_CLOCK_IN_STATUS");
        public final static Property LogClockInLocationIdentifyType = new Property(26, Integer.class, "logClockInLocationIdentifyType", false, "LOG_CLOCK_IN_LOCATION_IDENTIFY_TYPE");
        public final static Property LogClockInLatitude = new Property(27, String.class, "logClockInLatitude", false, "LOG_CLOCK_IN_LATITUDE");
        public final static Property LogClockInLongitude = new Property(28, String.class, "logClockInLongitude", false, "LOG_CLOCK_IN_LONGITUDE");
        public final static Property LogClockInLocationId = new Property(29, Long.class, "logClockInLocationId", false, "LOG_CLOCK_IN_LOCATION_ID");
        public final static Property LogClockInDistance = new Property(30, Integer.class, "logClockInDistance", false, "LOG_CLOCK_IN_DISTANCE");
        public final static Property LogClockInBeaconId = new Property(31, Long.class, "logClockInBeaconId", false, "LOG_CLOCK_IN_BEACON_ID");
        public final static Property UnusualClockOutType = new Property(32, Integer.class, "unusualClockOutType", false, "UNUSUAL_CLOCK_OUT_TYPE");
        public final static Property UnusualClockOutNote = new Property(33, String.class, "unusualClockOutNote", false, "UNUSUAL_CLOCK_OUT_NOTE");
        public final static Property LogClockOutTime = new Property(34, java.util.Date.class, "logClockOutTime", false, "LOG_CLOCK_OUT_TIME");
        public final static Property LogClockOutStatus = new Property(35, Integer.class, "logClockOutStatus", false, "LOG_CLOCK_OUT_STATUS");
        public final static Property LogClockOutLocationIdentifyType = new Property(36, Integer.class, "logClockOutLocationIdentifyType", false, "LOG_CLOCK_OUT_LOCATION_IDENTIFY_TYPE");
        public final static Property LogClockOutLatitude = new Property(37, String.class, "logClockOutLatitude", false, "LOG_CLOCK_OUT_LATITUDE");
        public final static Property LogClockOutLongitude = new Property(38, String.class, "logClockOutLongitude", false, "LOG_CLOCK_OUT_LONGITUDE");
        public final static Property LogClockOutLocationId = new Property(39, Long.class, "logClockOutLocationId", false, "LOG_CLOCK_OUT_LOCATION_ID");
        public final static Property LogClockOutDistance = new Property(40, Integer.class, "logClockOutDistance", false, "LOG_CLOCK_OUT_DISTANCE");
        public final static Property LogClockOutBeaconId = new Property(41, Long.class, "logClockOutBeaconId", false, "LOG_CLOCK_OUT_BEACON_ID");
        public final static Property SubmitClockTimeType = new Property(42, Integer.class, "submitClockTimeType", false, "SUBMIT_CLOCK_TIME_TYPE");
        public final static Property AttendanceStatus = new Property(43, Integer.class, "attendanceStatus", false, "ATTENDANCE_STATUS");
        /**
         * Double properties map to REAL columns through bindDouble and getDouble, so an hour value
         * such as 7.5 round-trips unchanged as a 64-bit floating-point number.
         */
        public final static Property AssignedWorkingHour = new Property(44, Double.class, "assignedWorkingHour", false, "ASSIGNED_WORKING_HOUR");
        public final static Property WorkingHour = new Property(45, Double.class, "workingHour", false, "WORKING_HOUR");
        public final static Property Note = new Property(46, String.class, "note", false, "NOTE");
        public final static Property DataSourceType = new Property(47, Integer.class, "dataSourceType", false, "DATA_SOURCE_TYPE");
        public final static Property ClockInBy = new Property(48, Long.class, "clockInBy", false, "CLOCK_IN_BY");
        public final static Property ClockOutBy = new Property(49, Long.class, "clockOutBy", false, "CLOCK_OUT_BY");
        /**
         * The Java property name keeps the capital ID, and QueryBuilder conditions should use this
         * constant rather than a hand-written column name.
         */
        public final static Property RequestClockInID = new Property(50, Long.class, "requestClockInID", false, "REQUEST_CLOCK_IN_ID");
        public final static Property RequestClockOutID = new Property(51, Long.class, "requestClockOutID", false, "REQUEST_CLOCK_OUT_ID");
        public final static Property TotalLeaveHour = new Property(52, Double.class, "totalLeaveHour", false, "TOTAL_LEAVE_HOUR");
        public final static Property DiffWorkingHour = new Property(53, Double.class, "diffWorkingHour", false, "DIFF_WORKING_HOUR");
        public final static Property AbsenseByLateHour = new Property(54, Double.class, "absenseByLateHour", false, "ABSENSE_BY_LATE_HOUR");
        /**
         * Minute differences are Integer values with no range check in this class, so a negative
         * figure such as -15 is stored and read back as -15.
         */
        public final static Property DiffClockInMin = new Property(55, Integer.class, "diffClockInMin", false, "DIFF_CLOCK_IN_MIN");
        public final static Property DiffClockOutMin = new Property(56, Integer.class, "diffClockOutMin", false, "DIFF_CLOCK_OUT_MIN");
        /**
         * Rest time codes are plain strings in TEXT columns. Nothing here checks their format or
         * length.
         */
        public final static Property StartRestTimeCode = new Property(57, String.class, "startRestTimeCode", false, "START_REST_TIME_CODE");
        public final static Property EndRestTimeCode = new Property(58, String.class, "endRestTimeCode", false, "END_REST_TIME_CODE");
        public final static Property ManDayCost = new Property(59, Double.class, "manDayCost", false, "MAN_DAY_COST");
        public final static Property HolidayId = new Property(60, Long.class, "holidayId", false, "HOLIDAY_ID");
        /**
         * The four break timestamps at ordinals 61 to 64 follow the same Date convention as the
         * clock times: milliseconds in an INTEGER column, and NULL when unset.
         */
        public final static Property ValidBreakStart = new Property(61, java.util.Date.class, "validBreakStart", false, "VALID_BREAK_START");
        public final static Property ValidBreakEnd = new Property(62, java.util.Date.class, "validBreakEnd", false, "VALID_BREAK_END");
        public final static Property TimeBreakStart = new Property(63, java.util.Date.class, "timeBreakStart", false, "TIME_BREAK_START");
        /**
         * Ordinal 64 is the last; with ordinals starting at 0 that makes 65 columns, matching the
         * highest bind parameter 65 and the highest cursor index offset + 64.
         */
        public final static Property TimeBreakEnd = new Property(64, java.util.Date.class, "timeBreakEnd", false, "TIME_BREAK_END");
    }


    /**
     * Passes only the DaoConfig to AbstractDao and leaves the session unset.
     */
    public TimeAttendanceDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands AbstractDao the DaoSession this DAO belongs to, alongside the config.
     */
    public TimeAttendanceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table. With false, SQLite reports an error if the table is already there.
        // In both cases the existing table and its rows are left as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions used by every other method, and each trailing
        // comment gives the ordinal. TIME_ATTENDANCE_ID is declared INTEGER PRIMARY KEY, which
        // makes it SQLite's rowid, and that is why updateKeyAfterInsert can copy the insert row id
        // into it. Only the first four columns are NOT NULL, matching the four fields that
        // bindValues binds unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_ATTENDANCE\" (" + //
                "\"TIME_ATTENDANCE_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: timeAttendanceId
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"ON_DATE\" INTEGER NOT NULL ," + // 2: onDate
                "\"SHIFT_NO\" INTEGER NOT NULL ," + // 3: shiftNo
                "\"CLOCK_IN_TIME\" INTEGER," + // 4: clockInTime
                "\"CLOCK_IN_STATUS\" INTEGER," + // 5: clockInStatus
                "\"CLOCK_IN_LOCATION_IDENTIFY_TYPE\" INTEGER," + // 6: clockInLocationIdentifyType
                "\"CLOCK_IN_LATITUDE\" TEXT," + // 7: clockInLatitude
                "\"CLOCK_IN_LONGITUDE\" TEXT," + // 8: clockInLongitude
                "\"CLOCK_IN_LOCATION_ID\" INTEGER," + // 9: clockInLocationId
                "\"CLOCK_IN_DISTANCE\" INTEGER," + // 10: clockInDistance
                "\"CLOCK_IN_BEACON_ID\" INTEGER," + // 11: clockInBeaconId
                "\"VALID_CLOCK_IN_TIME\" INTEGER," + // 12: validClockInTime
                "\"CLOCK_OUT_TIME\" INTEGER," + // 13: clockOutTime
                "\"CLOCK_OUT_STATUS\" INTEGER," + // 14: clockOutStatus
                "\"CLOCK_OUT_LOCATION_IDENTIFY_TYPE\" INTEGER," + // 15: clockOutLocationIdentifyType
                "\"CLOCK_OUT_LATITUDE\" TEXT," + // 16: clockOutLatitude
                "\"CLOCK_OUT_LONGITUDE\" TEXT," + // 17: clockOutLongitude
                "\"CLOCK_OUT_LOCATION_ID\" INTEGER," + // 18: clockOutLocationId
                "\"CLOCK_OUT_DISTANCE\" INTEGER," + // 19: clockOutDistance
                "\"CLOCK_OUT_BEACON_ID\" INTEGER," + // 20: clockOutBeaconId
                "\"VALID_CLOCK_OUT_TIME\" INTEGER," + // 21: validClockOutTime
                "\"UNUSUAL_CLOCK_IN_TYPE\" INTEGER," + // 22: unusualClockInType
                "\"UNUSUAL_CLOCK_IN_NOTE\" TEXT," + // 23: unusualClockInNote
                "\"LOG_CLOCK_IN_TIME\" INTEGER," + // 24: logClockInTime
                "\"LOG_CLOCK_IN_STATUS\" INTEGER," + // 25: logClockInStatus
                "\"LOG_CLOCK_IN_LOCATION_IDENTIFY_TYPE\" INTEGER," + // 26: logClockInLocationIdentifyType
                "\"LOG_CLOCK_IN_LATITUDE\" TEXT," + // 27: logClockInLatitude
                "\"LOG_CLOCK_IN_LONGITUDE\" TEXT," + // 28: logClockInLongitude
                "\"LOG_CLOCK_IN_LOCATION_ID\" INTEGER," + // 29: logClockInLocationId
                "\"LOG_CLOCK_IN_DISTANCE\" INTEGER," + // 30: logClockInDistance
                "\"LOG_CLOCK_IN_BEACON_ID\" INTEGER," + // 31: logClockInBeaconId
                "\"UNUSUAL_CLOCK_OUT_TYPE\" INTEGER," + // 32: unusualClockOutType
                "\"UNUSUAL_CLOCK_OUT_NOTE\" TEXT," + // 33: unusualClockOutNote
                "\"LOG_CLOCK_OUT_TIME\" INTEGER," + // 34: logClockOutTime
                "\"LOG_CLOCK_OUT_STATUS\" INTEGER," + // 35: logClockOutStatus
                "\"LOG_CLOCK_OUT_LOCATION_IDENTIFY_TYPE\" INTEGER," + // 36: logClockOutLocationIdentifyType
                "\"LOG_CLOCK_OUT_LATITUDE\" TEXT," + // 37: logClockOutLatitude
                "\"LOG_CLOCK_OUT_LONGITUDE\" TEXT," + // 38: logClockOutLongitude
                "\"LOG_CLOCK_OUT_LOCATION_ID\" INTEGER," + // 39: logClockOutLocationId
                "\"LOG_CLOCK_OUT_DISTANCE\" INTEGER," + // 40: logClockOutDistance
                "\"LOG_CLOCK_OUT_BEACON_ID\" INTEGER," + // 41: logClockOutBeaconId
                "\"SUBMIT_CLOCK_TIME_TYPE\" INTEGER," + // 42: submitClockTimeType
                "\"ATTENDANCE_STATUS\" INTEGER," + // 43: attendanceStatus
                "\"ASSIGNED_WORKING_HOUR\" REAL," + // 44: assignedWorkingHour
                "\"WORKING_HOUR\" REAL," + // 45: workingHour
                "\"NOTE\" TEXT," + // 46: note
                "\"DATA_SOURCE_TYPE\" INTEGER," + // 47: dataSourceType
                "\"CLOCK_IN_BY\" INTEGER," + // 48: clockInBy
                "\"CLOCK_OUT_BY\" INTEGER," + // 49: clockOutBy
                "\"REQUEST_CLOCK_IN_ID\" INTEGER," + // 50: requestClockInID
                "\"REQUEST_CLOCK_OUT_ID\" INTEGER," + // 51: requestClockOutID
                "\"TOTAL_LEAVE_HOUR\" REAL," + // 52: totalLeaveHour
                "\"DIFF_WORKING_HOUR\" REAL," + // 53: diffWorkingHour
                "\"ABSENSE_BY_LATE_HOUR\" REAL," + // 54: absenseByLateHour
                "\"DIFF_CLOCK_IN_MIN\" INTEGER," + // 55: diffClockInMin
                "\"DIFF_CLOCK_OUT_MIN\" INTEGER," + // 56: diffClockOutMin
                "\"START_REST_TIME_CODE\" TEXT," + // 57: startRestTimeCode
                "\"END_REST_TIME_CODE\" TEXT," + // 58: endRestTimeCode
                "\"MAN_DAY_COST\" REAL," + // 59: manDayCost
                "\"HOLIDAY_ID\" INTEGER," + // 60: holidayId
                "\"VALID_BREAK_START\" INTEGER," + // 61: validBreakStart
                "\"VALID_BREAK_END\" INTEGER," + // 62: validBreakEnd
                "\"TIME_BREAK_START\" INTEGER," + // 63: timeBreakStart
                "\"TIME_BREAK_END\" INTEGER);"); // 64: timeBreakEnd
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored, and with false SQLite reports an error
        // when the table is absent. Dropping deletes every stored row along with the table
        // definition.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_ATTENDANCE\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from one entity in column order. Parameter i must always
     * carry the property with ordinal i - 1, so moving one field shifts the data of every
     * following column into the wrong place.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TimeAttendance entity) {
        // Clearing comes first because nullable fields are skipped rather than bound. On a reused
        // statement, a skipped slot would otherwise keep the previous entity's value; for example,
        // an earlier row's clock-out time would be written onto a record that has none. After
        // clearing, every skipped parameter is NULL.
        stmt.clearBindings();
        // The primitive id is always bound, so an insert writes the entity's current id instead of
        // letting SQLite choose one. A plain insert with an id already in the table violates the
        // primary key constraint.
        stmt.bindLong(1, entity.getTimeAttendanceId());
        stmt.bindLong(2, entity.getUserId());
        // getOnDate() is dereferenced without a check, so a null onDate throws
        // NullPointerException before anything is written. Callers must set it before any insert
        // or update.
        stmt.bindLong(3, entity.getOnDate().getTime());
        // The int is widened to long because bindLong is the statement's only integer binder; the
        // value is unchanged, so shift 2 is bound as 2L.
        stmt.bindLong(4, (long) entity.getShiftNo());
 
        // Date fields are converted with getTime(), giving milliseconds since the epoch, so a
        // clock-in 1,500 ms past the epoch is bound as 1500. A null leaves parameter 5 NULL thanks
        // to the earlier clearBindings.
        java.util.Date clockInTime = entity.getClockInTime();
        if (clockInTime != null) {
            stmt.bindLong(5, clockInTime.getTime());
        }
 
        // The cast unboxes the Integer and runs only after the null check, because unboxing a null
        // Integer would throw NullPointerException.
        Integer clockInStatus = entity.getClockInStatus();
        if (clockInStatus != null) {
            stmt.bindLong(6, (long) clockInStatus);
        }
 
        Integer clockInLocationIdentifyType = entity.getClockInLocationIdentifyType();
        if (clockInLocationIdentifyType != null) {
            stmt.bindLong(7, (long) clockInLocationIdentifyType);
        }
 
        // Strings are bound as-is. An empty string is stored as empty TEXT, which is distinct from
        // NULL and reads back as an empty string, not null.
        String clockInLatitude = entity.getClockInLatitude();
        if (clockInLatitude != null) {
            stmt.bindString(8, clockInLatitude);
        }
 
        String clockInLongitude = entity.getClockInLongitude();
        if (clockInLongitude != null) {
            stmt.bindString(9, clockInLongitude);
        }
 
        // The Long is unboxed implicitly when passed to bindLong, which is why the null check has
        // to come first here too.
        Long clockInLocationId = entity.getClockInLocationId();
        if (clockInLocationId != null) {
            stmt.bindLong(10, clockInLocationId);
        }
 
        Integer clockInDistance = entity.getClockInDistance();
        if (clockInDistance != null) {
            stmt.bindLong(11, (long) clockInDistance);
        }
 
        Long clockInBeaconId = entity.getClockInBeaconId();
        if (clockInBeaconId != null) {
            stmt.bindLong(12, clockInBeaconId);
        }
 
        // Each parameter index is the Properties ordinal plus one: validClockInTime is ordinal 12
        // and therefore parameter 13.
        java.util.Date validClockInTime = entity.getValidClockInTime();
        if (validClockInTime != null) {
            stmt.bindLong(13, validClockInTime.getTime());
        }
 
        // The clock-out group binds at parameters 14 to 21, one above ordinals 13 to 20, and
        // mirrors the clock-in group at parameters 5 to 12 field for field.
        java.util.Date clockOutTime = entity.getClockOutTime();
        if (clockOutTime != null) {
            stmt.bindLong(14, clockOutTime.getTime());
        }
 
        Integer clockOutStatus = entity.getClockOutStatus();
        if (clockOutStatus != null) {
            stmt.bindLong(15, (long) clockOutStatus);
        }
 
        Integer clockOutLocationIdentifyType = entity.getClockOutLocationIdentifyType();
        if (clockOutLocationIdentifyType != null) {
            stmt.bindLong(16, (long) clockOutLocationIdentifyType);
        }
 
        String clockOutLatitude = entity.getClockOutLatitude();
        if (clockOutLatitude != null) {
            stmt.bindString(17, clockOutLatitude);
        }
 
        String clockOutLongitude = entity.getClockOutLongitude();
        if (clockOutLongitude != null) {
            stmt.bindString(18, clockOutLongitude);
        }
 
        Long clockOutLocationId = entity.getClockOutLocationId();
        if (clockOutLocationId != null) {
            stmt.bindLong(19, clockOutLocationId);
        }
 
        Integer clockOutDistance = entity.getClockOutDistance();
        if (clockOutDistance != null) {
            stmt.bindLong(20, (long) clockOutDistance);
        }
 
        Long clockOutBeaconId = entity.getClockOutBeaconId();
        if (clockOutBeaconId != null) {
            stmt.bindLong(21, clockOutBeaconId);
        }
 
        java.util.Date validClockOutTime = entity.getValidClockOutTime();
        if (validClockOutTime != null) {
            stmt.bindLong(22, validClockOutTime.getTime());
        }
 
        // Parameters 23 and 24 hold the unusual clock-in type and note, placed after
        // validClockOutTime and before the logged clock-in fields.
        Integer unusualClockInType = entity.getUnusualClockInType();
        if (unusualClockInType != null) {
            stmt.bindLong(23, (long) unusualClockInType);
        }
 
        String unusualClockInNote = entity.getUnusualClockInNote();
        if (unusualClockInNote != null) {
            stmt.bindString(24, unusualClockInNote);
        }
 
        // Logged clock-in values use parameters 25 to 32, each 20 above its plain clock-in
        // counterpart at 5 to 12.
        java.util.Date logClockInTime = entity.getLogClockInTime();
        if (logClockInTime != null) {
            stmt.bindLong(25, logClockInTime.getTime());
        }
 
        Integer logClockInStatus = entity.getLogClockInStatus();
        if (logClockInStatus != null) {
            stmt.bindLong(26, (long) logClockInStatus);
        }
 
        Integer logClockInLocationIdentifyType = entity.getLogClockInLocationIdentifyType();
        if (logClockInLocationIdentifyType != null) {
            stmt.bindLong(27, (long) logClockInLocationIdentifyType);
        }
 
        String logClockInLatitude = entity.getLogClockInLatitude();
        if (logClockInLatitude != null) {
            stmt.bindString(28, logClockInLatitude);
        }
 
        String logClockInLongitude = entity.getLogClockInLongitude();
        if (logClockInLongitude != null) {
            stmt.bindString(29, logClockInLongitude);
        }
 
        Long logClockInLocationId = entity.getLogClockInLocationId();
        if (logClockInLocationId != null) {
            stmt.bindLong(30, logClockInLocationId);
        }
 
        Integer logClockInDistance = entity.getLogClockInDistance();
        if (logClockInDistance != null) {
            stmt.bindLong(31, (long) logClockInDistance);
        }
 
        Long logClockInBeaconId = entity.getLogClockInBeaconId();
        if (logClockInBeaconId != null) {
            stmt.bindLong(32, logClockInBeaconId);
        }
 
        // The unusual clock-out type and note take parameters 33 and 34, between the logged
        // clock-in and logged clock-out groups.
        Integer unusualClockOutType = entity.getUnusualClockOutType();
        if (unusualClockOutType != null) {
            stmt.bindLong(33, (long) unusualClockOutType);
        }
 
        String unusualClockOutNote = entity.getUnusualClockOutNote();
        if (unusualClockOutNote != null) {
            stmt.bindString(34, unusualClockOutNote);
        }
 
        // Logged clock-out values use parameters 35 to 42, each 21 above its plain clock-out
        // counterpart at 14 to 21.
        java.util.Date logClockOutTime = entity.getLogClockOutTime();
        if (logClockOutTime != null) {
            stmt.bindLong(35, logClockOutTime.getTime());
        }
 
        Integer logClockOutStatus = entity.getLogClockOutStatus();
        if (logClockOutStatus != null) {
            stmt.bindLong(36, (long) logClockOutStatus);
        }
 
        Integer logClockOutLocationIdentifyType = entity.getLogClockOutLocationIdentifyType();
        if (logClockOutLocationIdentifyType != null) {
            stmt.bindLong(37, (long) logClockOutLocationIdentifyType);
        }
 
        String logClockOutLatitude = entity.getLogClockOutLatitude();
        if (logClockOutLatitude != null) {
            stmt.bindString(38, logClockOutLatitude);
        }
 
        String logClockOutLongitude = entity.getLogClockOutLongitude();
        if (logClockOutLongitude != null) {
            stmt.bindString(39, logClockOutLongitude);
        }
 
        Long logClockOutLocationId = entity.getLogClockOutLocationId();
        if (logClockOutLocationId != null) {
            stmt.bindLong(40, logClockOutLocationId);
        }
 
        Integer logClockOutDistance = entity.getLogClockOutDistance();
        if (logClockOutDistance != null) {
            stmt.bindLong(41, (long) logClockOutDistance);
        }
 
        Long logClockOutBeaconId = entity.getLogClockOutBeaconId();
        if (logClockOutBeaconId != null) {
            stmt.bindLong(42, logClockOutBeaconId);
        }
 
        // From here the fields no longer come in clock-in and clock-out groups, so when editing,
        // each index has to be checked individually against its createTable position.
        Integer submitClockTimeType = entity.getSubmitClockTimeType();
        if (submitClockTimeType != null) {
            stmt.bindLong(43, (long) submitClockTimeType);
        }
 
        Integer attendanceStatus = entity.getAttendanceStatus();
        if (attendanceStatus != null) {
            stmt.bindLong(44, (long) attendanceStatus);
        }
 
        // Doubles go through bindDouble into REAL columns, so a fractional hour such as 8.25 keeps
        // its fraction.
        Double assignedWorkingHour = entity.getAssignedWorkingHour();
        if (assignedWorkingHour != null) {
            stmt.bindDouble(45, assignedWorkingHour);
        }
 
        Double workingHour = entity.getWorkingHour();
        if (workingHour != null) {
            stmt.bindDouble(46, workingHour);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(47, note);
        }
 
        Integer dataSourceType = entity.getDataSourceType();
        if (dataSourceType != null) {
            stmt.bindLong(48, (long) dataSourceType);
        }
 
        Long clockInBy = entity.getClockInBy();
        if (clockInBy != null) {
            stmt.bindLong(49, clockInBy);
        }
 
        Long clockOutBy = entity.getClockOutBy();
        if (clockOutBy != null) {
            stmt.bindLong(50, clockOutBy);
        }
 
        // Request ids bind at parameters 51 and 52. As with the other Long fields, a stored 0
        // stays 0, and only null becomes NULL.
        Long requestClockInID = entity.getRequestClockInID();
        if (requestClockInID != null) {
            stmt.bindLong(51, requestClockInID);
        }
 
        Long requestClockOutID = entity.getRequestClockOutID();
        if (requestClockOutID != null) {
            stmt.bindLong(52, requestClockOutID);
        }
 
        Double totalLeaveHour = entity.getTotalLeaveHour();
        if (totalLeaveHour != null) {
            stmt.bindDouble(53, totalLeaveHour);
        }
 
        Double diffWorkingHour = entity.getDiffWorkingHour();
        if (diffWorkingHour != null) {
            stmt.bindDouble(54, diffWorkingHour);
        }
 
        Double absenseByLateHour = entity.getAbsenseByLateHour();
        if (absenseByLateHour != null) {
            stmt.bindDouble(55, absenseByLateHour);
        }
 
        // Minute differences at parameters 56 and 57 are bound as widened longs, so their sign is
        // kept.
        Integer diffClockInMin = entity.getDiffClockInMin();
        if (diffClockInMin != null) {
            stmt.bindLong(56, (long) diffClockInMin);
        }
 
        Integer diffClockOutMin = entity.getDiffClockOutMin();
        if (diffClockOutMin != null) {
            stmt.bindLong(57, (long) diffClockOutMin);
        }
 
        String startRestTimeCode = entity.getStartRestTimeCode();
        if (startRestTimeCode != null) {
            stmt.bindString(58, startRestTimeCode);
        }
 
        String endRestTimeCode = entity.getEndRestTimeCode();
        if (endRestTimeCode != null) {
            stmt.bindString(59, endRestTimeCode);
        }
 
        // manDayCost is bound as a raw double, with no rounding applied in this class.
        Double manDayCost = entity.getManDayCost();
        if (manDayCost != null) {
            stmt.bindDouble(60, manDayCost);
        }
 
        Long holidayId = entity.getHolidayId();
        if (holidayId != null) {
            stmt.bindLong(61, holidayId);
        }
 
        // The four break times bind at parameters 62 to 65 using the same millisecond conversion
        // as every other Date.
        java.util.Date validBreakStart = entity.getValidBreakStart();
        if (validBreakStart != null) {
            stmt.bindLong(62, validBreakStart.getTime());
        }
 
        java.util.Date validBreakEnd = entity.getValidBreakEnd();
        if (validBreakEnd != null) {
            stmt.bindLong(63, validBreakEnd.getTime());
        }
 
        java.util.Date timeBreakStart = entity.getTimeBreakStart();
        if (timeBreakStart != null) {
            stmt.bindLong(64, timeBreakStart.getTime());
        }
 
        // timeBreakEnd fills parameter 65, the last one. A new column needs a new block after this
        // one in both overloads, with matching indexes.
        java.util.Date timeBreakEnd = entity.getTimeBreakEnd();
        if (timeBreakEnd != null) {
            stmt.bindLong(65, timeBreakEnd.getTime());
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on Android's SQLiteStatement.
     * AbstractDao uses whichever overload matches the statement type it holds, so both bodies must
     * be changed together, or the two paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TimeAttendance entity) {
        // Cleared for the same reason as in the other overload: skipped nullable parameters must
        // end up NULL, not keep the previous entity's values.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimeAttendanceId());
        stmt.bindLong(2, entity.getUserId());
        // As in the other overload, a null onDate throws NullPointerException here, before any
        // nullable field is touched.
        stmt.bindLong(3, entity.getOnDate().getTime());
        stmt.bindLong(4, (long) entity.getShiftNo());
 
        java.util.Date clockInTime = entity.getClockInTime();
        if (clockInTime != null) {
            stmt.bindLong(5, clockInTime.getTime());
        }
 
        Integer clockInStatus = entity.getClockInStatus();
        if (clockInStatus != null) {
            stmt.bindLong(6, (long) clockInStatus);
        }
 
        Integer clockInLocationIdentifyType = entity.getClockInLocationIdentifyType();
        if (clockInLocationIdentifyType != null) {
            stmt.bindLong(7, (long) clockInLocationIdentifyType);
        }
 
        String clockInLatitude = entity.getClockInLatitude();
        if (clockInLatitude != null) {
            stmt.bindString(8, clockInLatitude);
        }
 
        String clockInLongitude = entity.getClockInLongitude();
        if (clockInLongitude != null) {
            stmt.bindString(9, clockInLongitude);
        }
 
        Long clockInLocationId = entity.getClockInLocationId();
        if (clockInLocationId != null) {
            stmt.bindLong(10, clockInLocationId);
        }
 
        Integer clockInDistance = entity.getClockInDistance();
        if (clockInDistance != null) {
            stmt.bindLong(11, (long) clockInDistance);
        }
 
        Long clockInBeaconId = entity.getClockInBeaconId();
        if (clockInBeaconId != null) {
            stmt.bindLong(12, clockInBeaconId);
        }
 
        java.util.Date validClockInTime = entity.getValidClockInTime();
        if (validClockInTime != null) {
            stmt.bindLong(13, validClockInTime.getTime());
        }
 
        // Parameters 14 to 22 carry the clock-out group plus validClockOutTime, each one above its
        // ordinal 13 to 21.
        java.util.Date clockOutTime = entity.getClockOutTime();
        if (clockOutTime != null) {
            stmt.bindLong(14, clockOutTime.getTime());
        }
 
        Integer clockOutStatus = entity.getClockOutStatus();
        if (clockOutStatus != null) {
            stmt.bindLong(15, (long) clockOutStatus);
        }
 
        Integer clockOutLocationIdentifyType = entity.getClockOutLocationIdentifyType();
        if (clockOutLocationIdentifyType != null) {
            stmt.bindLong(16, (long) clockOutLocationIdentifyType);
        }
 
        String clockOutLatitude = entity.getClockOutLatitude();
        if (clockOutLatitude != null) {
            stmt.bindString(17, clockOutLatitude);
        }
 
        String clockOutLongitude = entity.getClockOutLongitude();
        if (clockOutLongitude != null) {
            stmt.bindString(18, clockOutLongitude);
        }
 
        Long clockOutLocationId = entity.getClockOutLocationId();
        if (clockOutLocationId != null) {
            stmt.bindLong(19, clockOutLocationId);
        }
 
        Integer clockOutDistance = entity.getClockOutDistance();
        if (clockOutDistance != null) {
            stmt.bindLong(20, (long) clockOutDistance);
        }
 
        Long clockOutBeaconId = entity.getClockOutBeaconId();
        if (clockOutBeaconId != null) {
            stmt.bindLong(21, clockOutBeaconId);
        }
 
        java.util.Date validClockOutTime = entity.getValidClockOutTime();
        if (validClockOutTime != null) {
            stmt.bindLong(22, validClockOutTime.getTime());
        }
 
        Integer unusualClockInType = entity.getUnusualClockInType();
        if (unusualClockInType != null) {
            stmt.bindLong(23, (long) unusualClockInType);
        }
 
        String unusualClockInNote = entity.getUnusualClockInNote();
        if (unusualClockInNote != null) {
            stmt.bindString(24, unusualClockInNote);
        }
 
        // Logged clock-in fields again occupy parameters 25 to 32, identical to the
        // DatabaseStatement overload.
        java.util.Date logClockInTime = entity.getLogClockInTime();
        if (logClockInTime != null) {
            stmt.bindLong(25, logClockInTime.getTime());
        }
 
        Integer logClockInStatus = entity.getLogClockInStatus();
        if (logClockInStatus != null) {
            stmt.bindLong(26, (long) logClockInStatus);
        }
 
        Integer logClockInLocationIdentifyType = entity.getLogClockInLocationIdentifyType();
        if (logClockInLocationIdentifyType != null) {
            stmt.bindLong(27, (long) logClockInLocationIdentifyType);
        }
 
        String logClockInLatitude = entity.getLogClockInLatitude();
        if (logClockInLatitude != null) {
            stmt.bindString(28, logClockInLatitude);
        }
 
        String logClockInLongitude = entity.getLogClockInLongitude();
        if (logClockInLongitude != null) {
            stmt.bindString(29, logClockInLongitude);
        }
 
        Long logClockInLocationId = entity.getLogClockInLocationId();
        if (logClockInLocationId != null) {
            stmt.bindLong(30, logClockInLocationId);
        }
 
        Integer logClockInDistance = entity.getLogClockInDistance();
        if (logClockInDistance != null) {
            stmt.bindLong(31, (long) logClockInDistance);
        }
 
        Long logClockInBeaconId = entity.getLogClockInBeaconId();
        if (logClockInBeaconId != null) {
            stmt.bindLong(32, logClockInBeaconId);
        }
 
        Integer unusualClockOutType = entity.getUnusualClockOutType();
        if (unusualClockOutType != null) {
            stmt.bindLong(33, (long) unusualClockOutType);
        }
 
        String unusualClockOutNote = entity.getUnusualClockOutNote();
        if (unusualClockOutNote != null) {
            stmt.bindString(34, unusualClockOutNote);
        }
 
        // Logged clock-out fields occupy parameters 35 to 42, identical to the other overload.
        java.util.Date logClockOutTime = entity.getLogClockOutTime();
        if (logClockOutTime != null) {
            stmt.bindLong(35, logClockOutTime.getTime());
        }
 
        Integer logClockOutStatus = entity.getLogClockOutStatus();
        if (logClockOutStatus != null) {
            stmt.bindLong(36, (long) logClockOutStatus);
        }
 
        Integer logClockOutLocationIdentifyType = entity.getLogClockOutLocationIdentifyType();
        if (logClockOutLocationIdentifyType != null) {
            stmt.bindLong(37, (long) logClockOutLocationIdentifyType);
        }
 
        String logClockOutLatitude = entity.getLogClockOutLatitude();
        if (logClockOutLatitude != null) {
            stmt.bindString(38, logClockOutLatitude);
        }
 
        String logClockOutLongitude = entity.getLogClockOutLongitude();
        if (logClockOutLongitude != null) {
            stmt.bindString(39, logClockOutLongitude);
        }
 
        Long logClockOutLocationId = entity.getLogClockOutLocationId();
        if (logClockOutLocationId != null) {
            stmt.bindLong(40, logClockOutLocationId);
        }
 
        Integer logClockOutDistance = entity.getLogClockOutDistance();
        if (logClockOutDistance != null) {
            stmt.bindLong(41, (long) logClockOutDistance);
        }
 
        Long logClockOutBeaconId = entity.getLogClockOutBeaconId();
        if (logClockOutBeaconId != null) {
            stmt.bindLong(42, logClockOutBeaconId);
        }
 
        Integer submitClockTimeType = entity.getSubmitClockTimeType();
        if (submitClockTimeType != null) {
            stmt.bindLong(43, (long) submitClockTimeType);
        }
 
        Integer attendanceStatus = entity.getAttendanceStatus();
        if (attendanceStatus != null) {
            stmt.bindLong(44, (long) attendanceStatus);
        }
 
        // Double fields bind with bindDouble here too, so REAL columns receive the same values
        // from either statement type.
        Double assignedWorkingHour = entity.getAssignedWorkingHour();
        if (assignedWorkingHour != null) {
            stmt.bindDouble(45, assignedWorkingHour);
        }
 
        Double workingHour = entity.getWorkingHour();
        if (workingHour != null) {
            stmt.bindDouble(46, workingHour);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(47, note);
        }
 
        Integer dataSourceType = entity.getDataSourceType();
        if (dataSourceType != null) {
            stmt.bindLong(48, (long) dataSourceType);
        }
 
        Long clockInBy = entity.getClockInBy();
        if (clockInBy != null) {
            stmt.bindLong(49, clockInBy);
        }
 
        Long clockOutBy = entity.getClockOutBy();
        if (clockOutBy != null) {
            stmt.bindLong(50, clockOutBy);
        }
 
        Long requestClockInID = entity.getRequestClockInID();
        if (requestClockInID != null) {
            stmt.bindLong(51, requestClockInID);
        }
 
        Long requestClockOutID = entity.getRequestClockOutID();
        if (requestClockOutID != null) {
            stmt.bindLong(52, requestClockOutID);
        }
 
        // Leave, difference and late hours bind at parameters 53 to 55, matching ordinals 52 to
        // 54.
        Double totalLeaveHour = entity.getTotalLeaveHour();
        if (totalLeaveHour != null) {
            stmt.bindDouble(53, totalLeaveHour);
        }
 
        Double diffWorkingHour = entity.getDiffWorkingHour();
        if (diffWorkingHour != null) {
            stmt.bindDouble(54, diffWorkingHour);
        }
 
        Double absenseByLateHour = entity.getAbsenseByLateHour();
        if (absenseByLateHour != null) {
            stmt.bindDouble(55, absenseByLateHour);
        }
 
        Integer diffClockInMin = entity.getDiffClockInMin();
        if (diffClockInMin != null) {
            stmt.bindLong(56, (long) diffClockInMin);
        }
 
        Integer diffClockOutMin = entity.getDiffClockOutMin();
        if (diffClockOutMin != null) {
            stmt.bindLong(57, (long) diffClockOutMin);
        }
 
        String startRestTimeCode = entity.getStartRestTimeCode();
        if (startRestTimeCode != null) {
            stmt.bindString(58, startRestTimeCode);
        }
 
        String endRestTimeCode = entity.getEndRestTimeCode();
        if (endRestTimeCode != null) {
            stmt.bindString(59, endRestTimeCode);
        }
 
        Double manDayCost = entity.getManDayCost();
        if (manDayCost != null) {
            stmt.bindDouble(60, manDayCost);
        }
 
        Long holidayId = entity.getHolidayId();
        if (holidayId != null) {
            stmt.bindLong(61, holidayId);
        }
 
        // Break times at parameters 62 to 65 are bound as epoch milliseconds, exactly as in the
        // DatabaseStatement overload.
        java.util.Date validBreakStart = entity.getValidBreakStart();
        if (validBreakStart != null) {
            stmt.bindLong(62, validBreakStart.getTime());
        }
 
        java.util.Date validBreakEnd = entity.getValidBreakEnd();
        if (validBreakEnd != null) {
            stmt.bindLong(63, validBreakEnd.getTime());
        }
 
        java.util.Date timeBreakStart = entity.getTimeBreakStart();
        if (timeBreakStart != null) {
            stmt.bindLong(64, timeBreakStart.getTime());
        }
 
        // The final parameter, 65; both overloads end at the same index.
        java.util.Date timeBreakEnd = entity.getTimeBreakEnd();
        if (timeBreakEnd != null) {
            stmt.bindLong(65, timeBreakEnd.getTime());
        }
    }

    /**
     * Reads the primary key from the entity's first column. offset is the cursor index where this
     * entity's columns begin, for example 0 when the cursor selects only this table's columns in
     * order. getLong returns a primitive, so the key is boxed and never null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TimeAttendance readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its 65-argument constructor, in ordinal order, reading
        // column offset plus ordinal; with offset 10, for instance, shiftNo comes from column 13.
        // The first four columns are read without isNull because they are NOT NULL. Every other
        // column is tested with isNull first, because getInt or getLong on a NULL column does not
        // give null and would look like a stored value.
        TimeAttendance entity = new TimeAttendance( //
            cursor.getLong(offset + 0), // timeAttendanceId
            cursor.getLong(offset + 1), // userId
            new java.util.Date(cursor.getLong(offset + 2)), // onDate
            cursor.getInt(offset + 3), // shiftNo
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // clockInTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // clockInStatus
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // clockInLocationIdentifyType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // clockInLatitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // clockInLongitude
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // clockInLocationId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // clockInDistance
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // clockInBeaconId
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // validClockInTime
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // clockOutTime
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // clockOutStatus
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // clockOutLocationIdentifyType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // clockOutLatitude
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // clockOutLongitude
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // clockOutLocationId
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // clockOutDistance
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // clockOutBeaconId
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // validClockOutTime
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // unusualClockInType
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // unusualClockInNote
            cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)), // logClockInTime
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // logClockInStatus
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // logClockInLocationIdentifyType
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // logClockInLatitude
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // logClockInLongitude
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // logClockInLocationId
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // logClockInDistance
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // logClockInBeaconId
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // unusualClockOutType
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // unusualClockOutNote
            cursor.isNull(offset + 34) ? null : new java.util.Date(cursor.getLong(offset + 34)), // logClockOutTime
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // logClockOutStatus
            cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // logClockOutLocationIdentifyType
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // logClockOutLatitude
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // logClockOutLongitude
            cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39), // logClockOutLocationId
            cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40), // logClockOutDistance
            cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41), // logClockOutBeaconId
            cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42), // submitClockTimeType
            cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43), // attendanceStatus
            cursor.isNull(offset + 44) ? null : cursor.getDouble(offset + 44), // assignedWorkingHour
            cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45), // workingHour
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // note
            cursor.isNull(offset + 47) ? null : cursor.getInt(offset + 47), // dataSourceType
            cursor.isNull(offset + 48) ? null : cursor.getLong(offset + 48), // clockInBy
            cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49), // clockOutBy
            cursor.isNull(offset + 50) ? null : cursor.getLong(offset + 50), // requestClockInID
            cursor.isNull(offset + 51) ? null : cursor.getLong(offset + 51), // requestClockOutID
            cursor.isNull(offset + 52) ? null : cursor.getDouble(offset + 52), // totalLeaveHour
            cursor.isNull(offset + 53) ? null : cursor.getDouble(offset + 53), // diffWorkingHour
            cursor.isNull(offset + 54) ? null : cursor.getDouble(offset + 54), // absenseByLateHour
            cursor.isNull(offset + 55) ? null : cursor.getInt(offset + 55), // diffClockInMin
            cursor.isNull(offset + 56) ? null : cursor.getInt(offset + 56), // diffClockOutMin
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // startRestTimeCode
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // endRestTimeCode
            cursor.isNull(offset + 59) ? null : cursor.getDouble(offset + 59), // manDayCost
            cursor.isNull(offset + 60) ? null : cursor.getLong(offset + 60), // holidayId
            cursor.isNull(offset + 61) ? null : new java.util.Date(cursor.getLong(offset + 61)), // validBreakStart
            cursor.isNull(offset + 62) ? null : new java.util.Date(cursor.getLong(offset + 62)), // validBreakEnd
            cursor.isNull(offset + 63) ? null : new java.util.Date(cursor.getLong(offset + 63)), // timeBreakStart
            cursor.isNull(offset + 64) ? null : new java.util.Date(cursor.getLong(offset + 64)) // timeBreakEnd
        );
        // The new entity is returned as built; this method does not register it anywhere.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TimeAttendance entity, int offset) {
        // Refreshes an existing entity in place from the row at offset. Every field is
        // overwritten, including the id, so a column that is NULL in the row sets the field to
        // null rather than keeping its old value.
        entity.setTimeAttendanceId(cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        // Relies on the NOT NULL column. A fresh Date replaces the old object instead of mutating
        // it, so other holders of the old Date are unaffected.
        entity.setOnDate(new java.util.Date(cursor.getLong(offset + 2)));
        entity.setShiftNo(cursor.getInt(offset + 3));
        // A NULL column yields null; otherwise a new Date is built from the stored milliseconds,
        // so 1500 becomes new Date(1500).
        entity.setClockInTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        // The conditional mixes null with an int, so getInt's result is boxed to Integer before it
        // reaches the setter.
        entity.setClockInStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setClockInLocationIdentifyType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setClockInLatitude(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setClockInLongitude(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // For Long columns the conditional boxes getLong's result to Long, so a stored 0 sets 0L,
        // distinct from the null set for a NULL column.
        entity.setClockInLocationId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setClockInDistance(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setClockInBeaconId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setValidClockInTime(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setClockOutTime(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setClockOutStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setClockOutLocationIdentifyType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setClockOutLatitude(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setClockOutLongitude(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setClockOutLocationId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setClockOutDistance(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setClockOutBeaconId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setValidClockOutTime(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        // Offsets 22 and 23 are the unusual clock-in type and note, in the same order they were
        // bound at parameters 23 and 24.
        entity.setUnusualClockInType(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setUnusualClockInNote(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // Logged clock-in fields are read from offsets 24 to 31, each one below its bind
        // parameter.
        entity.setLogClockInTime(cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)));
        entity.setLogClockInStatus(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setLogClockInLocationIdentifyType(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setLogClockInLatitude(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLogClockInLongitude(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLogClockInLocationId(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setLogClockInDistance(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setLogClockInBeaconId(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setUnusualClockOutType(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setUnusualClockOutNote(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // Logged clock-out fields are read from offsets 34 to 41, matching parameters 35 to 42.
        entity.setLogClockOutTime(cursor.isNull(offset + 34) ? null : new java.util.Date(cursor.getLong(offset + 34)));
        entity.setLogClockOutStatus(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setLogClockOutLocationIdentifyType(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setLogClockOutLatitude(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setLogClockOutLongitude(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setLogClockOutLocationId(cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39));
        entity.setLogClockOutDistance(cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40));
        entity.setLogClockOutBeaconId(cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41));
        entity.setSubmitClockTimeType(cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42));
        entity.setAttendanceStatus(cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43));
        // Double columns use getDouble behind isNull, so a NULL hour value becomes null, not 0.0.
        entity.setAssignedWorkingHour(cursor.isNull(offset + 44) ? null : cursor.getDouble(offset + 44));
        entity.setWorkingHour(cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45));
        entity.setNote(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setDataSourceType(cursor.isNull(offset + 47) ? null : cursor.getInt(offset + 47));
        entity.setClockInBy(cursor.isNull(offset + 48) ? null : cursor.getLong(offset + 48));
        entity.setClockOutBy(cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49));
        entity.setRequestClockInID(cursor.isNull(offset + 50) ? null : cursor.getLong(offset + 50));
        entity.setRequestClockOutID(cursor.isNull(offset + 51) ? null : cursor.getLong(offset + 51));
        entity.setTotalLeaveHour(cursor.isNull(offset + 52) ? null : cursor.getDouble(offset + 52));
        entity.setDiffWorkingHour(cursor.isNull(offset + 53) ? null : cursor.getDouble(offset + 53));
        entity.setAbsenseByLateHour(cursor.isNull(offset + 54) ? null : cursor.getDouble(offset + 54));
        entity.setDiffClockInMin(cursor.isNull(offset + 55) ? null : cursor.getInt(offset + 55));
        entity.setDiffClockOutMin(cursor.isNull(offset + 56) ? null : cursor.getInt(offset + 56));
        // Rest time codes come back as the exact strings stored, or null for NULL.
        entity.setStartRestTimeCode(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setEndRestTimeCode(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setManDayCost(cursor.isNull(offset + 59) ? null : cursor.getDouble(offset + 59));
        entity.setHolidayId(cursor.isNull(offset + 60) ? null : cursor.getLong(offset + 60));
        // The break timestamps at offsets 61 to 64 are the last four columns. A new column must be
        // read after them to keep offsets aligned with createTable.
        entity.setValidBreakStart(cursor.isNull(offset + 61) ? null : new java.util.Date(cursor.getLong(offset + 61)));
        entity.setValidBreakEnd(cursor.isNull(offset + 62) ? null : new java.util.Date(cursor.getLong(offset + 62)));
        entity.setTimeBreakStart(cursor.isNull(offset + 63) ? null : new java.util.Date(cursor.getLong(offset + 63)));
        entity.setTimeBreakEnd(cursor.isNull(offset + 64) ? null : new java.util.Date(cursor.getLong(offset + 64)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TimeAttendance entity, long rowId) {
        // Copies the insert's row id into the entity. Because TIME_ATTENDANCE_ID is declared
        // INTEGER PRIMARY KEY it is the rowid itself, so the value equals the id bound at
        // parameter 1.
        entity.setTimeAttendanceId(rowId);
        // The same row id is returned boxed as the entity's key.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TimeAttendance entity) {
        // A null entity gives a null key instead of throwing. A present entity always yields its
        // boxed primitive id, never null.
        if(entity != null) {
            return entity.getTimeAttendanceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TimeAttendance entity) {
        // Always throws for this entity type. Because the key is a primitive long, this class
        // offers no way to tell an unset id from a set one, and callers cannot use hasKey to check
        // it.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type can be updated and refreshed
        // in place; the setter-based readEntity above is what that refresh relies on.
        return true;
    }
    
}
