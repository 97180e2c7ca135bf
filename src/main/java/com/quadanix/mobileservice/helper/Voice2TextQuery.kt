/*
 * Stores and looks up voice-message transcripts in a greenDAO table keyed by message id. It offers
 * extension functions plus an object for Java callers. Each query is rebuilt and bound to the
 * calling thread with forCurrentThread.
 */
package com.quadanix.mobileservice.helper

import com.quadanix.mobileservice.bean.Voice2Text
import com.quadanix.mobileservice.common.AppDaoManager
import com.quadanix.mobileservice.db.greendao.Voice2TextDao
import io.rong.imlib.model.Message

fun Message.queryVoice2Text(): Voice2Text? {
    return AppDaoManager.daoSession.voice2TextDao.queryBuilder().run {
        where(Voice2TextDao.Properties.MessageId.eq(this@queryVoice2Text.messageId))
        // unique() returns null when no row matches and throws if more than one shares the id.
        build().forCurrentThread().unique()
    }
}

val voice2TextAll: List<Voice2Text>
get() = AppDaoManager.daoSession.voice2TextDao.queryBuilder().build().forCurrentThread().list()

fun Voice2Text.save() {
    AppDaoManager.daoSession.let {
        // A matching row makes this save a no-op, so saving the same message again never replaces
        // its stored text.
        val count = it.voice2TextDao.queryBuilder().run {
            where(Voice2TextDao.Properties.MessageId.eq(this@save.messageId))
            buildCount().forCurrentThread().count()
        }
        // only store the entry when none exists yet for this message
        if (count <= 0) {
            it.insert(this)
        }
    }
}

object Voice2TextQuery {
    @JvmStatic
    fun save(voice2Text: Voice2Text) = voice2Text.save()

    @JvmStatic
    fun queryVoice2Text(message: Message) = message.queryVoice2Text()

    @JvmStatic
    fun listAll() = voice2TextAll
}
