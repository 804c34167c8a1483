/*
 * Maps MasWorkPosition objects to rows of a one-column SQLite table through greenDAO's
 * AbstractDao, keyed by the entity's long id. The static createTable and dropTable build and
 * remove the table. The base class calls the instance methods: bindValues fills insert or update
 * statements, readKey and readEntity turn cursor rows back into objects, and updateKeyAfterInsert
 * writes the new row id into the entity. The key is column position 0 in both Properties and the
 * SQL, so it binds at index 1 and is read at cursor offset + 0.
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
 * DAO for table "MAS_WORK_POSITION".
*/
public class MasWorkPositionDao extends AbstractDao<MasWorkPosition, Long> {

    public static final String TABLENAME = "MAS_WORK_POSITION";

    /**
     * Properties of entity MasWorkPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, primitive long, flagged as the primary key; queries built on this property
         * compare against the WORK_POSITION_ID column.
         */
        public final static Property WorkPositionId = new Property(0, long.class, "workPositionId", true, "WORK_POSITION_ID");
    }


    public MasWorkPositionDao(DaoConfig config) {
        super(config);
    }
    
    public MasWorkPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table is already there;
        // without it, execSQL throws an SQLException if it exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAS_WORK_POSITION\" (" + //
                "\"WORK_POSITION_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE );"); // 0: workPositionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAS_WORK_POSITION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MasWorkPosition entity) {
        stmt.clearBindings();
        // SQL parameters are 1-based, so the key at property ordinal 0 binds at index 1; clearing
        // first drops any value left from the previous entity.
        stmt.bindLong(1, entity.getWorkPositionId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MasWorkPosition entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getWorkPositionId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, e.g. offset 3 reads the
        // key from column 3.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public MasWorkPosition readEntity(Cursor cursor, int offset) {
        // Builds a new object from the single key column at the given offset.
        MasWorkPosition entity = new MasWorkPosition( //
            cursor.getLong(offset + 0) // workPositionId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MasWorkPosition entity, int offset) {
        // Refills an existing object in place from the same column as the constructing readEntity.
        entity.setWorkPositionId(cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MasWorkPosition entity, long rowId) {
        // The column is INTEGER PRIMARY KEY, so SQLite's row id is the key itself and writing it
        // back keeps the object equal to its stored row.
        entity.setWorkPositionId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MasWorkPosition entity) {
        if(entity != null) {
            // Autoboxes the primitive id, so the result is null only when the entity is null.
            return entity.getWorkPositionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MasWorkPosition entity) {
        // Always throws: a primitive long key has no null state that could tell a new entity from
        // a saved one.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
