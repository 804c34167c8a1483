/*
 * Maps Contact objects to and from rows of the CONTACT table through the greenDAO base class.
 * Properties fixes each field's column position, createTable lays the columns out in that same
 * order, and the bind and read methods depend on that order: a field at position n is bound as SQL
 * parameter n + 1 and read from cursor column offset + n. Nullable fields are written as SQL NULL
 * by leaving their parameter unbound after clearing the statement, and are read back as null.
 * Dates are stored as INTEGER millisecond values and rebuilt as java.util.Date on read.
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
 * DAO for table "CONTACT".
*/
public class ContactDao extends AbstractDao<Contact, Long> {

    /**
     * Table name shared by createTable, dropTable and every SQL string below; changing it means
     * changing all of them together.
     */
    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number in each Property is the column's position, which must match the column
         * order in createTable and the cursor offsets in readEntity. The primary-key flag is true
         * only here, and the type is primitive long, so every Contact always carries a key value.
         */
        public final static Property ContactId = new Property(0, long.class, "contactId", true, "CONTACT_ID");
        public final static Property PhotoFile = new Property(1, String.class, "photoFile", false, "PHOTO_FILE");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Prefix = new Property(3, String.class, "prefix", false, "PREFIX");
        public final static Property FName = new Property(4, String.class, "fName", false, "F_NAME");
        public final static Property LName = new Property(5, String.class, "lName", false, "L_NAME");
        public final static Property PrefixOption = new Property(6, String.class, "prefixOption", false, "PREFIX_OPTION");
        public final static Property FNameOption = new Property(7, String.class, "fNameOption", false, "F_NAME_OPTION");
        public final static Property LNameOption = new Property(8, String.class, "lNameOption", false, "L_NAME_OPTION");
        /**
         * Uses a boxed Long rather than long, so the column may hold NULL; bindValues and
         * readEntity treat it that way.
         */
        public final static Property WorkPositionId = new Property(9, Long.class, "workPositionId", false, "WORK_POSITION_ID");
        /**
         * Date properties live in INTEGER columns as milliseconds since the epoch (Date.getTime),
         * not as text.
         */
        public final static Property StartWorkingDate = new Property(10, java.util.Date.class, "startWorkingDate", false, "START_WORKING_DATE");
        public final static Property StartTestWorkingDate = new Property(11, java.util.Date.class, "startTestWorkingDate", false, "START_TEST_WORKING_DATE");
        public final static Property EndWorkingDate = new Property(12, java.util.Date.class, "endWorkingDate", false, "END_WORKING_DATE");
        /**
         * Boxed Integer columns are written with bindLong (widened) and read back with getInt.
         */
        public final static Property Sex = new Property(13, Integer.class, "sex", false, "SEX");
        /**
         * Stored as TEXT, not as a boolean or integer, so any comparison against it must use the
         * stored string form.
         */
        public final static Property IsActive = new Property(14, String.class, "isActive", false, "IS_ACTIVE");
        public final static Property UserGroupId = new Property(15, Integer.class, "userGroupId", false, "USER_GROUP_ID");
        public final static Property ContactCode = new Property(16, String.class, "contactCode", false, "CONTACT_CODE");
        public final static Property ParentID = new Property(17, Integer.class, "parentID", false, "PARENT_ID");
        public final static Property PathCode = new Property(18, String.class, "pathCode", false, "PATH_CODE");
        public final static Property Mobile = new Property(19, String.class, "mobile", false, "MOBILE");
    }


    /**
     * Builds a DAO from configuration alone, with no session attached.
     */
    public ContactDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also ties the DAO to a DaoSession.
     */
    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CONTACT", so
        // calling it again on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties positions exactly, because the cursor reads
        // in readEntity work by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT\" (" +
                "\"CONTACT_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: contactId
                "\"PHOTO_FILE\" TEXT," + // 1: photoFile
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"PREFIX\" TEXT," + // 3: prefix
                "\"F_NAME\" TEXT," + // 4: fName
                "\"L_NAME\" TEXT," + // 5: lName
                "\"PREFIX_OPTION\" TEXT," + // 6: prefixOption
                "\"F_NAME_OPTION\" TEXT," + // 7: fNameOption
                "\"L_NAME_OPTION\" TEXT," + // 8: lNameOption
                "\"WORK_POSITION_ID\" INTEGER," + // 9: workPositionId
                "\"START_WORKING_DATE\" INTEGER," + // 10: startWorkingDate
                "\"START_TEST_WORKING_DATE\" INTEGER," + // 11: startTestWorkingDate
                "\"END_WORKING_DATE\" INTEGER," + // 12: endWorkingDate
                "\"SEX\" INTEGER," + // 13: sex
                "\"IS_ACTIVE\" TEXT," + // 14: isActive
                "\"USER_GROUP_ID\" INTEGER," + // 15: userGroupId
                "\"CONTACT_CODE\" TEXT," + // 16: contactCode
                "\"PARENT_ID\" INTEGER," + // 17: parentID
                "\"PATH_CODE\" TEXT," + // 18: pathCode
                "\"MOBILE\" TEXT);"); // 19: mobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is accepted; with false, SQLite
        // reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Contact entity) {
        // Clearing first matters because null fields are skipped below rather than bound; without
        // it, a reused statement would keep the previous entity's value in those parameters
        // instead of NULL.
        stmt.clearBindings();
        // The key is bound on every call, with no null check, because the getter returns a
        // primitive long. SQL parameters are 1-based, so position 0 becomes parameter 1.
        stmt.bindLong(1, entity.getContactId());
 
        String photoFile = entity.getPhotoFile();
        if (photoFile != null) {
            stmt.bindString(2, photoFile);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(4, prefix);
        }
 
        String fName = entity.getFName();
        if (fName != null) {
            stmt.bindString(5, fName);
        }
 
        String lName = entity.getLName();
        if (lName != null) {
            stmt.bindString(6, lName);
        }
 
        String prefixOption = entity.getPrefixOption();
        if (prefixOption != null) {
            stmt.bindString(7, prefixOption);
        }
 
        String fNameOption = entity.getFNameOption();
        if (fNameOption != null) {
            stmt.bindString(8, fNameOption);
        }
 
        String lNameOption = entity.getLNameOption();
        if (lNameOption != null) {
            stmt.bindString(9, lNameOption);
        }
 
        Long workPositionId = entity.getWorkPositionId();
        if (workPositionId != null) {
            // A null workPositionId leaves parameter 10 unbound, so after clearBindings it is
            // stored as NULL.
            stmt.bindLong(10, workPositionId);
        }
 
        java.util.Date startWorkingDate = entity.getStartWorkingDate();
        if (startWorkingDate != null) {
            // Stores the date as epoch milliseconds, e.g. a Date 1500 ms after the epoch is bound
            // as 1500; readEntity turns 1500 back into new Date(1500).
            stmt.bindLong(11, startWorkingDate.getTime());
        }
 
        java.util.Date startTestWorkingDate = entity.getStartTestWorkingDate();
        if (startTestWorkingDate != null) {
            stmt.bindLong(12, startTestWorkingDate.getTime());
        }
 
        java.util.Date endWorkingDate = entity.getEndWorkingDate();
        if (endWorkingDate != null) {
            stmt.bindLong(13, endWorkingDate.getTime());
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            // Integer values are widened to long for binding; readEntity narrows them back with
            // getInt.
            stmt.bindLong(14, sex);
        }
 
        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(15, isActive);
        }
 
        Integer userGroupId = entity.getUserGroupId();
        if (userGroupId != null) {
            stmt.bindLong(16, userGroupId);
        }
 
        String contactCode = entity.getContactCode();
        if (contactCode != null) {
            stmt.bindString(17, contactCode);
        }
 
        Integer parentID = entity.getParentID();
        if (parentID != null) {
            stmt.bindLong(18, parentID);
        }
 
        String pathCode = entity.getPathCode();
        if (pathCode != null) {
            stmt.bindString(19, pathCode);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            // Last column: position 19 in Properties, so it is bound as parameter 20 and read from
            // cursor column offset + 19.
            stmt.bindString(20, mobile);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's raw SQLiteStatement; the
     * base class picks one depending on the database wrapper. Any column change must be made in
     * both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Contact entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getContactId());
 
        String photoFile = entity.getPhotoFile();
        if (photoFile != null) {
            stmt.bindString(2, photoFile);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(4, prefix);
        }
 
        String fName = entity.getFName();
        if (fName != null) {
            stmt.bindString(5, fName);
        }
 
        String lName = entity.getLName();
        if (lName != null) {
            stmt.bindString(6, lName);
        }
 
        String prefixOption = entity.getPrefixOption();
        if (prefixOption != null) {
            stmt.bindString(7, prefixOption);
        }
 
        String fNameOption = entity.getFNameOption();
        if (fNameOption != null) {
            stmt.bindString(8, fNameOption);
        }
 
        String lNameOption = entity.getLNameOption();
        if (lNameOption != null) {
            stmt.bindString(9, lNameOption);
        }
 
        Long workPositionId = entity.getWorkPositionId();
        if (workPositionId != null) {
            stmt.bindLong(10, workPositionId);
        }
 
        java.util.Date startWorkingDate = entity.getStartWorkingDate();
        if (startWorkingDate != null) {
            stmt.bindLong(11, startWorkingDate.getTime());
        }
 
        java.util.Date startTestWorkingDate = entity.getStartTestWorkingDate();
        if (startTestWorkingDate != null) {
            stmt.bindLong(12, startTestWorkingDate.getTime());
        }
 
        java.util.Date endWorkingDate = entity.getEndWorkingDate();
        if (endWorkingDate != null) {
            stmt.bindLong(13, endWorkingDate.getTime());
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(14, sex);
        }
 
        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(15, isActive);
        }
 
        Integer userGroupId = entity.getUserGroupId();
        if (userGroupId != null) {
            stmt.bindLong(16, userGroupId);
        }
 
        String contactCode = entity.getContactCode();
        if (contactCode != null) {
            stmt.bindString(17, contactCode);
        }
 
        Integer parentID = entity.getParentID();
        if (parentID != null) {
            stmt.bindLong(18, parentID);
        }
 
        String pathCode = entity.getPathCode();
        if (pathCode != null) {
            stmt.bindString(19, pathCode);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(20, mobile);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key without an isNull check because CONTACT_ID is declared NOT NULL. offset is
        // the cursor column where this entity's first column sits; with offset 0 the key is column
        // 0.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Builds a new Contact by passing every column, in Properties order, to its constructor.
        // Each nullable column is checked with isNull first, because getLong or getInt on a NULL
        // column yields 0, which cannot be told apart from a stored 0.
        Contact entity = new Contact(
            cursor.getLong(offset + 0), // contactId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photoFile
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // prefix
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // prefixOption
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fNameOption
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lNameOption
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // workPositionId
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // startWorkingDate
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // startTestWorkingDate
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // endWorkingDate
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // sex
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isActive
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // userGroupId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // contactCode
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // parentID
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // pathCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // mobile
        );
        // Returns a fresh object each call; the in-place overload below fills an existing one
        // instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Overwrites every field of the given entity from the cursor row, including setting nulls,
        // so no value from the entity's earlier state survives.
        entity.setContactId(cursor.getLong(offset + 0));
        // Same isNull-then-read pattern as the constructor version, at the same column offsets;
        // the two methods must stay in step.
        entity.setPhotoFile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrefix(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrefixOption(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFNameOption(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLNameOption(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWorkPositionId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        // Rebuilds Dates from epoch milliseconds, the reverse of getTime in bindValues.
        entity.setStartWorkingDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setStartTestWorkingDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setEndWorkingDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setSex(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setIsActive(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserGroupId(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setContactCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setParentID(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setPathCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMobile(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /**
     * Writes the row id SQLite returns after an insert back into the entity. CONTACT_ID is an
     * INTEGER PRIMARY KEY, which in SQLite is the rowid itself, so this matches the key the row
     * was stored under.
     */
    @Override
    protected final Long updateKeyAfterInsert(Contact entity, long rowId) {
        entity.setContactId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Contact entity) {
        // Returns null only when the entity itself is null; any real entity yields its primitive
        // key, 0 included.
        if(entity != null) {
            return entity.getContactId();
        } else {
            return null;
        }
    }

    /**
     * Throws on every call: the key is a primitive long that is always present, so there is no
     * missing-key state to report.
     */
    @Override
    public boolean hasKey(Contact entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Tells AbstractDao that rows of this table may be updated through this DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
