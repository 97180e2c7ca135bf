package com.quadanix.mobileservice.helper

import com.quadanix.mobileservice.bean.Voice2Text
import com.quadanix.mobileservice.common.DaoManager2
import com.quadanix.mobileservice.db.greendao.Voice2TextDao
import io.rong.imlib.model.Message

/**
 * Matches on messageId; the result is nullable, so callers must handle no stored text.
 */
fun Message.queryVoice2Text(): Voice2Text? {
    return DaoManager2.daoSession.voice2TextDao.e().run {
        a(Voice2TextDao.Properties.MessageId.a(this@queryVoice2Text.messageId))
        a().b().d() as Voice2Text?
    }
}

val voice2TextAll: List<Voice2Text>
get() = DaoManager2.daoSession.voice2TextDao.e().a().b().c()

/**
 * Keyed by messageId, so saving again for a message that already has an entry leaves that first
 * entry in place.
 */
fun Voice2Text.save() {
    DaoManager2.daoSession.let {
        val l = it.voice2TextDao.e().run {
            a(Voice2TextDao.Properties.MessageId.a(this@save.messageId))
            b().c().b()
        }
        // only store the entry when none exists yet for this message
        if (l <= 0) {
            it.a(this)
        }
    }
}
