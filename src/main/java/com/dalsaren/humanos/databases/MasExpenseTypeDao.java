/*
 * Maps MasExpenseType objects to rows of the MAS_EXPENSE_TYPE table through greenDAO's
 * AbstractDao, with the expense type id as the Long key. The static createTable and dropTable
 * methods run the DDL. AbstractDao calls the overridden hooks: bindValues fills insert and update
 * statements, readKey and readEntity turn cursor rows back into objects, and updateKeyAfterInsert
 * and getKey handle the id. Each property ordinal N is SQL parameter N+1 in bindValues and cursor
 * column offset+N when reading, so Properties, createTable, bindValues and readEntity must be
 * edited together.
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
 * DAO for table "MAS_EXPENSE_TYPE".
*/
public class MasExpenseTypeDao extends AbstractDao<MasExpenseType, Long> {

    public static final String TABLENAME = "MAS_EXPENSE_TYPE";

    /**
     * Properties of entity MasExpenseType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key, and the ordinal also gives the
         * column's position after offset in a cursor row.
         */
        public final static Property ExpenseTypeId = new Property(0, long.class, "expenseTypeId", true, "EXPENSE_TYPE_ID");
        public final static Property ExpenseTypeName = new Property(1, String.class, "expenseTypeName", false, "EXPENSE_TYPE_NAME");
    }


    public MasExpenseTypeDao(DaoConfig config) {
        super(config);
    }
    
    public MasExpenseTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS
        // "MAS_EXPENSE_TYPE" ..., so calling it when the table already exists does not raise an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAS_EXPENSE_TYPE\" (" + //
                "\"EXPENSE_TYPE_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: expenseTypeId
                "\"EXPENSE_TYPE_NAME\" TEXT);"); // 1: expenseTypeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, execSQL raises an SQL error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAS_EXPENSE_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MasExpenseType entity) {
        // Clearing first means a parameter skipped below for a null name is NULL, not the value
        // bound for the previous entity on a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getExpenseTypeId());

        String expenseTypeName = entity.getExpenseTypeName();
        // A null name is left unbound, so parameter 2 stays NULL and the column is stored as NULL.
        if (expenseTypeName != null) {
            stmt.bindString(2, expenseTypeName);
        }
    }

    /**
     * Does the same binding for a plain Android SQLiteStatement, and it must stay identical to the
     * DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MasExpenseType entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getExpenseTypeId());

        String expenseTypeName = entity.getExpenseTypeName();
        if (expenseTypeName != null) {
            stmt.bindString(2, expenseTypeName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset within the
        // cursor row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public MasExpenseType readEntity(Cursor cursor, int offset) {
        // The isNull check turns a NULL name column into a null name; the id column is read
        // directly because it is NOT NULL.
        MasExpenseType entity = new MasExpenseType( //
            cursor.getLong(offset + 0), // expenseTypeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // expenseTypeName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MasExpenseType entity, int offset) {
        // Refreshes an existing instance in place, using the same column layout as the readEntity
        // overload that constructs a new object.
        entity.setExpenseTypeId(cursor.getLong(offset + 0));
        entity.setExpenseTypeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MasExpenseType entity, long rowId) {
        // EXPENSE_TYPE_ID is an INTEGER PRIMARY KEY, so it is SQLite's rowid, and copying rowId
        // into the id keeps the object matching its row.
        entity.setExpenseTypeId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MasExpenseType entity) {
        // Returns null only for a null entity; otherwise the primitive id is boxed, so an id that
        // was never set comes back as 0, not null.
        if(entity != null) {
            return entity.getExpenseTypeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MasExpenseType entity) {
        // The id is a primitive long and can never be null, so this DAO throws whenever hasKey is
        // called.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run UPDATE statements for this entity.
        return true;
    }

}
