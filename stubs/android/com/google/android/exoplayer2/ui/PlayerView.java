package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import f.c.a.b.a1;

/** Stand-in for ExoPlayer's PlayerView: a plain view that holds its player (no media engine here). */
public class PlayerView extends FrameLayout {
    private a1 player;
    private int resizeMode;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(a1 player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    /** Hides the controller; this view has none. */
    public void v() {
    }
}
