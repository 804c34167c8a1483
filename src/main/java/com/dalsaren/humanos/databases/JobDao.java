/*
 * Maps Job objects to the SQLite table JOB through greenDAO's AbstractDao, keyed by the text guid.
 * createTable and dropTable manage the schema. On writes, bindValues takes the column array from
 * values() and binds each entry by its Java type. On reads, readEntity sets each field from the
 * cursor at offset plus the column's ordinal. The ordinals in Properties, the column order in
 * createTable, the array order in values() and the reads in readEntity must all agree; changing
 * one without the others shifts every later column.
 */
package com.dalsaren.humanos.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "JOB": the jobs that the job editor saved, with the fields that it shows and sends.
*/
public class JobDao extends AbstractDao<Job, String> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "JOB";

    /**
     * Properties of entity Job.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's ordinal: its index in values() and its offset in
         * readEntity. The true here marks JobGuid as the only primary-key property, and the last
         * argument is the SQL column name.
         */
        public final static Property JobGuid = new Property(0, String.class, "jobGuid", true, "JOB_GUID");
        /**
         * A primitive long backed by a NOT NULL column, so it has no null state.
         */
        public final static Property UserID = new Property(1, long.class, "userID", false, "USER_ID");
        /**
         * The Date properties are stored as INTEGER epoch milliseconds.
         */
        public final static Property OnDate = new Property(2, Date.class, "onDate", false, "ON_DATE");
        public final static Property TaskID = new Property(3, Long.class, "taskID", false, "TASK_ID");
        public final static Property ProjectID = new Property(4, Long.class, "projectID", false, "PROJECT_ID");
        public final static Property LocationID = new Property(5, Long.class, "locationID", false, "LOCATION_ID");
        public final static Property JobDetail = new Property(6, String.class, "jobDetail", false, "JOB_DETAIL");
        public final static Property JobCode = new Property(7, String.class, "jobCode", false, "JOB_CODE");
        /**
         * JobStatus and SourceType are primitive ints in NOT NULL columns.
         */
        public final static Property JobStatus = new Property(8, int.class, "jobStatus", false, "JOB_STATUS");
        public final static Property SourceType = new Property(9, int.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property StartTime = new Property(10, Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(11, Date.class, "endTime", false, "END_TIME");
        /**
         * The only Double column, stored as REAL and bound with bindDouble.
         */
        public final static Property TotalHour = new Property(12, Double.class, "totalHour", false, "TOTAL_HOUR");
        public final static Property Note = new Property(13, String.class, "note", false, "NOTE");
        public final static Property CheckInTime = new Property(14, Date.class, "checkInTime", false, "CHECK_IN_TIME");
        public final static Property CheckInLocationID = new Property(15, Long.class, "checkInLocationID", false, "CHECK_IN_LOCATION_ID");
        public final static Property CheckOutTime = new Property(16, Date.class, "checkOutTime", false, "CHECK_OUT_TIME");
        public final static Property CheckOutLocationID = new Property(17, Long.class, "checkOutLocationID", false, "CHECK_OUT_LOCATION_ID");
        public final static Property ClientCreateTime = new Property(18, Date.class, "clientCreateTime", false, "CLIENT_CREATE_TIME");
        /**
         * Held and stored as text (TEXT), not as a boolean.
         */
        public final static Property IsDeleted = new Property(19, String.class, "isDeleted", false, "IS_DELETED");
    }


    public JobDao(DaoConfig config) {
        super(config);
    }
    
    public JobDao(DaoConfig config, DaoSession daoSession) {
        // Takes the DaoSession as well, for the AbstractDao features that need it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // JOB_GUID is both the primary key and NOT NULL, so inserting a job without a guid fails
        // on this constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"JOB\" (" + //
                "\"JOB_GUID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: jobGuid
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userID
                "\"ON_DATE\" INTEGER," + // 2: onDate
                "\"TASK_ID\" INTEGER," + // 3: taskID
                "\"PROJECT_ID\" INTEGER," + // 4: projectID
                "\"LOCATION_ID\" INTEGER," + // 5: locationID
                "\"JOB_DETAIL\" TEXT," + // 6: jobDetail
                "\"JOB_CODE\" TEXT," + // 7: jobCode
                "\"JOB_STATUS\" INTEGER NOT NULL ," + // 8: jobStatus
                "\"SOURCE_TYPE\" INTEGER NOT NULL ," + // 9: sourceType
                "\"START_TIME\" INTEGER," + // 10: startTime
                "\"END_TIME\" INTEGER," + // 11: endTime
                "\"TOTAL_HOUR\" REAL," + // 12: totalHour
                "\"NOTE\" TEXT," + // 13: note
                "\"CHECK_IN_TIME\" INTEGER," + // 14: checkInTime
                "\"CHECK_IN_LOCATION_ID\" INTEGER," + // 15: checkInLocationID
                "\"CHECK_OUT_TIME\" INTEGER," + // 16: checkOutTime
                "\"CHECK_OUT_LOCATION_ID\" INTEGER," + // 17: checkOutLocationID
                "\"CLIENT_CREATE_TIME\" INTEGER," + // 18: clientCreateTime
                "\"IS_DELETED\" TEXT);"); // 19: isDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Job entity) {
        // A reused statement keeps earlier bindings. Clearing first means entries skipped below as
        // null are bound as NULL rather than as the previous job's values.
        stmt.clearBindings();
        Object[] values = values(entity);
        // SQL parameters count from 1, so entry i binds to parameter i + 1. For example, jobGuid
        // at index 0 goes to parameter 1.
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                stmt.bindString(i + 1, (String) values[i]);
            } else if (values[i] instanceof Double) {
                stmt.bindDouble(i + 1, (Double) values[i]);
            } else if (values[i] != null) {
                // What remains are Long and Integer values: ids, status codes and dates already
                // turned into milliseconds. An Integer status of 2 is bound as the long 2.
                stmt.bindLong(i + 1, ((Number) values[i]).longValue());
            }
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Job entity) {
        // Wraps the Android statement so both overloads share the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /** The column values in property order, a date as epoch milliseconds; null leaves a column NULL. */
    private static Object[] values(Job entity) {
        // Twenty entries, one per property, in ordinal order 0 to 19.
        return new Object[]{entity.getJobGuid(), entity.getUserID(), millis(entity.getOnDate()), entity.getTaskID(),
                entity.getProjectID(), entity.getLocationID(), entity.getJobDetail(), entity.getJobCode(), entity.getJobStatus(),
                entity.getSourceType(), millis(entity.getStartTime()), millis(entity.getEndTime()), entity.getTotalHour(),
                entity.getNote(), millis(entity.getCheckInTime()), entity.getCheckInLocationID(), millis(entity.getCheckOutTime()),
                entity.getCheckOutLocationID(), millis(entity.getClientCreateTime()), entity.getIsDeleted()};
    }

    private static Long millis(Date date) {
        return date == null ? null : date.getTime();
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The guid is column 0 of the row that starts at offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Job readEntity(Cursor cursor, int offset) {
        // Builds an empty Job and fills every field through the three-argument overload.
        Job entity = new Job();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Job entity, int offset) {
        // Each field is read from offset plus its ordinal. Nullable columns are checked with
        // isNull first, so a NULL column becomes null rather than a number.
        entity.setJobGuid(cursor.getString(offset + 0));
        // USER_ID, JOB_STATUS and SOURCE_TYPE are NOT NULL columns, so they are read without a
        // null check.
        entity.setUserID(cursor.getLong(offset + 1));
        // A stored millisecond value becomes a Date again; NULL stays null.
        entity.setOnDate(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setTaskID(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setProjectID(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setLocationID(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setJobDetail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJobCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJobStatus(cursor.getInt(offset + 8));
        entity.setSourceType(cursor.getInt(offset + 9));
        entity.setStartTime(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
        entity.setEndTime(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
        entity.setTotalHour(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setNote(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCheckInTime(cursor.isNull(offset + 14) ? null : new Date(cursor.getLong(offset + 14)));
        entity.setCheckInLocationID(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setCheckOutTime(cursor.isNull(offset + 16) ? null : new Date(cursor.getLong(offset + 16)));
        entity.setCheckOutLocationID(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setClientCreateTime(cursor.isNull(offset + 18) ? null : new Date(cursor.getLong(offset + 18)));
        entity.setIsDeleted(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Job entity, long rowId) {
        // A TEXT primary key is not the row id, so the key stays the guid the job was given.
        return entity.getJobGuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Job entity) {
        // A null job gives a null key instead of throwing.
        if(entity != null) {
            return entity.getJobGuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Job entity) {
        // Any call throws; greenDAO code paths that need the key go through getKey instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that Job objects may be updated through this DAO.
        return true;
    }

}
