/*
 * Swaps the conversation screen's message list adapter for a VoiceMessageAdapter by overriding the
 * adapter hook of the RongCloud IMKit ConversationFragment.
 */
package com.quadanix.mobileservice.ui.fragment

import android.content.Context
import com.quadanix.mobileservice.adapter.VoiceMessageAdapter
import io.rong.imkit.fragment.ConversationFragment
import io.rong.imkit.widget.adapter.MessageListAdapter

class ServiceConversationFragment : ConversationFragment() {

    override fun onResolveAdapter(context: Context): MessageListAdapter {
        return VoiceMessageAdapter(context)
    }

}
