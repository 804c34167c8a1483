/*
 * Maps MasBeacon objects to the MAS_BEACON table through greenDAO, keyed by the long beaconId. The
 * bindValues overloads write the five fields to statement parameters 1 to 5. The readEntity
 * methods read them back from cursor columns offset+0 to offset+4, in the order given by the
 * Properties ordinals. locationId and isActive are the only nullable fields, and each is guarded
 * by a null check when binding and an isNull check when reading. BEACON_ID is an INTEGER PRIMARY
 * KEY, so SQLite uses it as the rowid, which updateKeyAfterInsert copies back into the entity.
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
 * DAO for table "MAS_BEACON".
*/
public class MasBeaconDao extends AbstractDao<MasBeacon, Long> {

    public static final String TABLENAME = "MAS_BEACON";

    /**
     * Properties of entity MasBeacon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key. It is backed by a primitive long, so
         * it is never null.
         */
        public final static Property BeaconId = new Property(0, long.class, "beaconId", true, "BEACON_ID");
        /**
         * Uses the Long class rather than long, which is why this column has no NOT NULL
         * constraint.
         */
        public final static Property LocationId = new Property(1, Long.class, "locationId", false, "LOCATION_ID");
        public final static Property MajorValue = new Property(2, int.class, "majorValue", false, "MAJOR_VALUE");
        public final static Property MinorValue = new Property(3, int.class, "minorValue", false, "MINOR_VALUE");
        public final static Property IsActive = new Property(4, String.class, "isActive", false, "IS_ACTIVE");
    }


    public MasBeaconDao(DaoConfig config) {
        super(config);
    }
    
    public MasBeaconDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table and its rows are kept.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MAJOR_VALUE and MINOR_VALUE are NOT NULL because their fields are primitive ints.
        db.execSQL("CREATE TABLE " + constraint + "\"MAS_BEACON\" (" + //
                "\"BEACON_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: beaconId
                "\"LOCATION_ID\" INTEGER," + // 1: locationId
                "\"MAJOR_VALUE\" INTEGER NOT NULL ," + // 2: majorValue
                "\"MINOR_VALUE\" INTEGER NOT NULL ," + // 3: minorValue
                "\"IS_ACTIVE\" TEXT);"); // 4: isActive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAS_BEACON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MasBeacon entity) {
        // Parameters are reset to NULL first, so a skipped null locationId or isActive does not
        // inherit a value from an earlier binding of a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBeaconId());

        Long locationId = entity.getLocationId();
        if (locationId != null) {
            // Unboxes the Long only after the null check. Unboxing a null would throw a
            // NullPointerException.
            stmt.bindLong(2, locationId);
        }
        stmt.bindLong(3, entity.getMajorValue());
        stmt.bindLong(4, entity.getMinorValue());

        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(5, isActive);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MasBeacon entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBeaconId());

        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(2, locationId);
        }
        stmt.bindLong(3, entity.getMajorValue());
        stmt.bindLong(4, entity.getMinorValue());

        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(5, isActive);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the start of this table's columns. The offset shifts it when other
        // columns come first in a joined cursor.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public MasBeacon readEntity(Cursor cursor, int offset) {
        // The isNull check keeps a NULL LOCATION_ID as null. Without it, getLong would give 0,
        // which is indistinguishable from a real location 0. With offset 5, majorValue is read
        // from column 7.
        MasBeacon entity = new MasBeacon( //
            cursor.getLong(offset + 0), // beaconId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // locationId
            cursor.getInt(offset + 2), // majorValue
            cursor.getInt(offset + 3), // minorValue
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // isActive
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MasBeacon entity, int offset) {
        // Refills an existing entity with the same column mapping as the constructing readEntity.
        entity.setBeaconId(cursor.getLong(offset + 0));
        entity.setLocationId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMajorValue(cursor.getInt(offset + 2));
        entity.setMinorValue(cursor.getInt(offset + 3));
        entity.setIsActive(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MasBeacon entity, long rowId) {
        // Since BEACON_ID aliases the rowid, the rowId returned for a beacon inserted with id 12
        // is 12, and the entity keeps that value.
        entity.setBeaconId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MasBeacon entity) {
        if(entity != null) {
            // Boxes the primitive id. A null entity yields null.
            return entity.getBeaconId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MasBeacon entity) {
        // Every call throws, so this method cannot be used to check for a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities can be changed in place, as updateKeyAfterInsert
        // does.
        return true;
    }

}
