/*
 * Maps TaskUserAssignment objects to rows of a one-column SQLite table through greenDAO's
 * AbstractDao, keyed by the entity's long id. createTable and dropTable run the table's DDL. The
 * base class calls bindValues to fill insert and update statements, readKey and readEntity to turn
 * cursor rows into objects, and updateKeyAfterInsert to copy the new row id into the entity. The
 * key is column 0 everywhere: bind index 1 and cursor offset + 0.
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
 * DAO for table "TASK_USER_ASSIGNMENT".
*/
public class TaskUserAssignmentDao extends AbstractDao<TaskUserAssignment, Long> {

    public static final String TABLENAME = "TASK_USER_ASSIGNMENT";

    /**
     * Properties of entity TaskUserAssignment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, primitive long, flagged as primary key; queries on this property compare
         * against TASK_USER_ASSIGNMENT_ID.
         */
        public final static Property TaskUserAssignmentId = new Property(0, long.class, "taskUserAssignmentId", true, "TASK_USER_ASSIGNMENT_ID");
    }


    public TaskUserAssignmentDao(DaoConfig config) {
        super(config);
    }
    
    public TaskUserAssignmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing; without it,
        // execSQL throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_USER_ASSIGNMENT\" (" + //
                "\"TASK_USER_ASSIGNMENT_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE );"); // 0: taskUserAssignmentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_USER_ASSIGNMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskUserAssignment entity) {
        stmt.clearBindings();
        // Parameters are 1-based, so the key at ordinal 0 binds at index 1, after any value from a
        // previous entity is cleared.
        stmt.bindLong(1, entity.getTaskUserAssignmentId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskUserAssignment entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTaskUserAssignmentId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, e.g. offset 2 reads
        // column 2.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public TaskUserAssignment readEntity(Cursor cursor, int offset) {
        // Builds a new object from the single key column.
        TaskUserAssignment entity = new TaskUserAssignment( //
            cursor.getLong(offset + 0) // taskUserAssignmentId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TaskUserAssignment entity, int offset) {
        // Refills an existing object in place from the same column.
        entity.setTaskUserAssignmentId(cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskUserAssignment entity, long rowId) {
        // The column is INTEGER PRIMARY KEY, so the SQLite row id is the key and the object stays
        // equal to its row.
        entity.setTaskUserAssignmentId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskUserAssignment entity) {
        if(entity != null) {
            // Autoboxes the primitive id, so the result is null only for a null entity.
            return entity.getTaskUserAssignmentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskUserAssignment entity) {
        // Always throws: a primitive key has no null state that could mark an entity as not yet
        // saved.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class run update operations on these entities.
        return true;
    }

}
