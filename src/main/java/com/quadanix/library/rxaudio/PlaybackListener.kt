/*
 * Routes MediaPlayer completion and error callbacks to one Completable emitter; each callback
 * releases the player first, then completes the emitter or signals a PlayerException carrying what
 * and extra.
 */
package com.quadanix.library.rxaudio

import android.media.MediaPlayer
import io.reactivex.CompletableEmitter

/**
 * 使用一个类实现两个回调
 */
internal class PlaybackListener(private val emitter: CompletableEmitter) :
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * 完成
     * @param[mp] 此时[mp]可能为null
     */
    override fun onCompletion(mp: MediaPlayer?) {
        mp?.release()
        emitter.onComplete()
    }

    /**
     *
     * @param[mp] 此时[mp]可能为null
     * @param[what] 错误类型
     * @param[extra] 错误码
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        mp?.release()
        emitter.onError(PlayerException(mp, what, extra))
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and emit a second terminal event.
        return true
    }
}
