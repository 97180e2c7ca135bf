/*
 * Context extensions for sending local broadcasts and for getting Observables of local or system
 * broadcasts. The receiver variants wrap LocalReceiverObservable or ReceiverObservable, which
 * register only once subscribed.
 */
@file:JvmName("BroadcastKt")

package com.quadanix.mobileservice.util.rx

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

//发送本地广播
inline fun Context.sendLocalBroadcast(intent: Intent) {
    // The intent reaches only receivers registered with this process's LocalBroadcastManager, not
    // system-wide receivers.
    LocalBroadcastManager.getInstance(
        this
    ).sendBroadcast(intent)
}
//监听本地广播
inline fun Context.localReceiver(filter: IntentFilter) = LocalReceiverObservable.create(
    this,
    filter
)
//监听系统广播
inline fun Context.receiver(action: String) =
    ReceiverObservable.create(
        this,
        IntentFilter(action)
    )
//监听系统广播
inline fun Context.receiver(filter: IntentFilter) =
    ReceiverObservable.create(
        this,
        filter
    )
//监听系统广播
fun Context.receiverForFilter(filter: IntentFilter) = receiver(filter)
