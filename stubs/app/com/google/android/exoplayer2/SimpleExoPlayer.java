// Stand-in for ExoPlayer's SimpleExoPlayer: keeps its source, playWhenReady and released state; it plays nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private boolean released;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (!released) {
            // This stub only stores the source, unlike ExoPlayer, whose prepare starts loading it
            // and reports state changes.
            this.mediaSource = mediaSource;
        }
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady && !released;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void release() {
        released = true;
        playWhenReady = false;
        mediaSource = null;
        listeners.clear();
    }

    public boolean isReleased() {
        return released;
    }
}
