// Stand-in for ExoPlayer's ExoPlaybackException: the playback error type the listener receives.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
