/*
 * Exposes playback of an audio resource as a Completable. createPlayback wraps PlayerOnSubscribe
 * on the io scheduler, which calls startPlayer and then playAndListen. playAndListen reports
 * CreateException when no player was built and releases the player if the emitter is already
 * disposed. Otherwise it installs a cancel action, either focus-aware through requestAudioFocus or
 * a plain release, wires PlaybackListener, and starts playback. The cancel action is set before
 * start, so disposal at any later point runs it, while completion and errors come through
 * PlaybackListener.
 */
@file:JvmName("RxAudioKt")

package com.quadanix.library.rxaudio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.schedulers.Schedulers

/**
 *
 * 创建音频播放器创建方法：
 *
 * @param[context] 上下文
 * @param[resId] 音频资源ID
 * @param[requestFocus] 是否抢夺音频焦点
 */
fun Context.createPlayback(resId: Int, requestFocus: Boolean = true): Completable {

    // Each subscription creates and plays a new player, so subscribing twice plays the sound
    // twice.
    return Completable.create(PlayerOnSubscribe(this, resId, requestFocus))
            // 放在独立线程
            .subscribeOn(Schedulers.io())
}

/**
 * Runs action only while the emitter is not disposed and returns null otherwise.
 */
private inline fun CompletableEmitter.invokeIfNotDisposed(action: (CompletableEmitter) -> Unit) =
        takeIf { !isDisposed }?.let(action)

@Suppress("NOTHING_TO_INLINE")
internal inline fun CompletableEmitter.invokeIfActive(crossinline action: (CompletableEmitter) -> Unit) = invokeIfNotDisposed(action)

@Suppress("NOTHING_TO_INLINE")
internal inline fun startPlayer(
        context: Context,
        emitter: CompletableEmitter,
        player: MediaPlayer?,
        requestFocus: Boolean
) {

    playAndListen(context, emitter, player, requestFocus)
}

/**
 * 请求音频焦点
 * @param[context]
 * @param[player]
 * @param[emitter]
 */
private fun requestAudioFocus(context: Context, player: MediaPlayer, emitter: CompletableEmitter) {

    //获取音频管理
    val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    //初始化焦点改变处理器
    val listener = AudioFocusChangeHandler(emitter, player)

    // API 26 and up request focus through an AudioFocusRequest, and the same request object is
    // handed to the disposer.
    val disposable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        //通过焦点请求
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                .setAudioAttributes(AudioAttributes.Builder().build())
                .setOnAudioFocusChangeListener(listener)
                .build()

        audioManager.requestAudioFocus(request)

        AudioPlaybackDisposer(player, audioManager, request)
    } else {
        //这是独占音频焦点
        val focusType: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
        } else {
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        }

        //发起音频焦点请求
        audioManager.requestAudioFocus(listener, AudioManager.USE_DEFAULT_STREAM_TYPE, focusType)

        // The pre-O path keeps the listener, because the old focus API identifies the request by
        // its listener.
        @Suppress("DEPRECATION")
        LegacyAudioPlaybackDisposer(player, audioManager, listener)
    }

    //交给发射器，在取消时执行
    emitter.setCancellable(disposable)
}

/**
 * 播放和监控播放状态
 * @param[context]
 * @param[emitter]
 * @param[player]
 * @param[requestFocus] 是否需要获取音频焦点
 */
private fun playAndListen(context: Context, emitter: CompletableEmitter, player: MediaPlayer?, requestFocus: Boolean) {

    // MediaPlayer.create gives null when the resource cannot be prepared, which ends the stream
    // here with CreateException.
    if (player == null) {
        emitter.onError(CreateException())
        return
    }

    // Disposed before start: no focus request and no playback, and the player is released.
    if (emitter.isDisposed) {
        player.release()
        return
    }

    //音频完成监听
    val listener = PlaybackListener(emitter)

    // With focus requested, requestAudioFocus sets the emitter's cancellable, so only one branch
    // installs it.
    if (requestFocus) {

        @Suppress("DEPRECATION")
        requestAudioFocus(context, player, emitter)
    } else {
        // Without focus, disposing still releases the player.
        emitter.setCancellable { player.release() }
    }

    //设置播放监听
    player.setOnCompletionListener(listener)

    //设置错误监听
    player.setOnErrorListener(listener)

    //开始播放
    player.start()
}
