package com.quadanix.mobileservice.common;

import android.content.Context;
import android.os.Bundle;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 打开单聊会话页面
 */
public class ChatNavigator {

    /**
     * Opens the private conversation with targetId under the given title; extras reach the
     * conversation screen as its intent's extras.
     */
    public static void startConversation(Context context, String targetId, String title, Bundle extras) {
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title, extras);
    }
}
