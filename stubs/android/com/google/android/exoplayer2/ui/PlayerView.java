package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import f.c.a.b.a1;

/** Stand-in for ExoPlayer's PlayerView: a plain view; nothing plays, so there is nothing to show or resize. */
public class PlayerView extends FrameLayout {

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(a1 player) {
    }

    public void setResizeMode(int resizeMode) {
    }

    /** Hides the controller; this view has none. */
    public void v() {
    }
}
