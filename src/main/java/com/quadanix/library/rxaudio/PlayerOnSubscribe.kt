/*
 * Subscription body for createPlayback: on each subscribe it builds a MediaPlayer for the resource
 * from the application context and passes it to startPlayer, which may receive null if creation
 * failed.
 */
package com.quadanix.library.rxaudio

import android.content.Context
import android.media.MediaPlayer
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class PlayerOnSubscribe(
        private val context: Context,
        private val resId: Int,
        private val requestFocus: Boolean
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {

        val applicationContext = context.applicationContext

        val player = MediaPlayer.create(applicationContext, resId)

        startPlayer(applicationContext, emitter, player, requestFocus)
    }

}
