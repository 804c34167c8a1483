/*
 * Maps JobPhoto objects to rows of the JOB_PHOTO table for greenDAO, keyed by a text GUID rather
 * than a numeric id. Writes bind an entity's eight fields to statement parameters in column order;
 * reads either build a new entity or overwrite an existing one from a cursor row starting at a
 * given offset. The table definition, the Properties ordinals, the bind indexes and the cursor
 * offsets all follow one order, so a column change has to be made in all four places.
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
 * DAO for table "JOB_PHOTO".
*/
public class JobPhotoDao extends AbstractDao<JobPhoto, String> {

    public static final String TABLENAME = "JOB_PHOTO";

    /**
     * Properties of entity JobPhoto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * String primary key, which is why this DAO's key type is String and the SQLite rowid is
         * never used as the key.
         */
        public final static Property JobPhotoGuid = new Property(0, String.class, "jobPhotoGuid", true, "JOB_PHOTO_GUID");
        public final static Property JobGuid = new Property(1, String.class, "jobGuid", false, "JOB_GUID");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property Detail = new Property(3, String.class, "detail", false, "DETAIL");
        public final static Property ClientCreateTime = new Property(4, Date.class, "clientCreateTime", false, "CLIENT_CREATE_TIME");
        /**
         * isDeleted and fileNeedUpload are stored as nullable TEXT, unlike localChangedType, a
         * required int.
         */
        public final static Property IsDeleted = new Property(5, String.class, "isDeleted", false, "IS_DELETED");
        public final static Property FileNeedUpload = new Property(6, String.class, "fileNeedUpload", false, "FILE_NEED_UPLOAD");
        public final static Property LocalChangedType = new Property(7, int.class, "localChangedType", false, "LOCAL_CHANGED_TYPE");
    }


    public JobPhotoDao(DaoConfig config) {
        super(config);
    }
    
    public JobPhotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // JOB_PHOTO_GUID, JOB_GUID, FILE_NAME and LOCAL_CHANGED_TYPE are NOT NULL; the other four
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"JOB_PHOTO\" (" + //
                "\"JOB_PHOTO_GUID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: jobPhotoGuid
                "\"JOB_GUID\" TEXT NOT NULL ," + // 1: jobGuid
                "\"FILE_NAME\" TEXT NOT NULL ," + // 2: fileName
                "\"DETAIL\" TEXT," + // 3: detail
                "\"CLIENT_CREATE_TIME\" INTEGER," + // 4: clientCreateTime
                "\"IS_DELETED\" TEXT," + // 5: isDeleted
                "\"FILE_NEED_UPLOAD\" TEXT," + // 6: fileNeedUpload
                "\"LOCAL_CHANGED_TYPE\" INTEGER NOT NULL );"); // 7: localChangedType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOB_PHOTO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JobPhoto entity) {
        // Clearing is needed because the statement is reused across entities: any optional field
        // skipped below must end up NULL, not the value bound for the previous photo.
        stmt.clearBindings();
 
        // The three required strings are bound without a null check, so an entity must have its
        // GUID, job GUID and file name set before insert or update; the columns are NOT NULL as
        // well.
        stmt.bindString(1, entity.getJobPhotoGuid());
        stmt.bindString(2, entity.getJobGuid());
        stmt.bindString(3, entity.getFileName());
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }
 
        java.util.Date clientCreateTime = entity.getClientCreateTime();
        if (clientCreateTime != null) {
            // Stored as epoch milliseconds; readEntity rebuilds the Date from the same long.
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
        // A primitive int is always bound, so the NOT NULL column never receives NULL.
        stmt.bindLong(8, entity.getLocalChangedType());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JobPhoto entity) {
        // Mirror of the overload above for the platform SQLiteStatement; both must bind the same
        // indexes.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getJobPhotoGuid());
        stmt.bindString(2, entity.getJobGuid());
        stmt.bindString(3, entity.getFileName());
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }
 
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

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JobPhoto readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so a NULL time becomes null rather than
        // a zero-millisecond Date. With offset 0 the GUID comes from column 0 and localChangedType
        // from column 7.
        JobPhoto entity = new JobPhoto( //
            cursor.getString(offset + 0), // jobPhotoGuid
            cursor.getString(offset + 1), // jobGuid
            cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // detail
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // clientCreateTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // isDeleted
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileNeedUpload
            cursor.getInt(offset + 7) // localChangedType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JobPhoto entity, int offset) {
        // Overwrites every field of an existing object in place, reading the columns in the same
        // order as the constructor call above.
        entity.setJobPhotoGuid(cursor.getString(offset + 0));
        entity.setJobGuid(cursor.getString(offset + 1));
        entity.setFileName(cursor.getString(offset + 2));
        entity.setDetail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClientCreateTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setIsDeleted(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileNeedUpload(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalChangedType(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(JobPhoto entity, long rowId) {
        // rowId is ignored: the key is the GUID the entity already carries, so inserting a photo
        // returns that same string and leaves the entity unchanged.
        return entity.getJobPhotoGuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(JobPhoto entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getJobPhotoGuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(JobPhoto entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
