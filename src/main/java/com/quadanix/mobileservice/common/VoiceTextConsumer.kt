package com.quadanix.mobileservice.common

import android.widget.TextView
import com.quadanix.mobileservice.bean.Voice2Text
import com.quadanix.mobileservice.helper.Voice2TextQuery
import speech.asr.SpeechAsr
import io.reactivex.functions.Consumer

// 将文本写到textView上，同时进行缓存，便于加载
internal class VoiceTextConsumer(
    private val view: TextView,
    private val messageId: Int,
    private val callback: ((String?) -> Unit)?
) :
    Consumer<SpeechAsr.AsrResult> {
    override fun accept(result: SpeechAsr.AsrResult) {
        // Only results where errNo is 0 go further.
        val success = if (result.errNo == 0) result else null
        // The view may have been rebound to another message since the request began. In that case
        // nothing is shown, cached or saved.
        val matched = success?.takeIf { view.tag == messageId }
        // Uses the first entry of words. A null or empty words is skipped.
        matched?.takeIf { (result.words?.size ?: 0) > 0 }
            ?.also { r ->
                val text = r.words?.get(0)
                // 将文本写到textView上
                view.text = text
                callback?.invoke(text)
                // 写入缓存便于下次加载
                VoiceTextLoader.cache.put(messageId, text)
                // 写入文字到数据库
                Voice2TextQuery.save(Voice2Text(messageId, text))
            }
    }

}
