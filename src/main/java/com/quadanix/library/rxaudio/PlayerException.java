package com.quadanix.library.rxaudio;

import android.media.MediaPlayer;

/**
 * A MediaPlayer error reported through OnErrorListener, with its what and extra codes.
 */
public final class PlayerException extends Exception {

    public PlayerException(MediaPlayer player, int what, int extra) {
        super("MediaPlayer error: what=" + what + ", extra=" + extra);
    }
}
