/*
 * Maps UserEnvironment entities to rows of the USER_ENVIRONMENT table through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema. bindValues turns
 * an entity into statement parameters for writes, and readKey and both readEntity methods turn
 * cursor columns back into entities. Several places share the column positions: the Properties
 * ordinals 0 to 4, the column order in createTable, the 1-based bind indexes and the offset
 * additions. Adding or reordering a column means changing all of them together.
 */
package com.dalsaren.humanos.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserEnvironmentDao extends AbstractDao<UserEnvironment, Long> {

    /**
     * The same table name is also written out inside the SQL strings of createTable and dropTable,
     * so a rename must touch all three places.
     */
    public static final String TABLENAME = "USER_ENVIRONMENT";

    /**
     * Properties of entity UserEnvironment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (fourth argument true) and is typed as primitive long, so
         * the entity's key can never be null; the other four properties use boxed or reference
         * types and may be null.
         */
        public final static Property UserEnvironmentId = new Property(0, long.class, "userEnvironmentId", true, "USER_ENVIRONMENT_ID");
        public final static Property ClientId = new Property(1, Long.class, "clientId", false, "CLIENT_ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property EnvName = new Property(3, String.class, "envName", false, "ENV_NAME");
        public final static Property EnvValue = new Property(4, String.class, "envValue", false, "ENV_VALUE");
    }


    public UserEnvironmentDao(DaoConfig config) {
        super(config);
    }

    /**
     * This variant also hands the DaoSession to the base class.
     */
    public UserEnvironmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains "IF NOT EXISTS ", so calling it when the table
        // already exists does nothing instead of failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENVIRONMENT\" (" +
                "\"USER_ENVIRONMENT_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: userEnvironmentId
                "\"CLIENT_ID\" INTEGER," + // 1: clientId
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"ENV_NAME\" TEXT," + // 3: envName
                "\"ENV_VALUE\" TEXT);"); // 4: envValue
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENVIRONMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEnvironment entity) {
        // Bindings are cleared first because the statement may be reused; otherwise a null field,
        // which is skipped below, would keep the previous entity's value instead of becoming SQL
        // NULL.
        stmt.clearBindings();
        // Bind indexes are 1-based, so each is one above the property ordinal: userEnvironmentId,
        // ordinal 0, binds at index 1, and envValue, ordinal 4, binds at 5.
        stmt.bindLong(1, entity.getUserEnvironmentId());
 
        Long clientId = entity.getClientId();
        // A null boxed field is not bound at all, and after clearBindings that leaves the column
        // as NULL.
        if (clientId != null) {
            stmt.bindLong(2, clientId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String envName = entity.getEnvName();
        if (envName != null) {
            stmt.bindString(4, envName);
        }
 
        String envValue = entity.getEnvValue();
        if (envValue != null) {
            stmt.bindString(5, envValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEnvironment entity) {
        // This overload takes the raw Android SQLiteStatement but must bind the same values at the
        // same indexes as the DatabaseStatement version above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserEnvironmentId());
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(2, clientId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String envName = entity.getEnvName();
        if (envName != null) {
            stmt.bindString(4, envName);
        }
 
        String envValue = entity.getEnvValue();
        if (envValue != null) {
            stmt.bindString(5, envValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. offset lets the entity start later in a
        // wider cursor: with offset 3, the key is read from column 3 and envValue from column 7.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserEnvironment readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull before reading, so an SQL NULL becomes Java
        // null rather than whatever getLong or getString would return for it.
        UserEnvironment entity = new UserEnvironment(
            cursor.getLong(offset + 0), // userEnvironmentId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // clientId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // envName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // envValue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserEnvironment entity, int offset) {
        // Refills an existing entity in place, using the same column positions and null handling
        // as the constructing overload.
        entity.setUserEnvironmentId(cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEnvName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnvValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserEnvironment entity, long rowId) {
        // The row id returned by the insert is written into the entity as its key and also
        // returned.
        entity.setUserEnvironmentId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserEnvironment entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUserEnvironmentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserEnvironment entity) {
        // Every call throws, so callers must not use hasKey on this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that existing entities of this type may be updated.
        return true;
    }

}
