/*
 * Emitter action that starts or resumes the focus handler's player, and skips the call when it is
 * already playing.
 */
package com.quadanix.library.rxaudio

import io.reactivex.CompletableEmitter

internal class StartPlaybackAction(private val focus: AudioFocusChangeHandler) : (CompletableEmitter) -> Unit {

    override fun invoke(emitter: CompletableEmitter) {

        focus.player
                .takeIf { player ->
                    !player.isPlaying
                }?.start()
    }

}
