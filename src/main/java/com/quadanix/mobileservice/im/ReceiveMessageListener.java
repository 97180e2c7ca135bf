/*
 * Handles every incoming Rong IM message. It first republishes the message as an in-app local
 * broadcast, then uses the conversation type and content class to decide what to return to the IM
 * client. Group, chatroom, discussion and NONE conversations return true, as do four system
 * notification content classes. A contact-removal notice also deletes the private conversation
 * with its sender in the background. Everything else returns false.
 */
package com.quadanix.mobileservice.im;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadanix.mobileservice.App;
import com.quadanix.mobileservice.bean.ReceiveMessage;
import com.quadanix.mobileservice.bean.ntf.RemoveContactNtfData;
import com.quadanix.mobileservice.util.rx.RxRongIMClient;
import com.quadanix.mobileservice.widget.messagecontent.GroupRefreshNtfMessage;
import com.quadanix.mobileservice.widget.messagecontent.RefreshNtfMessage;
import com.quadanix.mobileservice.widget.messagecontent.RemoveContactNtfMessage;
import com.quadanix.mobileservice.widget.messagecontent.SosCallNtfMessage;

import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    /**
     * Wraps the message and its remaining count in a ReceiveMessage, so receivers of
     * "action_receive_message" get both in one extra.
     */
    private void broadcastMessage(Message message, int left) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(App.getInstance());

        Intent intent = new Intent("action_receive_message");
        intent.putExtra("extra_message", new ReceiveMessage(message, left));

        lbm.sendBroadcast(intent);
    }

    @Override
    @SuppressLint("CheckResult")
    public boolean onReceived(Message message, int left) {
        // The broadcast happens before any filtering, so listeners see every message, including
        // ones this method then returns true for.
        broadcastMessage(message, left);

        Conversation.ConversationType type = message.getConversationType();
        if (ConversationType.GROUP.equals(type) ||
                ConversationType.CHATROOM.equals(type) ||
                ConversationType.DISCUSSION.equals(type) ||
                ConversationType.NONE.equals(type)) {
            return true;
        }

        // 是否是系统消息
        if (ConversationType.SYSTEM.equals(type)) {
            MessageContent content = message.getContent();

            if (content instanceof RemoveContactNtfMessage) {
                RemoveContactNtfData removeContactNtfData = ((RemoveContactNtfMessage) content).getRemoveContactNtfData();
                // A null payload skips the cleanup, but the notice still returns true below.
                if (removeContactNtfData != null) {
                    // The removal runs on the io scheduler and is not awaited: its result is
                    // dropped and errors are only printed, which is why CheckResult is suppressed
                    // on this method.
                    String sourceUserId = removeContactNtfData.getSourceUserId();
                    // 删除单聊会话
                    RxRongIMClient.clearAndRemoveConversation(ConversationType.PRIVATE, sourceUserId)
                            .subscribeOn(Schedulers.io())
                            .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
                }
                // 消息被消费了
                return true;
            } else if (content instanceof RefreshNtfMessage) {
                // 消息被消费了
                return true;
            } else if (content instanceof GroupRefreshNtfMessage) {
                // 消息被消费了
                return true;
            } else if (content instanceof SosCallNtfMessage) {
                // 消息被消费了
                return true;
            }
            // A system message with any other content falls through to false.
            return false;
        }

        // Remaining types, such as PRIVATE, also return false.
        return false;
    }
}
