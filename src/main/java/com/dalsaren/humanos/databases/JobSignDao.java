/*
 * Maps JobSign objects to rows of the JOB_SIGN SQLite table through greenDAO, using a text GUID as
 * the primary key. createTable and dropTable manage the schema. The two bindValues overloads write
 * an entity's eight fields into a prepared insert or update statement. The readEntity methods
 * build or refill an entity from a cursor row. All of them share one column order, from 0 for
 * jobSignGuid to 7 for localChangedType, matching the Properties ordinals; statement parameters
 * use the same positions plus one. Changing a column means changing every one of these methods
 * together.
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
 * DAO for table "JOB_SIGN".
*/
public class JobSignDao extends AbstractDao<JobSign, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "JOB_SIGN";

    /**
     * Properties of entity JobSign.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key column. Each ordinal is the position
         * readEntity adds to its cursor offset.
         */
        public final static Property JobSignGuid = new Property(0, String.class, "jobSignGuid", true, "JOB_SIGN_GUID");
        public final static Property JobGuid = new Property(1, String.class, "jobGuid", false, "JOB_GUID");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        /**
         * Declared as primitive int, so the matching column is NOT NULL and is always read and
         * bound without a null check.
         */
        public final static Property Rating = new Property(3, int.class, "rating", false, "RATING");
        public final static Property ClientCreateTime = new Property(4, java.util.Date.class, "clientCreateTime", false, "CLIENT_CREATE_TIME");
        public final static Property IsDeleted = new Property(5, String.class, "isDeleted", false, "IS_DELETED");
        public final static Property FileNeedUpload = new Property(6, String.class, "fileNeedUpload", false, "FILE_NEED_UPLOAD");
        public final static Property LocalChangedType = new Property(7, int.class, "localChangedType", false, "LOCAL_CHANGED_TYPE");
    }


    public JobSignDao(DaoConfig config) {
        super(config);
    }
    
    public JobSignDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS. Calling it on an
        // existing database then leaves the table and its rows untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Dates go into INTEGER columns as epoch milliseconds. Only the key and the two int-backed
        // columns, rating and localChangedType, are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"JOB_SIGN\" (" + //
                "\"JOB_SIGN_GUID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: jobSignGuid
                "\"JOB_GUID\" TEXT," + // 1: jobGuid
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"RATING\" INTEGER NOT NULL ," + // 3: rating
                "\"CLIENT_CREATE_TIME\" INTEGER," + // 4: clientCreateTime
                "\"IS_DELETED\" TEXT," + // 5: isDeleted
                "\"FILE_NEED_UPLOAD\" TEXT," + // 6: fileNeedUpload
                "\"LOCAL_CHANGED_TYPE\" INTEGER NOT NULL );"); // 7: localChangedType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOB_SIGN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JobSign entity) {
        // clearBindings resets every parameter to NULL before binding. A null field below is
        // simply skipped, so on a reused statement it would otherwise keep the previous entity's
        // value.
        stmt.clearBindings();
        // The key is bound without a null check. Android's bindString rejects null, so the GUID
        // must be set before an insert or update.
        stmt.bindString(1, entity.getJobSignGuid());

        String jobGuid = entity.getJobGuid();
        if (jobGuid != null) {
            stmt.bindString(2, jobGuid);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getRating());

        java.util.Date clientCreateTime = entity.getClientCreateTime();
        if (clientCreateTime != null) {
            // A date is bound as its getTime() value. For example, a Date of 1500 ms is stored as
            // 1500.
            stmt.bindLong(5, clientCreateTime.getTime());
        }

        String isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindString(6, isDeleted);
        }

        String fileNeedUpload = entity.getFileNeedUpload();
        if (fileNeedUpload != null) {
            stmt.bindString(7, fileNeedUpload);
        }
        stmt.bindLong(8, entity.getLocalChangedType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JobSign entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getJobSignGuid());

        String jobGuid = entity.getJobGuid();
        if (jobGuid != null) {
            stmt.bindString(2, jobGuid);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getRating());

        java.util.Date clientCreateTime = entity.getClientCreateTime();
        if (clientCreateTime != null) {
            stmt.bindLong(5, clientCreateTime.getTime());
        }

        String isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindString(6, isDeleted);
        }

        String fileNeedUpload = entity.getFileNeedUpload();
        if (fileNeedUpload != null) {
            stmt.bindString(7, fileNeedUpload);
        }
        stmt.bindLong(8, entity.getLocalChangedType());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets this table's columns start partway through a wider cursor. With offset
        // 4, the key is read from column 4.
        return cursor.getString(offset + 0);
    }    

    @Override
    public JobSign readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before it is read, so a NULL date becomes
        // null rather than a Date at 0 ms. With offset 3, rating comes from column 6 and
        // localChangedType from column 10.
        JobSign entity = new JobSign( //
            cursor.getString(offset + 0), // jobSignGuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobGuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.getInt(offset + 3), // rating
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // clientCreateTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // isDeleted
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileNeedUpload
            cursor.getInt(offset + 7) // localChangedType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JobSign entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructing
        // readEntity.
        entity.setJobSignGuid(cursor.getString(offset + 0));
        entity.setJobGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRating(cursor.getInt(offset + 3));
        entity.setClientCreateTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setIsDeleted(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileNeedUpload(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalChangedType(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(JobSign entity, long rowId) {
        // The rowid SQLite returns is not this table's key, so the entity keeps its own GUID,
        // which is returned unchanged.
        return entity.getJobSignGuid();
    }
    
    @Override
    public String getKey(JobSign entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getJobSignGuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JobSign entity) {
        // Every call throws, so no caller can use this method to test whether a JobSign has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entity objects can be changed in place, which the setter-based
        // readEntity relies on.
        return true;
    }

}
