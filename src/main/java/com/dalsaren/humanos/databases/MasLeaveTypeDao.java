/*
 * Stores MasLeaveType objects in the one-column MAS_LEAVE_TYPE table through greenDAO's
 * AbstractDao, with the leave type id serving as both the only column and the Long key. The static
 * createTable and dropTable methods run the DDL. AbstractDao calls bindValues to fill statements,
 * and readKey and readEntity to rebuild objects from cursor rows, starting at the given offset.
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
 * DAO for table "MAS_LEAVE_TYPE".
*/
public class MasLeaveTypeDao extends AbstractDao<MasLeaveType, Long> {

    public static final String TABLENAME = "MAS_LEAVE_TYPE";

    /**
     * Properties of entity MasLeaveType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The single property is ordinal 0, so its cursor position is offset and its statement
         * parameter index is 1.
         */
        public final static Property LeaveTypeId = new Property(0, long.class, "leaveTypeId", true, "LEAVE_TYPE_ID");
    }


    public MasLeaveTypeDao(DaoConfig config) {
        super(config);
    }
    
    public MasLeaveTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table holds only the key, so a row records nothing but an id, and inserting the same
        // id twice breaks the primary key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"MAS_LEAVE_TYPE\" (" + //
                "\"LEAVE_TYPE_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE );"); // 0: leaveTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAS_LEAVE_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MasLeaveType entity) {
        stmt.clearBindings();
        // Parameter 1 is the only placeholder, and the id is always bound because a primitive long
        // cannot be null.
        stmt.bindLong(1, entity.getLeaveTypeId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MasLeaveType entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getLeaveTypeId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public MasLeaveType readEntity(Cursor cursor, int offset) {
        // Only the column at offset is read, because the entity has no other field.
        MasLeaveType entity = new MasLeaveType( //
            cursor.getLong(offset + 0) // leaveTypeId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MasLeaveType entity, int offset) {
        entity.setLeaveTypeId(cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MasLeaveType entity, long rowId) {
        // LEAVE_TYPE_ID is an INTEGER PRIMARY KEY and so equals SQLite's rowid, and copying rowId
        // keeps the object in step with its row.
        entity.setLeaveTypeId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MasLeaveType entity) {
        // Returns null only for a null entity; an id that was never set comes back as 0.
        if(entity != null) {
            return entity.getLeaveTypeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MasLeaveType entity) {
        // The primitive id can never be null, so this DAO always throws when hasKey is called.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao issue UPDATE statements for leave types.
        return true;
    }

}
