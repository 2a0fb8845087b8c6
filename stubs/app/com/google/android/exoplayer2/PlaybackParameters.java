// Stand-in for ExoPlayer's PlaybackParameters: a type named by Player.EventListener.
package com.google.android.exoplayer2;

/**
 * Holds no speed or pitch, unlike ExoPlayer's.
 */
public final class PlaybackParameters {
}
