/*
 * Maps AttendancePhoto objects to rows of the ATTENDANCE_PHOTO SQLite table through greenDAO's
 * AbstractDao. Properties fixes each field's column index and name, and createTable and dropTable
 * manage the table. bindValues writes an entity into a prepared statement, and readEntity turns a
 * cursor row back into an entity. The column order has to agree in four places: Properties indexes
 * 0–6, the CREATE TABLE text, bind indexes 1–7 and cursor offsets 0–6.
 */
package com.dalsaren.humanos.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AttendancePhotoDao extends AbstractDao<AttendancePhoto, Long> {

    public static final String TABLENAME = "ATTENDANCE_PHOTO";

    /**
     * Properties of entity AttendancePhoto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 carries the primary-key flag, so greenDAO reads each entity's key from this
         * column.
         */
        public final static Property AttendancePhotoID = new Property(0, long.class, "attendancePhotoID", true, "ATTENDANCE_PHOTO_ID");
        public final static Property TimeAttendanceID = new Property(1, long.class, "timeAttendanceID", false, "TIME_ATTENDANCE_ID");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property Detail = new Property(3, String.class, "detail", false, "DETAIL");
        public final static Property IsDeleted = new Property(4, String.class, "isDeleted", false, "IS_DELETED");
        public final static Property ClockType = new Property(5, Integer.class, "clockType", false, "CLOCK_TYPE");
        public final static Property ClockSubType = new Property(6, Integer.class, "clockSubType", false, "CLOCK_SUB_TYPE");
    };


    public AttendancePhotoDao(DaoConfig config) {
        super(config);
    }

    public AttendancePhotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing on a database that already has the table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FILE_NAME and IS_DELETED are NOT NULL, so an entity needs both set before it is saved.
        // DETAIL, CLOCK_TYPE and CLOCK_SUB_TYPE may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTENDANCE_PHOTO\" (" + //
                "\"ATTENDANCE_PHOTO_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: attendancePhotoID
                "\"TIME_ATTENDANCE_ID\" INTEGER NOT NULL ," + // 1: timeAttendanceID
                "\"FILE_NAME\" TEXT NOT NULL ," + // 2: fileName
                "\"DETAIL\" TEXT," + // 3: detail
                "\"IS_DELETED\" TEXT NOT NULL ," + // 4: isDeleted
                "\"CLOCK_TYPE\" INTEGER," + // 5: clockType
                "\"CLOCK_SUB_TYPE\" INTEGER);"); // 6: clockSubType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTENDANCE_PHOTO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AttendancePhoto entity) {
        // Nullable fields are skipped rather than bound. Without this clear, a reused statement
        // would keep the previous entity's value at a skipped index; after it, a skipped index
        // binds as NULL.
        stmt.clearBindings();
        // Bind indexes start at 1, so the column at Properties index n binds at n+1.
        stmt.bindLong(1, entity.getAttendancePhotoID());
        stmt.bindLong(2, entity.getTimeAttendanceID());
        // Bound without a null check, to match the NOT NULL column.
        stmt.bindString(3, entity.getFileName());

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }
        stmt.bindString(5, entity.getIsDeleted());

        // The value is unboxed only when it is non-null. For example, clockType 2 binds 2 at index
        // 6, while null leaves index 6 cleared so SQL NULL is stored.
        Integer clockType = entity.getClockType();
        if (clockType != null) {
            stmt.bindLong(6, clockType);
        }
        Integer clockSubType = entity.getClockSubType();
        if (clockSubType != null) {
            stmt.bindLong(7, clockSubType);
        }
    }

    /**
     * Binds exactly like the DatabaseStatement overload above, but on the raw Android statement.
     * The two overloads have to be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AttendancePhoto entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAttendancePhotoID());
        stmt.bindLong(2, entity.getTimeAttendanceID());
        stmt.bindString(3, entity.getFileName());

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }
        stmt.bindString(5, entity.getIsDeleted());

        Integer clockType = entity.getClockType();
        if (clockType != null) {
            stmt.bindLong(6, clockType);
        }
        Integer clockSubType = entity.getClockSubType();
        if (clockSubType != null) {
            stmt.bindLong(7, clockSubType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, which lets a query put
        // them after other columns. The key is at offset + 0.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AttendancePhoto readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before it is read. This way a NULL clock
        // type or detail comes back as null instead of whatever getInt or getString returns for
        // NULL.
        AttendancePhoto entity = new AttendancePhoto( //
                cursor.getLong(offset + 0), // attendancePhotoID
                cursor.getLong(offset + 1), // timeAttendanceID
                cursor.getString(offset + 2), // fileName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // detail
                cursor.getString(offset + 4), // isDeleted
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // clockType
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // clockSubType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AttendancePhoto entity, int offset) {
        // Refills an existing instance instead of creating a new one, using the same offsets and
        // null handling as the other readEntity.
        entity.setAttendancePhotoID(cursor.getLong(offset + 0));
        entity.setTimeAttendanceID(cursor.getLong(offset + 1));
        entity.setFileName(cursor.getString(offset + 2));
        entity.setDetail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsDeleted(cursor.getString(offset + 4));
        entity.setClockType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setClockSubType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AttendancePhoto entity, long rowId) {
        // Copies the SQLite row ID into the entity after an insert. In SQLite an INTEGER PRIMARY
        // KEY column is the row ID, so the two values are the same.
        entity.setAttendancePhotoID(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AttendancePhoto entity) {
        // A null entity gives a null key. Otherwise the primitive ID is boxed, so an entity that
        // was never saved reports 0.
        if(entity != null) {
            return entity.getAttendancePhotoID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AttendancePhoto entity) {
        // Throws UnsupportedOperationException on every call, so code using this DAO cannot rely
        // on hasKey.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on this entity type.
        return true;
    }

}
