/*
 * Maps ContactDetail objects to rows of the CONTACT_DETAIL table through the greenDAO base class,
 * following the same position rules as the Contact mapping: field n is SQL parameter n + 1 and
 * cursor column offset + n. Each row holds its own primitive long key plus a nullable contact id,
 * an integer type and a text description. createTable, both bindValues overloads and both
 * readEntity overloads must keep the same four-column order.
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
 * DAO for table "CONTACT_DETAIL".
*/
public class ContactDetailDao extends AbstractDao<ContactDetail, Long> {

    /**
     * Table name used by createTable and dropTable.
     */
    public static final String TABLENAME = "CONTACT_DETAIL";

    /**
     * Properties of entity ContactDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key as a primitive long, so every ContactDetail always has a key value; the
         * other three properties are boxed and may be null.
         */
        public final static Property ContactDetailId = new Property(0, long.class, "contactDetailId", true, "CONTACT_DETAIL_ID");
        /**
         * Nullable id column declared without a REFERENCES clause in createTable, so the database
         * does not check it against any CONTACT row.
         */
        public final static Property ContactId = new Property(1, Long.class, "contactId", false, "CONTACT_ID");
        public final static Property ContactType = new Property(2, Integer.class, "contactType", false, "CONTACT_TYPE");
        public final static Property ContactDesc = new Property(3, String.class, "contactDesc", false, "CONTACT_DESC");
    }


    public ContactDetailDao(DaoConfig config) {
        super(config);
    }
    
    public ContactDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, repeated creation is a no-op. Column order must match the
        // Properties positions 0 to 3.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_DETAIL\" (" +
                "\"CONTACT_DETAIL_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: contactDetailId
                "\"CONTACT_ID\" INTEGER," + // 1: contactId
                "\"CONTACT_TYPE\" INTEGER," + // 2: contactType
                "\"CONTACT_DESC\" TEXT);"); // 3: contactDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactDetail entity) {
        stmt.clearBindings();
        // Clearing the bindings first leaves a skipped null field as SQL NULL instead of the
        // previous entity's value. The key at position 0 is always bound, as parameter 1.
        stmt.bindLong(1, entity.getContactDetailId());
 
        // A null contactId leaves parameter 2 unbound and is stored as NULL; contactType is
        // widened to long in the same way as Integer fields in the Contact mapping.
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(2, contactId);
        }
 
        Integer contactType = entity.getContactType();
        if (contactType != null) {
            stmt.bindLong(3, contactType);
        }
 
        String contactDesc = entity.getContactDesc();
        if (contactDesc != null) {
            stmt.bindString(4, contactDesc);
        }
    }

    /**
     * Duplicate of the binding above for Android's SQLiteStatement; any column change must be made
     * in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactDetail entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getContactDetailId());
 
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(2, contactId);
        }
 
        Integer contactType = entity.getContactType();
        if (contactType != null) {
            stmt.bindLong(3, contactType);
        }
 
        String contactDesc = entity.getContactDesc();
        if (contactDesc != null) {
            stmt.bindString(4, contactDesc);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is NOT NULL, so the key is read without an isNull check.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ContactDetail readEntity(Cursor cursor, int offset) {
        // The isNull checks keep a NULL contactId or contactType as null rather than the 0 that
        // getLong or getInt would return.
        ContactDetail entity = new ContactDetail(
            cursor.getLong(offset + 0), // contactDetailId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // contactId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // contactType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // contactDesc
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactDetail entity, int offset) {
        // Replaces all four fields of the given entity in place, nulls included.
        entity.setContactDetailId(cursor.getLong(offset + 0));
        entity.setContactId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContactType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setContactDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContactDetail entity, long rowId) {
        // Because CONTACT_DETAIL_ID is an INTEGER PRIMARY KEY, the returned rowid is the row's key
        // and is copied into the entity.
        entity.setContactDetailId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContactDetail entity) {
        if(entity != null) {
            return entity.getContactDetailId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactDetail entity) {
        // Always throws: the primitive long key is never absent.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class perform updates for this table.
        return true;
    }
    
}
