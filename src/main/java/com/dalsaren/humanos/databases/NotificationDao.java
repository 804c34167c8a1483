/*
 * Maps Notification objects to rows of a fourteen-column SQLite table through greenDAO's
 * AbstractDao, with the long notification id as primary key. The static createTable and dropTable
 * manage the table. The base class calls the instance methods: the two bindValues overloads fill
 * prepared insert or update statements, readKey and both readEntity forms rebuild objects from a
 * cursor, and updateKeyAfterInsert copies the new row id back. One column order is shared by
 * Properties, the CREATE TABLE text, the bind indices (ordinal plus one) and the cursor indices
 * (offset plus ordinal), so a change to one must be made in all. Nullable fields map to NULL
 * columns, and dates are stored as epoch milliseconds.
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
 * DAO for table "NOTIFICATION".
*/
public class NotificationDao extends AbstractDao<Notification, Long> {

    public static final String TABLENAME = "NOTIFICATION";

    /**
     * Properties of entity Notification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag; each ordinal is the property's column position
         * within the entity's part of a row.
         */
        public final static Property NotificationId = new Property(0, long.class, "notificationId", true, "NOTIFICATION_ID");
        /**
         * Boxed Long class marks these as nullable properties, unlike the primitive long and int
         * ones.
         */
        public final static Property FromUserId = new Property(1, Long.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property ToUserId = new Property(2, Long.class, "toUserId", false, "TO_USER_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Message = new Property(4, String.class, "message", false, "MESSAGE");
        public final static Property NotificationType = new Property(5, int.class, "notificationType", false, "NOTIFICATION_TYPE");
        public final static Property NotificationStatus = new Property(6, int.class, "notificationStatus", false, "NOTIFICATION_STATUS");
        public final static Property NotificationSubType = new Property(7, int.class, "notificationSubType", false, "NOTIFICATION_SUB_TYPE");
        public final static Property ContentPrimaryKey = new Property(8, String.class, "contentPrimaryKey", false, "CONTENT_PRIMARY_KEY");
        /**
         * Date properties, kept in INTEGER columns as milliseconds since the epoch by bindValues
         * and read back by readEntity.
         */
        public final static Property PushTime = new Property(9, java.util.Date.class, "pushTime", false, "PUSH_TIME");
        public final static Property ReadTime = new Property(10, java.util.Date.class, "readTime", false, "READ_TIME");
        public final static Property IsDeleted = new Property(11, String.class, "isDeleted", false, "IS_DELETED");
        public final static Property FromUserFullName = new Property(12, String.class, "fromUserFullName", false, "FROM_USER_FULL_NAME");
        public final static Property PhotoFile = new Property(13, String.class, "photoFile", false, "PHOTO_FILE");
    }


    public NotificationDao(DaoConfig config) {
        super(config);
    }
    
    public NotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing instead of
        // throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL appears only on the id and the three int columns, matching the fields with
        // primitive Java types; every boxed or reference field may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION\" (" + //
                "\"NOTIFICATION_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: notificationId
                "\"FROM_USER_ID\" INTEGER," + // 1: fromUserId
                "\"TO_USER_ID\" INTEGER," + // 2: toUserId
                "\"TITLE\" TEXT," + // 3: title
                "\"MESSAGE\" TEXT," + // 4: message
                "\"NOTIFICATION_TYPE\" INTEGER NOT NULL ," + // 5: notificationType
                "\"NOTIFICATION_STATUS\" INTEGER NOT NULL ," + // 6: notificationStatus
                "\"NOTIFICATION_SUB_TYPE\" INTEGER NOT NULL ," + // 7: notificationSubType
                "\"CONTENT_PRIMARY_KEY\" TEXT," + // 8: contentPrimaryKey
                "\"PUSH_TIME\" INTEGER," + // 9: pushTime
                "\"READ_TIME\" INTEGER," + // 10: readTime
                "\"IS_DELETED\" TEXT," + // 11: isDeleted
                "\"FROM_USER_FULL_NAME\" TEXT," + // 12: fromUserFullName
                "\"PHOTO_FILE\" TEXT);"); // 13: photoFile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notification entity) {
        // The statement is reused across entities, so clearing it first ensures that a null field,
        // which skips its bind, is written as NULL rather than as the previous entity's value.
        stmt.clearBindings();
        // Parameters are 1-based, so each bind index is the property ordinal plus one, e.g. title
        // at ordinal 3 binds at 4.
        stmt.bindLong(1, entity.getNotificationId());

        Long fromUserId = entity.getFromUserId();
        // A null sender is left unbound, which SQLite stores as NULL.
        if (fromUserId != null) {
            stmt.bindLong(2, fromUserId);
        }

        Long toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindLong(3, toUserId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
        // The int fields are primitives and always bound, so a missing JSON value is stored as 0.
        stmt.bindLong(6, entity.getNotificationType());
        stmt.bindLong(7, entity.getNotificationStatus());
        stmt.bindLong(8, entity.getNotificationSubType());

        String contentPrimaryKey = entity.getContentPrimaryKey();
        if (contentPrimaryKey != null) {
            stmt.bindString(9, contentPrimaryKey);
        }

        java.util.Date pushTime = entity.getPushTime();
        if (pushTime != null) {
            // Dates bind as getTime milliseconds, e.g. a push time one second after the epoch is
            // stored as 1000.
            stmt.bindLong(10, pushTime.getTime());
        }

        java.util.Date readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindLong(11, readTime.getTime());
        }

        // Kept as text exactly as received; nothing here converts it to a boolean.
        String isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindString(12, isDeleted);
        }

        String fromUserFullName = entity.getFromUserFullName();
        if (fromUserFullName != null) {
            stmt.bindString(13, fromUserFullName);
        }

        String photoFile = entity.getPhotoFile();
        if (photoFile != null) {
            stmt.bindString(14, photoFile);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notification entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getNotificationId());

        Long fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindLong(2, fromUserId);
        }

        Long toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindLong(3, toUserId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
        stmt.bindLong(6, entity.getNotificationType());
        stmt.bindLong(7, entity.getNotificationStatus());
        stmt.bindLong(8, entity.getNotificationSubType());

        String contentPrimaryKey = entity.getContentPrimaryKey();
        if (contentPrimaryKey != null) {
            stmt.bindString(9, contentPrimaryKey);
        }

        java.util.Date pushTime = entity.getPushTime();
        if (pushTime != null) {
            stmt.bindLong(10, pushTime.getTime());
        }

        java.util.Date readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindLong(11, readTime.getTime());
        }

        String isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindString(12, isDeleted);
        }

        String fromUserFullName = entity.getFromUserFullName();
        if (fromUserFullName != null) {
            stmt.bindString(13, fromUserFullName);
        }

        String photoFile = entity.getPhotoFile();
        if (photoFile != null) {
            stmt.bindString(14, photoFile);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block in the cursor; offset is
        // where that block starts.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Notification readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, because getLong and getInt return
        // primitives and cannot report NULL; the NOT NULL int columns are read directly.
        Notification entity = new Notification( //
            cursor.getLong(offset + 0), // notificationId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // fromUserId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // toUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // message
            cursor.getInt(offset + 5), // notificationType
            cursor.getInt(offset + 6), // notificationStatus
            cursor.getInt(offset + 7), // notificationSubType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // contentPrimaryKey
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // pushTime
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // readTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // isDeleted
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fromUserFullName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // photoFile
        );
        // The new object's field values come only from the cursor row.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Notification entity, int offset) {
        // Refills an existing object in place, with the same column order and null checks as the
        // constructing readEntity.
        entity.setNotificationId(cursor.getLong(offset + 0));
        entity.setFromUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setToUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNotificationType(cursor.getInt(offset + 5));
        entity.setNotificationStatus(cursor.getInt(offset + 6));
        entity.setNotificationSubType(cursor.getInt(offset + 7));
        entity.setContentPrimaryKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPushTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setReadTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setIsDeleted(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFromUserFullName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPhotoFile(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Notification entity, long rowId) {
        // The key column is INTEGER PRIMARY KEY, so SQLite's row id is the notification id;
        // writing it back keeps the object in step with its row.
        entity.setNotificationId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Notification entity) {
        if(entity != null) {
            // Autoboxes the primitive id, so the result is null only when the entity itself is
            // null.
            return entity.getNotificationId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Notification entity) {
        // Always throws: with a primitive key every entity has some id, so a saved object cannot
        // be told from an unsaved one by its key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class run update operations on these entities.
        return true;
    }

}
