package com.quadanix.mobileservice.common

import android.widget.TextView
import com.quadanix.mobileservice.bean.Voice2Text
import com.quadanix.mobileservice.helper.Voice2TextQuery
import speech.asr.a_2
import io.reactivex.functions.Consumer

// 将文本写到textView上，同时进行缓存，便于加载
internal class VoiceTextConsumer(
    private val view: TextView,
    private val messageId: Int,
    private val callback: ((String?) -> Unit)?
) :
    Consumer<a_2.a_3> {
    override fun accept(result: a_2.a_3) {
        // Only results where a() is 0 go further.
        val success = if (result.a() == 0) result else null
        // The view may have been rebound to another message since the request began. In that case
        // nothing is shown, cached or saved.
        val matched = success?.takeIf { view.tag == messageId }
        // Uses the first entry of b(). A null or empty b() is skipped.
        matched?.takeIf { (result.b()?.size ?: 0) > 0 }
            ?.also { r ->
                val text = r.b()?.get(0)
                // 将文本写到textView上
                view.text = text
                callback?.invoke(text)
                // 写入缓存便于下次加载
                VoiceTextLoader2.cache.put(messageId, text)
                // 写入文字到数据库
                Voice2TextQuery.save(Voice2Text(messageId, text))
            }
    }

}
