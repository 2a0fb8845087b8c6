// Stand-in for ExoPlayer's TrackSelectionArray: a type named by Player.EventListener.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
