/*
 * Adds extra styling to private-chat voice messages after the base adapter binds a row. The bubble
 * layout is aligned by message direction and keeps a 45dp gap on the far side. The image width is
 * capped once layout is done. A transcript row appears only after non-empty text loads. View
 * lookups are cached in a ViewHolder stored as a view tag, so each recycled row searches its views
 * once.
 */
package com.quadanix.mobileservice.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quadanix.mobileservice.common.VoiceTextLoader
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.ProviderContainerView
import io.rong.imkit.widget.adapter.MessageListAdapter
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.VoiceMessage
import io.rong.mykit.R

class VoiceMessageAdapter(context: Context) : MessageListAdapter(context) {

    override fun bindView(v: View, position: Int, data: UIMessage?) {
        super.bindView(v, position, data)
        if (data == null) return
        if (data.conversationType !== Conversation.ConversationType.PRIVATE) return
        if (data.content !is VoiceMessage) return

        // Reuses the holder cached under rc_wrapper; the ViewHolder constructor stores itself
        // there, so listeners are attached once per view.
        var holder: ViewHolder = if (v.getTag(R.id.rc_wrapper) == null) ViewHolder(v) else v.getTag(R.id.rc_wrapper) as ViewHolder

        // Throws ClassCastException if the inflated provider view is not a LinearLayout; margins
        // change only when its params are margin params.
        val layout = holder.content.currentInflateView as LinearLayout
        val params = layout.layoutParams as? ViewGroup.MarginLayoutParams
        // Sent messages sit at the end with 45dp free on the left, received ones at the start with
        // 45dp on the right; any other direction keeps the previous gravity and margins.
        if (data.messageDirection == Message.MessageDirection.SEND) {
            layout.gravity = Gravity.END
            params?.leftMargin = com.blankj.utilcode.util.SizeUtils.dp2px(45f)
            params?.rightMargin = 0
        } else if (data.messageDirection == Message.MessageDirection.RECEIVE) {
            layout.gravity = Gravity.START
            params?.rightMargin = com.blankj.utilcode.util.SizeUtils.dp2px(45f)
            params?.leftMargin = 0
        }

        // keep the image no wider than its parent's content area
        holder.image.post(ContentWidthFitter(holder))
        // set converted text
        val container = holder.container
        // Hidden first because rows are recycled, so a previous message's transcript row is never
        // left showing for this one.
        container.visibility = View.GONE
        // The callback only ever makes the row visible; null or empty text leaves it hidden.
        VoiceTextLoader.loadVoiceText(data.message, holder.voiceToText) { text: String? ->
            if (text != null && text.length > 0) {
                container.visibility = View.VISIBLE
            }
        }
    }

    class ViewHolder {
        val container: ViewGroup
        val content: ProviderContainerView
        val voiceToText: TextView
        val image: ImageView

        constructor(v: View) {
            // Each lookup uses !!, so a row layout missing any of these ids throws
            // NullPointerException.
            container = v.findViewById(R.id.rc_container_layout)!!
            voiceToText = v.findViewById(R.id.voice2text)!!
            content = v.findViewById(R.id.rc_content)!!
            image = v.findViewById(R.id.rc_img)!!
            v.setTag(R.id.rc_wrapper, this)

            voiceToText.addTextChangedListener(CommaStripWatcher(this))
            voiceToText.setOnClickListener(NoOpClickListener.instance)
        }
    }
}
