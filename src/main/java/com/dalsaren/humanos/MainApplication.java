/*
 * Holds the single DaoMaster and DaoSession for the process, built in onCreate before any activity
 * starts. Callers reach the shared session through the getters, which return null until onCreate
 * has run.
 */
package com.dalsaren.humanos;

import android.app.Application;

import com.dalsaren.humanos.databases.DaoMaster;
import com.dalsaren.humanos.databases.DaoSession;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomOpenHelper;
import com.google.firebase.FirebaseApp;

/**
 * Sets up Contextor and Firebase, and opens the local greenDAO database once per process.
 */
public class MainApplication extends Application {
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Contextor is initialised first, before Firebase and the database, so both steps come
        // after it.
        Contextor.getInstance().init(this);
        FirebaseApp.initializeApp(this);
        // getWritableDb opens or creates the database file named humanos-db synchronously, during
        // application startup.
        daoMaster = new DaoMaster(new CustomOpenHelper(this, "humanos-db").getWritableDb());
        // One session is made here and handed to every caller of getDaoSession.
        daoSession = daoMaster.newSession();
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
