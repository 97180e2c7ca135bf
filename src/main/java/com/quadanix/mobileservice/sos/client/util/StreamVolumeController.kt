/*
 * Records the current volume of each given audio stream, raises them all to their maximum, and
 * later puts the recorded values back. On Android M and later, without do-not-disturb policy
 * access, maximizing opens the access settings and acts only when a grant broadcast arrives, while
 * restoring does nothing. Callers need saveVolumes before maximizeVolumes, or restoreVolumes has
 * nothing to apply. The grant listener stays registered until restoreVolumes or the next
 * maximizeVolumes call.
 */
package com.quadanix.mobileservice.sos.client.util

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import androidx.collection.SparseArrayCompat

// 保存指定音频流的音量, 调到最大, 并可恢复
class StreamVolumeController(
    context: Context,
    private val streamTypes: List<Int>
) {
    private val context = context.applicationContext
    private val audioManager = this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val notificationManager = this.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * This is keyed by stream type. Restoring skips any stream with no entry and never clears the
     * entries.
     */
    private val savedVolumes = SparseArrayCompat<Int>()
    private var policyReceiver: BroadcastReceiver? = null

    fun restoreVolumes() {
        // This removes the grant listener that maximizeVolumes registers.
        policyReceiver?.let {
            context.unregisterReceiver(it)
            policyReceiver = null
        }
        val restore = {
            for (stream in streamTypes) {
                val savedVolume = savedVolumes.get(stream) ?: continue
                audioManager.setStreamVolume(stream, savedVolume,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
            }
        }
        // Without access nothing is restored, though the listener is already removed. The saved
        // values stay, so a later call can still apply them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !notificationManager.isNotificationPolicyAccessGranted) {
            return
        }
        restore()
    }

    fun maximizeVolumes() {
        val maximize = {
            for (stream in streamTypes) {
                audioManager.setStreamVolume(stream,
                        audioManager.getStreamMaxVolume(stream), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
            }
        }
        // 没有勿扰权限时先请求授权, 授权后再调整音量
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !notificationManager.isNotificationPolicyAccessGranted) {
            // A listener from an earlier call is replaced, not left registered.
            policyReceiver?.let { context.unregisterReceiver(it) }
            val receiver = object : BroadcastReceiver() {
                // This runs on every policy-access change while registered and maximizes each time
                // access is found granted. A revocation does nothing.
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            notificationManager.isNotificationPolicyAccessGranted) {
                        maximize()
                    }
                }
            }
            context.registerReceiver(receiver,
                    IntentFilter(NotificationManager.ACTION_NOTIFICATION_POLICY_ACCESS_GRANTED_CHANGED))
            context.startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            policyReceiver = receiver
        } else {
            maximize()
        }
    }

    fun saveVolumes() {
        // Each call replaces the earlier snapshot with the volumes at this moment.
        savedVolumes.clear()
        for (stream in streamTypes) {
            savedVolumes.put(stream, audioManager.getStreamVolume(stream))
        }
    }
}
