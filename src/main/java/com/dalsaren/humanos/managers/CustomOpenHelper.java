package com.dalsaren.humanos.managers;

import android.content.Context;

import com.dalsaren.humanos.databases.DaoMaster;
import com.dalsaren.humanos.databases.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * Opens the local database. On a schema upgrade every table is rebuilt empty and the stored
 * change version is reset, so the next start loads all data from the server again.
 */
public class CustomOpenHelper extends DaoMaster.OpenHelper {

    public CustomOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
        PreferenceManager.getInstance().setLocalDBChangedVersion(0);
    }

    public static void deleteAll(DaoSession session) {
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            dao.deleteAll();
        }
    }
}
