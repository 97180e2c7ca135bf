/*
 * After the inherited upgrade step, creates each greenDAO table that doesn't exist yet; the true
 * flag skips existing ones.
 */
package com.quadanix.mobileservice.db.greendao

import android.content.Context
import org.greenrobot.greendao.database.Database

class AppDbOpenHelper(context: Context, name: String) :
  DaoMaster.CreateOpenHelper(context, name) {

  override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
    super.onUpgrade(db, oldVersion, newVersion)
    // 升级后补建数据表
    DaoMaster.createAllTables(db, true)

  }

}
