/*
 * Maps audio focus changes onto a playback Completable. The four gain cases pass a
 * StartPlaybackAction to RxAudioKt.invokeIfActive, and the two transient loss cases pass a
 * PausePlaybackAction; a permanent loss completes the emitter. The emitter and player sit in
 * package-private fields, and each action object receives this handler.
 */
package com.quadanix.library.rxaudio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import io.reactivex.CompletableEmitter;

/**
 * Forwards audio focus changes to the playback emitter.
 */
final class AudioFocusChangeHandler implements AudioManager.OnAudioFocusChangeListener {

    final CompletableEmitter emitter;

    final MediaPlayer player;

    AudioFocusChangeHandler(CompletableEmitter emitter, MediaPlayer player) {
        this.emitter = emitter;
        this.player = player;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_NONE:
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                RxAudioKt.invokeIfActive(emitter, new StartPlaybackAction(this));
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Permanent loss ends the stream directly; no action object is created and the
                // player is not touched here.
                emitter.onComplete();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                RxAudioKt.invokeIfActive(emitter, new PausePlaybackAction(this));
                break;
            default:
                break;
        }
    }
}
