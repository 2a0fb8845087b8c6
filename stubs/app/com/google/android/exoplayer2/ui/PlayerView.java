// Stand-in for ExoPlayer's PlayerView: a FrameLayout holding a player and a shutter view over the video area.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private final View shutter;
    private Player player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shutter = new View(context);
        shutter.setBackgroundColor(Color.BLACK);
        addView(shutter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Only stores the reference, whereas ExoPlayer's PlayerView also attaches the player's video
     * output and controls.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setShutterBackgroundColor(int color) {
        shutter.setBackgroundColor(color);
    }
}
