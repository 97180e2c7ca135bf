/*
 * Fills a TextView with the transcript of a voice message by trying the in-memory cache, then the
 * local database, then speech recognition of the audio file. The view's tag holds the message id
 * it was last bound to, and the writers check it, so a late result for an older message is
 * dropped. The cache is filled in the background from stored transcripts when the object is first
 * used, and each later hit from the database or from recognition is added to it.
 */
package com.quadanix.mobileservice.common

import android.util.LruCache
import android.widget.TextView
import com.quadanix.mobileservice.helper.Voice2TextQuery
import com.quadanix.mobileservice.util.rx.RxTransformers
import speech.asr.SpeechAsr
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.model.Message
import io.rong.message.VoiceMessage

/**
 * 检测是否存在本地语音文字
 *
 * 使用RxJava完成语音文字的加载
 */
object VoiceTextLoader {
  /**
   * Holds up to 500 transcripts; past that, the least recently used is dropped.
   */
  val cache = LruCache<Int, String?>(500)

  init {
    Observable.fromCallable(Voice2TextListSource.INSTANCE)
      .flatMap(VoiceListMapper)
      // 异步写入缓存
      .subscribeOn(Schedulers.io())
      .subscribe(VoiceCacheWriter)
  }

  private fun showText(
    messageId: Int,
    text: String,
    view: TextView,
    callback: ((String?) -> Unit)?
  ) {
    if (view.tag == messageId) {
      view.text = text
      callback?.invoke(text)
    }
  }

  /**
   * 从数据库加载语音字
   */
  private fun queryDb(message: Message, view: TextView, callback: ((String?) -> Unit)?): Boolean {
    // 本地数据库查询完整对象
    val query = message.messageId.let { Voice2TextQuery.queryVoice2Text(message) }
    return if (query != null) {
      showText(message.messageId, query.text, view, callback)
      cache.put(message.messageId, query.text)
      true
    } else {
      false
    }
  }

  private fun checkCache(message: Message, view: TextView, callback: ((String?) -> Unit)?) {
    val messageId = message.messageId
    view.tag = messageId
    // Clears the previous message's text before the lookups, which may finish later.
    view.text = null
    // 检查缓存
    val text = cache.get(messageId)
    // A null or empty cached value counts as a miss.
    if (text != null && text.isNotEmpty()) {
      // 从缓存文字恢复
      showText(messageId, text, view, callback)
      return
    }

    if (queryDb(message, view, callback)) {
      return
    }
    // 识别语音文件
    val content = message.content
    if (content is VoiceMessage) {
      val uri = content.uri
      if (uri != null) {
        val observable = SpeechAsr.recognizeUri(uri).compose(RxTransformers.applyDefault())
        // 通过订阅事件来加载语音
        observable.subscribe(
          VoiceTextConsumer(view, messageId, callback),
          FunctionConsumer(StackTracePrinter::printStackTrace)
        )
      }
    }
  }

  @JvmStatic
  fun loadVoiceText(message: Message, textView: TextView, callback: ((String?) -> Unit)?) {
    // 检查消息类型是否正确
    if (message.content is VoiceMessage) {
      checkCache(message, textView, callback)
    }
  }
}
