// Stand-in for ExoPlayer's Timeline: a type named by Player.EventListener.
package com.google.android.exoplayer2;

public class Timeline {
}
