/*
 * Sets up the app's greenDAO schema at version 1033. It creates or drops every table, registers
 * one DAO class per table with the base class, and hands out DaoSession objects that share its
 * database and DAO configs. OpenHelper creates all tables when the database is first made.
 * DevOpenHelper handles an older stored version by dropping every table and creating it again, so
 * stored rows are lost. The table list appears three times, in createAllTables, dropAllTables and
 * the constructor, so a new DAO has to be added to all three.
 */
package com.dalsaren.humanos.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1033): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to the base class and to the open helpers. Opening a database stored
     * with an older version triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1033;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MasDailyDataDao.createTable(db, ifNotExists);
        MasExpenseTypeDao.createTable(db, ifNotExists);
        MasLeaveTypeDao.createTable(db, ifNotExists);
        MasLocationDao.createTable(db, ifNotExists);
        MasProjectDao.createTable(db, ifNotExists);
        MasWorkPositionDao.createTable(db, ifNotExists);
        MasBeaconDao.createTable(db, ifNotExists);
        HolidayDao.createTable(db, ifNotExists);
        TimeControlDao.createTable(db, ifNotExists);
        LeaveDao.createTable(db, ifNotExists);
        JobPhotoDao.createTable(db, ifNotExists);
        JobSignDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
        UserEnvironmentDao.createTable(db, ifNotExists);
        TaskUserAssignmentDao.createTable(db, ifNotExists);
        AttendancePhotoDao.createTable(db, ifNotExists);
        RequestAttendanceDao.createTable(db, ifNotExists);
        JobDao.createTable(db, ifNotExists);
        ContactDetailDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Passing ifExists true, as DevOpenHelper does, lets this run on a database where some
        // tables are missing.
        MasDailyDataDao.dropTable(db, ifExists);
        MasExpenseTypeDao.dropTable(db, ifExists);
        MasLeaveTypeDao.dropTable(db, ifExists);
        MasLocationDao.dropTable(db, ifExists);
        MasProjectDao.dropTable(db, ifExists);
        MasWorkPositionDao.dropTable(db, ifExists);
        MasBeaconDao.dropTable(db, ifExists);
        HolidayDao.dropTable(db, ifExists);
        TimeControlDao.dropTable(db, ifExists);
        LeaveDao.dropTable(db, ifExists);
        JobPhotoDao.dropTable(db, ifExists);
        JobSignDao.dropTable(db, ifExists);
        NotificationDao.dropTable(db, ifExists);
        UserEnvironmentDao.dropTable(db, ifExists);
        TaskUserAssignmentDao.dropTable(db, ifExists);
        AttendancePhotoDao.dropTable(db, ifExists);
        RequestAttendanceDao.dropTable(db, ifExists);
        JobDao.dropTable(db, ifExists);
        ContactDetailDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens or creates the named database through DevOpenHelper, so an older version on disk
        // is wiped by onUpgrade before the session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase so the rest of the class
     * works against the Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registerDaoClass call adds a DaoConfig for that DAO to daoConfigMap, which every
        // session created below receives.
        registerDaoClass(MasDailyDataDao.class);
        registerDaoClass(MasExpenseTypeDao.class);
        registerDaoClass(MasLeaveTypeDao.class);
        registerDaoClass(MasLocationDao.class);
        registerDaoClass(MasProjectDao.class);
        registerDaoClass(MasWorkPositionDao.class);
        registerDaoClass(MasBeaconDao.class);
        registerDaoClass(HolidayDao.class);
        registerDaoClass(TimeControlDao.class);
        registerDaoClass(LeaveDao.class);
        registerDaoClass(JobPhotoDao.class);
        registerDaoClass(JobSignDao.class);
        registerDaoClass(NotificationDao.class);
        registerDaoClass(UserEnvironmentDao.class);
        registerDaoClass(TaskUserAssignmentDao.class);
        registerDaoClass(AttendancePhotoDao.class);
        registerDaoClass(RequestAttendanceDao.class);
        registerDaoClass(JobDao.class);
        registerDaoClass(ContactDetailDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // With the Session identity scope, loading the same key twice in one session returns the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to get a
        // fresh object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes ifNotExists false because onCreate runs on a new, empty database, and
            // DevOpenHelper calls it only after dropping every table.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Runs for any older stored version, whatever oldVersion is. For example, going from
            // 1032 to 1033 keeps no rows.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Builds the schema again through the same path a new database uses.
            onCreate(db);
        }
    }

}
