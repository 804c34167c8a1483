/*
 * Maps Holiday objects to rows of the HOLIDAY table for greenDAO: it creates and drops the table,
 * binds an entity's fields to statement parameters for writes, and builds or refreshes entities
 * from cursor rows for reads. Properties, createTable, the bind methods and the cursor readers
 * share one column order, and the long id doubles as the primary key.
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
 * DAO for table "HOLIDAY".
*/
public class HolidayDao extends AbstractDao<Holiday, Long> {

    public static final String TABLENAME = "HOLIDAY";

    /**
     * Properties of entity Holiday.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column position the cursor readers use (offset plus ordinal) and
         * matches the CREATE TABLE order; the true flag marks the primary key.
         */
        public final static Property HolidayId = new Property(0, long.class, "holidayId", true, "HOLIDAY_ID");
        public final static Property HolidayDate = new Property(1, Date.class, "holidayDate", false, "HOLIDAY_DATE");
        public final static Property HolidayDesc = new Property(2, String.class, "holidayDesc", false, "HOLIDAY_DESC");
    }


    public HolidayDao(DaoConfig config) {
        super(config);
    }
    
    public HolidayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // schema creation again does not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOLIDAY\" (" + //
                "\"HOLIDAY_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: holidayId
                "\"HOLIDAY_DATE\" INTEGER," + // 1: holidayDate
                "\"HOLIDAY_DESC\" TEXT);"); // 2: holidayDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOLIDAY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Holiday entity) {
        // Bindings persist on a reused statement, so clearing first makes each skipped null field
        // bind as SQL NULL instead of keeping the previous entity's value. Parameter indexes are
        // one-based, one more than each ordinal.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getHolidayId());
 
        java.util.Date holidayDate = entity.getHolidayDate();
        // Dates are stored as epoch milliseconds in the INTEGER column; a null date leaves slot 2
        // cleared, and readEntity turns that NULL back into null.
        if (holidayDate != null) {
            stmt.bindLong(2, holidayDate.getTime());
        }
 
        String holidayDesc = entity.getHolidayDesc();
        if (holidayDesc != null) {
            stmt.bindString(3, holidayDesc);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Holiday entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getHolidayId());
 
        java.util.Date holidayDate = entity.getHolidayDate();
        if (holidayDate != null) {
            stmt.bindLong(2, holidayDate.getTime());
        }
 
        String holidayDesc = entity.getHolidayDesc();
        if (holidayDesc != null) {
            stmt.bindString(3, holidayDesc);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Holiday readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 3 the date comes
        // from column 4; isNull is checked first so a NULL date becomes null rather than a
        // zero-millisecond Date.
        Holiday entity = new Holiday( //
            cursor.getLong(offset + 0), // holidayId
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // holidayDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // holidayDesc
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Holiday entity, int offset) {
        entity.setHolidayId(cursor.getLong(offset + 0));
        entity.setHolidayDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setHolidayDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Holiday entity, long rowId) {
        // HOLIDAY_ID is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid: inserting a
        // holiday with id 42 gives rowId 42, and writing that back keeps entity and row in step.
        entity.setHolidayId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Holiday entity) {
        if(entity != null) {
            return entity.getHolidayId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Holiday entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
