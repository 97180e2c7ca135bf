/*
 * Opens greenDAO sessions over a writable database; the shared session is named after the stored
 * account id and is created once, on first use.
 */
package com.quadanix.mobileservice.common

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.quadanix.mobileservice.db.greendao.AppDbOpenHelper
import com.quadanix.mobileservice.db.greendao.DaoMaster
import com.quadanix.mobileservice.db.greendao.DaoSession

object AppDaoManager {
  /**
   * Lazy, so later changes to the id pref don't reopen it.
   */
  val daoSession: DaoSession by lazy { openDefaultSession() }

  fun openDefaultSession(): DaoSession {
    val dbName = AccountManager.getPref("id") ?: "default_db_name"
    val application = Utils.getApp()
    return openSession(application, dbName)
  }

  fun openSession(context: Context, name: String): DaoSession {
    val daoMaster = DaoMaster(AppDbOpenHelper(context, name).writableDb)
    return daoMaster.newSession()
  }
}
