/*
 * Puts each Voice2Text into VoiceTextLoader.cache, keyed by message id, replacing any earlier
 * text.
 */
package com.quadanix.mobileservice.common

import com.quadanix.mobileservice.bean.Voice2Text
import io.reactivex.functions.Consumer

// 执行缓存写入操作
object VoiceCacheWriter : Consumer<Voice2Text> {
  override fun accept(t: Voice2Text) {
    VoiceTextLoader.cache.put(t.messageId, t.text)
  }
}
