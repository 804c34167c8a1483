/*
 * Maps RequestAttendance objects to rows of a three-column SQLite table through greenDAO's
 * AbstractDao, keyed by the long request id. createTable and dropTable run the table's DDL. The
 * base class calls bindValues to fill insert and update statements, readKey and readEntity to
 * build objects from cursor rows, and updateKeyAfterInsert to copy the row id back. The column
 * order of id, date and status is shared by Properties, the SQL, the 1-based bind indices and the
 * cursor offsets.
 */
package com.dalsaren.humanos.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "REQUEST_ATTENDANCE".
*/
public class RequestAttendanceDao extends AbstractDao<RequestAttendance, Long> {

    public static final String TABLENAME = "REQUEST_ATTENDANCE";

    /**
     * Properties of entity RequestAttendance.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property RequestAttendanceId = new Property(0, long.class, "requestAttendanceId", true, "REQUEST_ATTENDANCE_ID");
        /**
         * Stored as INTEGER milliseconds since the epoch; may be NULL.
         */
        public final static Property OnDate = new Property(1, java.util.Date.class, "onDate", false, "ON_DATE");
        public final static Property RequestStatus = new Property(2, int.class, "requestStatus", false, "REQUEST_STATUS");
    }


    public RequestAttendanceDao(DaoConfig config) {
        super(config);
    }
    
    public RequestAttendanceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ON_DATE lacks NOT NULL, matching the single reference-typed field.
        db.execSQL("CREATE TABLE " + constraint + "\"REQUEST_ATTENDANCE\" (" + //
                "\"REQUEST_ATTENDANCE_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: requestAttendanceId
                "\"ON_DATE\" INTEGER," + // 1: onDate
                "\"REQUEST_STATUS\" INTEGER NOT NULL );"); // 2: requestStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REQUEST_ATTENDANCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RequestAttendance entity) {
        // Clearing first means that a null date, which skips its bind, is written as NULL rather
        // than as the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRequestAttendanceId());

        java.util.Date onDate = entity.getOnDate();
        if (onDate != null) {
            // getTime gives epoch milliseconds, e.g. a date one day after the epoch is stored as
            // 86400000.
            stmt.bindLong(2, onDate.getTime());
        }
        // Status keeps its fixed index 3 whether or not the date at index 2 was bound.
        stmt.bindLong(3, entity.getRequestStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RequestAttendance entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRequestAttendanceId());

        java.util.Date onDate = entity.getOnDate();
        if (onDate != null) {
            stmt.bindLong(2, onDate.getTime());
        }
        stmt.bindLong(3, entity.getRequestStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is the first of
        // them.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public RequestAttendance readEntity(Cursor cursor, int offset) {
        // The date is checked with isNull first, so a NULL ON_DATE gives a null Date instead of a
        // date built from whatever getLong returns for NULL.
        RequestAttendance entity = new RequestAttendance( //
            cursor.getLong(offset + 0), // requestAttendanceId
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // onDate
            cursor.getInt(offset + 2) // requestStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RequestAttendance entity, int offset) {
        // Refills an existing object in place with the same column positions and null check as the
        // constructing readEntity.
        entity.setRequestAttendanceId(cursor.getLong(offset + 0));
        entity.setOnDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setRequestStatus(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RequestAttendance entity, long rowId) {
        // The row id equals the INTEGER PRIMARY KEY value, so the entity's id matches its stored
        // row.
        entity.setRequestAttendanceId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RequestAttendance entity) {
        if(entity != null) {
            // Autoboxes the primitive id, so null comes back only for a null entity.
            return entity.getRequestAttendanceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RequestAttendance entity) {
        // Always throws, since a primitive id has no null value to mark a new entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
