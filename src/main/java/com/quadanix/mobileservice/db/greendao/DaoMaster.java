/*
 * Sets up the greenDAO schema for the Voice2Text and PersonInfo tables and hands out sessions over
 * it. createAllTables and dropAllTables run each DAO's static DDL, and the open helpers call them
 * when Android creates or upgrades the database file. The constructor registers both DAO classes
 * so newSession can build a DaoSession from their configs. newDevSession chains the steps: open a
 * writable database through UpgradeOpenHelper, wrap it in a DaoMaster, then return a session.
 */
package com.quadanix.mobileservice.db.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the base master; raising it sends a file made at an older
     * version through onUpgrade, so a version 1 file opened now runs onUpgrade(db, 1, 2).
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        Voice2TextDao.createTable(db, ifNotExists);
        PersonInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        Voice2TextDao.dropTable(db, ifExists);
        PersonInfoDao.dropTable(db, ifExists);
    }
    
    public static DaoSession newDevSession (Context context, String name)
    {
        // Each call builds a new helper and DaoMaster, and with UpgradeOpenHelper a version change
        // empties both tables on open.
        UpgradeOpenHelper helper = new UpgradeOpenHelper(context, name);
        Database database = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(database);
        return daoMaster.newSession();
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because both callers arrive with the tables absent: a new database, or
            // onUpgrade after dropAllTables.
            createAllTables(db, false);
        }
    }

    /** Keeps the existing tables and their rows when the schema version changes. */
    public static class CreateOpenHelper extends OpenHelper {
        public CreateOpenHelper(Context context, String name) {
            super(context, name);
        }
    }

    /** Drops and recreates all tables when the schema version changes. */
    public static class UpgradeOpenHelper extends OpenHelper {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drop with IF EXISTS first so a missing table does not fail, then recreate through
            // onCreate(db) above.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which DaoSession reads by DAO class; an unregistered
        // DAO would leave that lookup null and the session constructor would throw.
        registerDaoClass(Voice2TextDao.class);
        registerDaoClass(PersonInfoDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
