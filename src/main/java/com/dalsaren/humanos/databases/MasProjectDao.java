/*
 * Maps MasProject objects to the three-column MAS_PROJECT table through greenDAO's AbstractDao,
 * with the project id as the Long key. The static createTable and dropTable methods run the DDL.
 * AbstractDao calls bindValues to fill statements, readKey and readEntity to rebuild objects from
 * cursor rows, and updateKeyAfterInsert and getKey to handle the id. Property ordinal N is cursor
 * column offset+N and statement parameter N+1, so a column change must be made in all these
 * places.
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
 * DAO for table "MAS_PROJECT".
*/
public class MasProjectDao extends AbstractDao<MasProject, Long> {

    public static final String TABLENAME = "MAS_PROJECT";

    /**
     * Properties of entity MasProject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks the id as the primary key; the other two properties are nullable
         * text columns.
         */
        public final static Property ProjectId = new Property(0, long.class, "projectId", true, "PROJECT_ID");
        public final static Property ProjectName = new Property(1, String.class, "projectName", false, "PROJECT_NAME");
        public final static Property IconFileName = new Property(2, String.class, "iconFileName", false, "ICON_FILE_NAME");
    }


    public MasProjectDao(DaoConfig config) {
        super(config);
    }
    
    public MasProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true gives CREATE TABLE IF NOT EXISTS "MAS_PROJECT" (...), so running it against
        // an existing table raises no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAS_PROJECT\" (" + //
                "\"PROJECT_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: projectId
                "\"PROJECT_NAME\" TEXT," + // 1: projectName
                "\"ICON_FILE_NAME\" TEXT);"); // 2: iconFileName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, execSQL raises an SQL error if the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAS_PROJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MasProject entity) {
        // Clearing first leaves any parameter skipped for a null string as NULL, not a value bound
        // for a previous project.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProjectId());

        String projectName = entity.getProjectName();
        if (projectName != null) {
            // Parameter 2 is ordinal 1 plus one, and a null name leaves it NULL.
            stmt.bindString(2, projectName);
        }

        String iconFileName = entity.getIconFileName();
        if (iconFileName != null) {
            // A null icon file name leaves parameter 3 unbound, so the column is stored as NULL.
            stmt.bindString(3, iconFileName);
        }
    }

    /**
     * Binds exactly like the DatabaseStatement overload above, for a plain Android
     * SQLiteStatement, and the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MasProject entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProjectId());

        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(2, projectName);
        }

        String iconFileName = entity.getIconFileName();
        if (iconFileName != null) {
            stmt.bindString(3, iconFileName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset in the cursor row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public MasProject readEntity(Cursor cursor, int offset) {
        // The arguments follow ordinals 0 to 2. The two text columns check isNull first, so NULL
        // becomes a null field.
        MasProject entity = new MasProject( //
            cursor.getLong(offset + 0), // projectId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // projectName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // iconFileName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MasProject entity, int offset) {
        // Refreshes an existing instance in place, using the same layout as the constructing
        // readEntity.
        entity.setProjectId(cursor.getLong(offset + 0));
        entity.setProjectName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MasProject entity, long rowId) {
        // PROJECT_ID is an INTEGER PRIMARY KEY and thus SQLite's rowid, so copying rowId keeps the
        // object's id equal to its row.
        entity.setProjectId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MasProject entity) {
        // Returns null only for a null entity; an unset primitive id comes back as 0.
        if(entity != null) {
            return entity.getProjectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MasProject entity) {
        // The primitive long id cannot be null, so hasKey always throws for this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run UPDATE statements for projects.
        return true;
    }

}
