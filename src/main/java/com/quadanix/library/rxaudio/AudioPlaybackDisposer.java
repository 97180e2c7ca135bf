/*
 * Cleanup for playback that used an AudioFocusRequest: cancel releases the MediaPlayer and then
 * abandons focus with the same request object.
 */
package com.quadanix.library.rxaudio;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;

import io.reactivex.functions.Cancellable;

/**
 * Releases the player and abandons the audio focus request when cancelled.
 */
final class AudioPlaybackDisposer implements Cancellable {

    final MediaPlayer player;

    final AudioManager audioManager;

    final AudioFocusRequest focusRequest;

    AudioPlaybackDisposer(MediaPlayer player, AudioManager audioManager, AudioFocusRequest focusRequest) {
        this.player = player;
        this.audioManager = audioManager;
        this.focusRequest = focusRequest;
    }

    @Override
    public final void cancel() {
        player.release();
        // Takes the request object rather than a listener, the API 26 form;
        // LegacyAudioPlaybackDisposer covers the listener form.
        audioManager.abandonAudioFocusRequest(focusRequest);
    }
}
