/*
 * Holds one greenDAO session for a database named after the signed-in user's id.
 * AccountManager.login sets the name, and getDaoSession opens the session lazily. If no name is
 * set yet, for example after a process restart, getDaoSession recovers it from the stored "id"
 * preference.
 */
package com.quadanix.mobileservice.common;

import android.text.TextUtils;
import android.util.Log;

import com.quadanix.mobileservice.App;
import com.quadanix.mobileservice.db.greendao.DaoMaster;
import com.quadanix.mobileservice.db.greendao.DaoSession;

public class DaoManager {
    private static String dbName;
    private static DaoSession daoSession;

    public static synchronized DaoSession getDaoSession() {
        // 如果数据库未初始化
        if (!isDbReady()) {
            // 获取本地登录用户id
            String id = AccountManager.getPref("id");
            // 关闭数据库
            closeSession();
            // 初始化db
            setDbName(id);
        }

        // Reached when no name was set and no "id" is stored, that is, when no user has signed in.
        if (TextUtils.isEmpty(dbName)) {
            throw new IllegalStateException("greenDao not init");
        }

        if (daoSession == null) {
            daoSession = DaoMaster.newDevSession(App.getInstance().getApplicationContext(), dbName);
        }

        return daoSession;
    }

    public static synchronized void setDbName(String name) {
        // Another user's name closes the open session, so each user keeps to their own database.
        if (!TextUtils.equals(dbName, name)) {
            closeSession();
            dbName = name;
        }

    }

    public static boolean isDbReady() {
        return !TextUtils.isEmpty(dbName);
    }

    private static synchronized void closeSession() {
        // Clearing the name together with the session makes isDbReady false until setDbName runs
        // again.
        dbName = null;

        if (daoSession != null) {
            try {
                daoSession.getDatabase().close();
            } catch (Exception e) {
                Log.e("GreenDao", "destroy: ", e);
            }
            daoSession = null;

        }
    }
}
