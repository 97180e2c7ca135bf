/*
 * Emitter action that pauses the focus handler's player, and skips the call when it is not
 * playing.
 */
package com.quadanix.library.rxaudio

import io.reactivex.CompletableEmitter

internal class PausePlaybackAction(private val focus: AudioFocusChangeHandler) : (CompletableEmitter) -> Unit {

    override fun invoke(emitter: CompletableEmitter) {

        focus.player
                .takeIf { it.isPlaying }?.pause()
    }
}
