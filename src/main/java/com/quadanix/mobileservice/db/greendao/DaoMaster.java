package com.quadanix.mobileservice.db.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends org.greenrobot.greendao.b_2 {
    /**
     * Raising this value makes UpgradeOpenHelper drop and recreate every table, discarding all
     * stored PersonInfo and Voice2Text rows.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.a.a_2 db, boolean ifNotExists) {
        // A new DAO must also be added to dropAllTables, the DaoMaster constructor and DaoSession.
        Voice2TextDao.createTable(db, ifNotExists);
        PersonInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.a.a_2 db, boolean ifExists) {
        Voice2TextDao.dropTable(db, ifExists);
        PersonInfoDao.dropTable(db, ifExists);
    }
    
    public static DaoSession createSession (Context context, String name)
    {
        UpgradeOpenHelper helper = new UpgradeOpenHelper(context, name);
        org.greenrobot.greendao.a.a_2 database = helper.a();
        DaoMaster daoMaster = new DaoMaster(database);
        return daoMaster.newSession();
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.a.b_2 {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void a(org.greenrobot.greendao.a.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false omits IF NOT EXISTS, so this fails if a table already exists. It only
            // runs on a fresh database or right after the drop in the upgrade.
            createAllTables(db, false);
        }
    }

    /** Drops and recreates all tables when the schema version changes. */
    public static class UpgradeOpenHelper extends OpenHelper {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void a(org.greenrobot.greendao.a.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drop with IF EXISTS first so a missing table does not fail, then recreate through
            // a(db) above.
            dropAllTables(db, true);
            a(db);
        }
    }

    public DaoMaster(org.greenrobot.greendao.a.a_2 db) {
        super(db, SCHEMA_VERSION);
        a(Voice2TextDao.class);
        a(PersonInfoDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(a, IdentityScopeType.Session, c);
    }

}
