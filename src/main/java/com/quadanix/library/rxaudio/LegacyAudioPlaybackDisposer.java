/*
 * Cleanup for playback whose focus was requested with a listener: cancel releases the MediaPlayer,
 * then abandons focus using that listener.
 */
package com.quadanix.library.rxaudio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import io.reactivex.functions.Cancellable;

/**
 * Releases the player and abandons audio focus held by a focus listener when cancelled.
 */
final class LegacyAudioPlaybackDisposer implements Cancellable {

    final MediaPlayer player;

    final AudioManager audioManager;

    final AudioManager.OnAudioFocusChangeListener focusListener;

    LegacyAudioPlaybackDisposer(MediaPlayer player, AudioManager audioManager, AudioManager.OnAudioFocusChangeListener focusListener) {
        this.player = player;
        this.audioManager = audioManager;
        this.focusListener = focusListener;
    }

    @Override
    public final void cancel() {
        player.release();
        // abandonAudioFocus matches by listener, so this must be the same instance that was used
        // when focus was requested, or focus is not dropped.
        audioManager.abandonAudioFocus(focusListener);
    }
}
