/*
 * Maps MasDailyData objects to the MAS_DAILY_DATA table through greenDAO. The table has one
 * column, DAILY_DATA_ID, which is both the primary key and the entity's only data. Binding writes
 * that id to parameter 1, and both readEntity methods read it from cursor column offset+0. As an
 * INTEGER PRIMARY KEY, the column aliases SQLite's rowid, so the rowid an insert returns is the
 * stored id.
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
 * DAO for table "MAS_DAILY_DATA".
*/
public class MasDailyDataDao extends AbstractDao<MasDailyData, Long> {

    public static final String TABLENAME = "MAS_DAILY_DATA";

    /**
     * Properties of entity MasDailyData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the only column as the key. It is primitive long, so
         * never null.
         */
        public final static Property DailyDataId = new Property(0, long.class, "dailyDataId", true, "DAILY_DATA_ID");
    }


    public MasDailyDataDao(DaoConfig config) {
        super(config);
    }
    
    public MasDailyDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is kept along with its rows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAS_DAILY_DATA\" (" + //
                "\"DAILY_DATA_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE );"); // 0: dailyDataId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAS_DAILY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MasDailyData entity) {
        stmt.clearBindings();
        // The id is always bound, 0 included, so SQLite never chooses the key. A plain INSERT with
        // an id already present fails on the primary key.
        stmt.bindLong(1, entity.getDailyDataId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MasDailyData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDailyDataId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public MasDailyData readEntity(Cursor cursor, int offset) {
        // The entity is built from column offset+0 alone. With offset 2, the id comes from column
        // 2.
        MasDailyData entity = new MasDailyData( //
            cursor.getLong(offset + 0) // dailyDataId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MasDailyData entity, int offset) {
        entity.setDailyDataId(cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MasDailyData entity, long rowId) {
        // The returned rowId equals the inserted id because the key column aliases the rowid.
        // Writing it back keeps entity and row in step.
        entity.setDailyDataId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MasDailyData entity) {
        if(entity != null) {
            return entity.getDailyDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MasDailyData entity) {
        // Every call throws, so this method cannot serve as a key check.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities can be changed in place, as updateKeyAfterInsert
        // does.
        return true;
    }

}
