/*
 * Maps MasLocation objects to the eleven-column MAS_LOCATION table through greenDAO's AbstractDao,
 * with the location id as the key. Properties lists each column with an ordinal. That ordinal is
 * also the cursor position after offset in readEntity, and one less than the statement parameter
 * index in bindValues. Adding or moving a column therefore means changing Properties, createTable,
 * both bindValues overloads and both readEntity methods together. Nullable object fields go to
 * nullable columns and are left unbound when null, while the primitive locationType and
 * qRCodeOptionValue go to NOT NULL columns and are always bound.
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
 * DAO for table "MAS_LOCATION".
*/
public class MasLocationDao extends AbstractDao<MasLocation, Long> {

    public static final String TABLENAME = "MAS_LOCATION";

    /**
     * Properties of entity MasLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only this property has the primary-key flag set.
         */
        public final static Property LocationId = new Property(0, long.class, "locationId", true, "LOCATION_ID");
        public final static Property LocationText = new Property(1, String.class, "locationText", false, "LOCATION_TEXT");
        public final static Property LocationType = new Property(2, int.class, "locationType", false, "LOCATION_TYPE");
        /**
         * Declared as Long.class rather than long.class because OWNER_ID is nullable, unlike
         * LOCATION_TYPE, which is int.class.
         */
        public final static Property OwnerId = new Property(3, Long.class, "ownerId", false, "OWNER_ID");
        public final static Property Latitude = new Property(4, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, String.class, "longitude", false, "LONGITUDE");
        public final static Property ValidDistance = new Property(6, Integer.class, "validDistance", false, "VALID_DISTANCE");
        public final static Property IsActive = new Property(7, String.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsUsedForClockCheck = new Property(8, String.class, "isUsedForClockCheck", false, "IS_USED_FOR_CLOCK_CHECK");
        public final static Property IsUsedForJobClockCheck = new Property(9, String.class, "isUsedForJobClockCheck", false, "IS_USED_FOR_JOB_CLOCK_CHECK");
        /**
         * The property name qRCodeOptionValue maps to the column QRCODE_OPTION_VALUE, and raw SQL
         * must use that column spelling.
         */
        public final static Property QRCodeOptionValue = new Property(10, int.class, "qRCodeOptionValue", false, "QRCODE_OPTION_VALUE");
    }


    public MasLocationDao(DaoConfig config) {
        super(config);
    }
    
    public MasLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true gives CREATE TABLE IF NOT EXISTS "MAS_LOCATION" (...), so running it
        // against an existing table raises no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOCATION_TYPE and QRCODE_OPTION_VALUE are NOT NULL, matching the primitive int fields,
        // while the other non-key columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MAS_LOCATION\" (" + //
                "\"LOCATION_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: locationId
                "\"LOCATION_TEXT\" TEXT," + // 1: locationText
                "\"LOCATION_TYPE\" INTEGER NOT NULL ," + // 2: locationType
                "\"OWNER_ID\" INTEGER," + // 3: ownerId
                "\"LATITUDE\" TEXT," + // 4: latitude
                "\"LONGITUDE\" TEXT," + // 5: longitude
                "\"VALID_DISTANCE\" INTEGER," + // 6: validDistance
                "\"IS_ACTIVE\" TEXT," + // 7: isActive
                "\"IS_USED_FOR_CLOCK_CHECK\" TEXT," + // 8: isUsedForClockCheck
                "\"IS_USED_FOR_JOB_CLOCK_CHECK\" TEXT," + // 9: isUsedForJobClockCheck
                "\"QRCODE_OPTION_VALUE\" INTEGER NOT NULL );"); // 10: qRCodeOptionValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, execSQL raises an SQL error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAS_LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MasLocation entity) {
        // Clearing first makes every parameter skipped below for a null field NULL, instead of a
        // value left over from the previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getLocationId());

        String locationText = entity.getLocationText();
        if (locationText != null) {
            stmt.bindString(2, locationText);
        }
        // locationType is a primitive int, so it is bound with no null check and always satisfies
        // the NOT NULL column.
        stmt.bindLong(3, entity.getLocationType());

        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            // The Long is unboxed only after the null check, so a null ownerId leaves parameter 4
            // NULL instead of throwing.
            stmt.bindLong(4, ownerId);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(5, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(6, longitude);
        }

        Integer validDistance = entity.getValidDistance();
        if (validDistance != null) {
            // The Integer is widened to long for bindLong, and a null leaves parameter 7 NULL.
            stmt.bindLong(7, validDistance);
        }

        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(8, isActive);
        }

        String isUsedForClockCheck = entity.getIsUsedForClockCheck();
        if (isUsedForClockCheck != null) {
            stmt.bindString(9, isUsedForClockCheck);
        }

        String isUsedForJobClockCheck = entity.getIsUsedForJobClockCheck();
        if (isUsedForJobClockCheck != null) {
            stmt.bindString(10, isUsedForJobClockCheck);
        }
        // Parameter 11 is ordinal 10 plus one, the last column, and it is always bound because the
        // field is a primitive int.
        stmt.bindLong(11, entity.getQRCodeOptionValue());
    }

    /**
     * Binds exactly like the DatabaseStatement overload above, for a plain Android
     * SQLiteStatement, and the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MasLocation entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getLocationId());

        String locationText = entity.getLocationText();
        if (locationText != null) {
            stmt.bindString(2, locationText);
        }
        stmt.bindLong(3, entity.getLocationType());

        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(4, ownerId);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(5, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(6, longitude);
        }

        Integer validDistance = entity.getValidDistance();
        if (validDistance != null) {
            stmt.bindLong(7, validDistance);
        }

        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(8, isActive);
        }

        String isUsedForClockCheck = entity.getIsUsedForClockCheck();
        if (isUsedForClockCheck != null) {
            stmt.bindString(9, isUsedForClockCheck);
        }

        String isUsedForJobClockCheck = entity.getIsUsedForJobClockCheck();
        if (isUsedForJobClockCheck != null) {
            stmt.bindString(10, isUsedForJobClockCheck);
        }
        stmt.bindLong(11, entity.getQRCodeOptionValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset in the cursor row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public MasLocation readEntity(Cursor cursor, int offset) {
        // The arguments follow column ordinals 0 to 10, matching the eleven-argument constructor.
        // Each nullable column checks isNull first, so NULL becomes null rather than the number
        // getLong or getInt would give. The two NOT NULL int columns are read directly, and
        // distance is not read, so it stays 0.
        MasLocation entity = new MasLocation( //
            cursor.getLong(offset + 0), // locationId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // locationText
            cursor.getInt(offset + 2), // locationType
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // ownerId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // latitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // validDistance
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // isActive
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isUsedForClockCheck
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // isUsedForJobClockCheck
            cursor.getInt(offset + 10) // qRCodeOptionValue
        );
        return entity;
    }
     
    /**
     * Overwrites an existing instance in place from the same column layout, and it leaves distance
     * untouched, so a value set earlier survives a reload.
     */
    @Override
    public void readEntity(Cursor cursor, MasLocation entity, int offset) {
        entity.setLocationId(cursor.getLong(offset + 0));
        entity.setLocationText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocationType(cursor.getInt(offset + 2));
        // ownerId is only read as a Long after isNull confirms a value, so a NULL column keeps the
        // field null.
        entity.setOwnerId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // validDistance follows the same isNull-then-getInt pattern, so a NULL column yields a
        // null Integer.
        entity.setValidDistance(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIsActive(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsUsedForClockCheck(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsUsedForJobClockCheck(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Read without a null check because QRCODE_OPTION_VALUE is NOT NULL.
        entity.setQRCodeOptionValue(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MasLocation entity, long rowId) {
        // LOCATION_ID is an INTEGER PRIMARY KEY, so it is SQLite's rowid, and copying rowId keeps
        // the object's id matching its row.
        entity.setLocationId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MasLocation entity) {
        // Returns null only for a null entity; an unset primitive id comes back boxed as 0.
        if(entity != null) {
            return entity.getLocationId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MasLocation entity) {
        // The primitive long id can never be null, so hasKey is not supported and always throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run UPDATE statements for locations.
        return true;
    }

}
