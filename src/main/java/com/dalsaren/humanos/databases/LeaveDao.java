/*
 * Maps Leave objects to the LEAVE table through greenDAO, keyed by the long leaveId. The two
 * bindValues overloads write the six fields into statement parameters 1 to 6. The readEntity
 * methods read the same fields from cursor columns offset+0 to offset+5. Because LEAVE_ID is an
 * INTEGER PRIMARY KEY, SQLite uses it as the rowid, so the id written and the row id returned by
 * an insert are the same number. updateKeyAfterInsert writes that number back into the entity.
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
 * DAO for table "LEAVE".
*/
public class LeaveDao extends AbstractDao<Leave, Long> {

    public static final String TABLENAME = "LEAVE";

    /**
     * Properties of entity Leave.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Backed by a primitive long, so every Leave has a key value, 0 included.
         */
        public final static Property LeaveId = new Property(0, long.class, "leaveId", true, "LEAVE_ID");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property LeaveStatus = new Property(2, int.class, "leaveStatus", false, "LEAVE_STATUS");
        public final static Property StartDate = new Property(3, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(4, java.util.Date.class, "endDate", false, "END_DATE");
        public final static Property IsDeleted = new Property(5, String.class, "isDeleted", false, "IS_DELETED");
    }


    public LeaveDao(DaoConfig config) {
        super(config);
    }
    
    public LeaveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing LEAVE table is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID and LEAVE_STATUS are NOT NULL because they come from primitive fields. Both date
        // columns are nullable and hold epoch milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"LEAVE\" (" + //
                "\"LEAVE_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: leaveId
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"LEAVE_STATUS\" INTEGER NOT NULL ," + // 2: leaveStatus
                "\"START_DATE\" INTEGER," + // 3: startDate
                "\"END_DATE\" INTEGER," + // 4: endDate
                "\"IS_DELETED\" TEXT);"); // 5: isDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEAVE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Leave entity) {
        // Clearing first matters because null dates and isDeleted are skipped. On a reused
        // statement they would otherwise keep the previous entity's values.
        stmt.clearBindings();
        // leaveId is always bound, 0 included, so SQLite never picks the id itself. A plain INSERT
        // with an id already in the table fails on the primary key.
        stmt.bindLong(1, entity.getLeaveId());
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getLeaveStatus());

        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            // Stored as milliseconds. For example, a startDate of 86400000 ms is bound as
            // 86400000.
            stmt.bindLong(4, startDate.getTime());
        }

        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(5, endDate.getTime());
        }

        String isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindString(6, isDeleted);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Leave entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getLeaveId());
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getLeaveStatus());

        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(4, startDate.getTime());
        }

        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(5, endDate.getTime());
        }

        String isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindString(6, isDeleted);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Boxes the long key. The column is NOT NULL, so no isNull check is made.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Leave readEntity(Cursor cursor, int offset) {
        // Dates are checked with isNull so that a NULL column gives null rather than new Date(0).
        // With offset 2, userId is read from column 3 and endDate from column 6.
        Leave entity = new Leave( //
            cursor.getLong(offset + 0), // leaveId
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // leaveStatus
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // startDate
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // endDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // isDeleted
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Leave entity, int offset) {
        // Refills an existing entity, using the same mapping as the constructing readEntity.
        entity.setLeaveId(cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setLeaveStatus(cursor.getInt(offset + 2));
        entity.setStartDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setEndDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setIsDeleted(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Leave entity, long rowId) {
        // Because LEAVE_ID aliases the rowid, rowId equals the bound leaveId. For a Leave inserted
        // with id 42, setLeaveId(42) leaves it unchanged and 42 is returned as the key.
        entity.setLeaveId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Leave entity) {
        if(entity != null) {
            // Boxes the primitive id. A null entity yields null.
            return entity.getLeaveId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Leave entity) {
        // Every call throws, so nothing can use this method to test for a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities can be changed in place, as updateKeyAfterInsert and
        // the refilling readEntity do.
        return true;
    }

}
