package com.google.android.exoplayer2.upstream.f0;

import java.io.File;

/** Stand-in for ExoPlayer's video cache (short name u); nothing is cached (no media engine here). */
public class u {
    public u(File folder) {
    }
}
