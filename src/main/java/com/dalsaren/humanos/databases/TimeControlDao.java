/*
 * Maps TimeControl to a one-column SQLite table for greenDAO: static createTable and dropTable
 * build and remove the table, the bindValues pair writes the key into insert and update
 * statements, and the readKey and readEntity methods read it back from a cursor. The same
 * TIME_CONTROL_ID column is both the entity's only data and its primary key. After an insert,
 * updateKeyAfterInsert copies the database row id into the entity, so key and stored row stay
 * equal.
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
 * DAO for table "TIME_CONTROL".
*/
public class TimeControlDao extends AbstractDao<TimeControl, Long> {

    public static final String TABLENAME = "TIME_CONTROL";

    /**
     * Properties of entity TimeControl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 matches the cursor offset used by the read methods, and the true flag marks
         * this property as the primary key.
         */
        public final static Property TimeControlId = new Property(0, long.class, "timeControlId", true, "TIME_CONTROL_ID");
    }


    public TimeControlDao(DaoConfig config) {
        super(config);
    }
    
    public TimeControlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a second call
        // on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_CONTROL\" (" + //
                "\"TIME_CONTROL_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE );"); // 0: timeControlId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_CONTROL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimeControl entity) {
        stmt.clearBindings();
        // Statement parameters count from 1, so the single key column binds at index 1 while
        // cursor reads use offset + 0.
        stmt.bindLong(1, entity.getTimeControlId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimeControl entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimeControlId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row be read from a cursor whose columns do not start at the first
        // position, as in a join.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public TimeControl readEntity(Cursor cursor, int offset) {
        TimeControl entity = new TimeControl( //
            cursor.getLong(offset + 0) // timeControlId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimeControl entity, int offset) {
        entity.setTimeControlId(cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TimeControl entity, long rowId) {
        // An INTEGER PRIMARY KEY column is SQLite's row id, so the rowId of the new row is exactly
        // this entity's key.
        entity.setTimeControlId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TimeControl entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getTimeControlId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimeControl entity) {
        // The key is a primitive long and so always has a value; any call to hasKey throws instead
        // of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO write changes to an existing row through update.
        return true;
    }

}
