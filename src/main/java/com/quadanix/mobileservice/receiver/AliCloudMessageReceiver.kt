/*
 * Receives pushes from the Alibaba Cloud push SDK and turns selected JSON payloads into local
 * broadcasts, chat conversation cleanup or SOS service starts. Notifications and opened
 * notifications carry extras, while pass-through messages carry a JSON string body. Each handler
 * reads "action", and for some actions "type", from that JSON and dispatches on them in when
 * blocks. Payloads with unlisted actions are ignored. The notification and notification-opened
 * paths share startSosService to launch the accept-side SOS service.
 */
package com.quadanix.mobileservice.receiver

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.blankj.utilcode.util.Utils
import com.quadanix.mobileservice.json.GsonProvider
import com.quadanix.mobileservice.sos.accept.service.SOSService
import com.quadanix.mobileservice.sos.data.SOSRecord
import com.quadanix.mobileservice.util.rx.RxRongIMClient

import io.rong.imlib.model.Conversation

import org.json.JSONException
import org.json.JSONObject

class AliCloudMessageReceiver : MessageReceiver() {

    /**
     * 处理通知
     */
    override fun onNotification(context: Context, title: String?, summary: String?, extraMap: Map<String, String>?) {
        Log.e(TAG, "Receive notification, title: $title, summary: $summary, extraMap: $extraMap")
        extraMap?.apply {
            // An empty extras map returns before any JSON is built.
            if (isEmpty()) return
            // Builds the JSONObject from the map, so each extra becomes a key that optString can
            // read.
            val jsonObject = JSONObject(this)
            val type = jsonObject.optString("type")
            val action = jsonObject.optString("action")
            when (action) {
                "com.quadanix.mobileservice.updateCommunityStatus" -> // 广播社区状态
                    LocalBroadcastManager.getInstance(context).apply {
                        val intent = Intent(action)
                        intent.putExtra("data", jsonObject.optString("status"))
                        sendBroadcast(intent)
                    }
                "com.quadanix.mobileservice.notifyServiceOrderComplete",
                "com.quadanix.mobileprovider.notifyServiceOrderComplete" -> {
                    // 清除融云会话信息
                    val otherId: String? = jsonObject.optString("otherPerson")
                    // Both completion actions do the same work. They send a local broadcast
                    // carrying the other party's id, then clear and remove the private Rong IM
                    // conversation keyed by that id.
                    otherId?.apply {
                        LocalBroadcastManager.getInstance(context).apply {
                            val intent = Intent(action)
                            intent.putExtra("otherPerson", otherId)
                            sendBroadcast(intent)
                        }
                        // The removal runs on the io scheduler. Success is ignored and errors are
                        // only printed, so a failed cleanup never reaches this receiver.
                        RxRongIMClient.clearAndRemoveConversation(Conversation.ConversationType.PRIVATE, this)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), { it.printStackTrace() })
                    }
                }
                "com.quadanix.mobileapp.push" -> when (type) {
                    "sos" -> jsonObject.optString("sos")
                        ?.apply { startSosService(context, this) }
                }
            }
        }
    }

    /**
     * 处理透传消息
     */
    override fun onMessage(context: Context?, message: CPushMessage?) {
        Log.d(TAG, "onMessage, messageId: ${message?.messageId}, title: ${message?.title}, content:${message?.content}, traceInfo:${message?.traceInfo}")
        message?.content?.also {
            val jsonObject: JSONObject
            try {
                // If the content does not parse as JSON, the message is dropped silently, with no
                // stack trace.
                jsonObject = JSONObject(it)
            } catch (e: JSONException) {
                return
            }
            val type = jsonObject.optString("type")
            val action = jsonObject.optString("action")
            // Falls back to the application from Utils when the SDK passes a null context.
            val toContext = context?.applicationContext ?: Utils.getApp()
            when (action) {
                // 取消SOS通知
                "quadanix.smallapple.action.sosClose", "com.quadanix.mobileapp.sosClose" -> when (type) {
                    "sosClose" -> jsonObject.optString("sos")?.let {
                        // If the record JSON fails to deserialize, the trace is printed and the
                        // result is null, which skips both close paths below.
                        val sos: SOSRecord? = try {
                            GsonProvider.getGson().fromJson(it, SOSRecord::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        sos?.apply {
                            // Rechecks the outer action to choose the close path. The smallapple
                            // action hands off to the client-side SOSService broadcast using only
                            // a context. The mobileapp action sends a local broadcast with the
                            // parsed record under extra_sos_record.
                            when (action) {
                                "quadanix.smallapple.action.sosClose" -> {
                                    com.quadanix.mobileservice.sos.client.service.SOSService.broadcastCloseSos(toContext)
                                }
                                "com.quadanix.mobileapp.sosClose" -> {
                                    LocalBroadcastManager.getInstance(context ?: Utils.getApp())
                                        .apply {
                                            val intent = Intent("com.quadanix.mobileapp.sosClose")
                                            intent.putExtra("extra_sos_record", sos)
                                            sendBroadcast(intent)
                                        }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 处理通知被打开
     */
    override fun onNotificationOpened(context: Context, title: String?, summary: String?, extraMap: String?) {
        Log.d(TAG, "onNotificationOpened, title: $title, summary: $summary, extraMap:$extraMap")
        // Unlike in onNotification, the extras arrive here as one JSON string. Null or empty input
        // returns before parsing, and a parse failure prints the trace and returns.
        if (extraMap == null || extraMap.isEmpty()) return
        val jsonObject = try {
            JSONObject(extraMap)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        val type = jsonObject.optString("type")
        // Only the push action with type "sos" is handled on open, and it starts the same service
        // as the notification path.
        when (jsonObject.optString("action")) {
            "com.quadanix.mobileapp.push" -> when (type) {
                "sos" -> jsonObject.optString("sos")
                    ?.apply { startSosService(context, this) }
            }
        }
    }

    companion object {
        private const val TAG = "AliCloudMessageReceiver"

        /**
         * This starts the accept-side SOSService, not the client one used for closing. The JSON
         * is parsed into the SOSRecord extra.
         */
        private fun startSosService(context: Context?, recordJson: String) {
            // Uses the same context fallback as onMessage, so a null context still yields a usable
            // one for starting the service.
            val toContext = context?.applicationContext ?: Utils.getApp()
            val intent = Intent(toContext, SOSService::class.java)
            intent.putExtra("extra_sos_record", GsonProvider.getGson().fromJson(recordJson, SOSRecord::class.java))
            toContext.startService(intent)
        }
    }
}
